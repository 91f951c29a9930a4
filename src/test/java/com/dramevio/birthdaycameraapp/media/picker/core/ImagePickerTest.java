package com.dramevio.birthdaycameraapp.media.picker.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};

    /** Records what the picker reports, as the chooser's BaseBitmapListener receives it. */
    private static class Recorder extends BaseBitmapListener {
        String event;
        File file;

        @Override
        public void onImagesPicked(List<File> files, ImagePicker.ImageSource source, int requestCode) {
            event = "picked " + source + " " + requestCode;
            file = files.get(0);
        }

        @Override
        public void onCanceled(ImagePicker.ImageSource source, int requestCode) {
            event = "canceled " + source + " " + requestCode;
        }

        @Override
        public void onImagePickerError(Exception e, ImagePicker.ImageSource source, int requestCode) {
            event = "error " + source + " " + requestCode;
        }
    }

    private Recorder result(int requestCode, int resultCode, Intent data) {
        Recorder recorder = new Recorder();
        ImagePicker.handleActivityResult(requestCode, resultCode, data, activity, recorder);
        return recorder;
    }

    @Test
    public void cameraPhotoIsHandedOnAndCancelOrEmptyCaptureIsReported() throws Exception {
        ImagePicker.openCamera(activity, 7);
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9068, sent.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, sent.intent.getAction());
        Uri output = sent.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.dramevio.birthdaycameraapp.easyphotopicker.fileprovider", output.getAuthority());

        File target = ImagePicker.lastCameraPhoto(activity);
        assertEquals("error CAMERA 7", result(9068, Activity.RESULT_OK, null).event);
        assertEquals("canceled CAMERA 7", result(9068, Activity.RESULT_CANCELED, null).event);

        Files.write(target.toPath(), photo);
        Recorder picked = result(9068, Activity.RESULT_OK, null);
        assertEquals("picked CAMERA 7", picked.event);
        assertEquals(target, picked.file);
    }

    @Test
    public void galleryPickIsCopiedToAReadableFileAndOtherRequestsAreIgnored() throws Exception {
        ImagePicker.openGallery(activity, 3);
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4972, sent.requestCode);
        assertEquals(Intent.ACTION_PICK, sent.intent.getAction());

        Uri picked = Uri.parse("content://media/external/images/media/42");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
        Recorder recorder = result(4972, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("picked GALLERY 3", recorder.event);
        assertTrue(recorder.file.isFile());
        assertArrayEquals(photo, Files.readAllBytes(recorder.file.toPath()));

        assertEquals("error GALLERY 3", result(4972, Activity.RESULT_OK, new Intent()).event);
        assertNull(result(203, Activity.RESULT_OK, new Intent().setData(picked)).event);
    }
}
