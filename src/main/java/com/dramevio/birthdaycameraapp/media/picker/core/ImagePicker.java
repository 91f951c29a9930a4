package com.dramevio.birthdaycameraapp.media.picker.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.dramevio.birthdaycameraapp.util2.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes a photo with the camera app or picks one from the gallery, and hands the resulting file
 * to a PickerListener once the caller passes its activity result to handleActivityResult. The
 * caller's own type number travels with the request and comes back as the listener's requestCode.
 */
public class ImagePicker {

    private static final int BASE_REQUEST = 876;
    public static final int REQUEST_PICK_GALLERY = BASE_REQUEST | (1 << 12);
    public static final int REQUEST_TAKE_PICTURE = BASE_REQUEST | (1 << 13);

    private static final String PREFS = "image_picker";
    private static final String KEY_PHOTO = "last_camera_photo";
    private static final String KEY_TYPE = "type";
    private static final String AUTHORITY_SUFFIX = ".easyphotopicker.fileprovider";

    public enum ImageSource {
        GALLERY, CAMERA
    }

    public interface PickerListener {
        void onImagesPicked(List<File> files, ImageSource source, int requestCode);

        void onCanceled(ImageSource source, int requestCode);

        void onImagePickerError(Exception e, ImageSource source, int requestCode);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static File pickerFolder(Context context) {
        File folder = new File(context.getCacheDir(), "ImagePicker");
        folder.mkdirs();
        return folder;
    }

    private static Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    /** Starts the camera app writing into a new file of the picker's folder. */
    public static void openCamera(Activity activity, int type) {
        File photo = new File(pickerFolder(activity), "camera_" + System.currentTimeMillis() + ".jpg");
        prefs(activity).edit().putString(KEY_PHOTO, photo.getAbsolutePath()).putInt(KEY_TYPE, type).commit();
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + AUTHORITY_SUFFIX, photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PICTURE);
    }

    public static void openGallery(Activity activity, int type) {
        prefs(activity).edit().putInt(KEY_TYPE, type).commit();
        activity.startActivityForResult(galleryIntent(), REQUEST_PICK_GALLERY);
    }

    /** True when some installed app answers the gallery request. */
    public static boolean canOpenGallery(Context context) {
        return galleryIntent().resolveActivity(context.getPackageManager()) != null;
    }

    /** The file that the last openCamera asked the camera app to write, or null. */
    public static File lastCameraPhoto(Context context) {
        String path = prefs(context).getString(KEY_PHOTO, null);
        return path == null ? null : new File(path);
    }

    /** Does nothing for request codes that are not the picker's own. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, PickerListener listener) {
        ImageSource source;
        if (requestCode == REQUEST_TAKE_PICTURE) {
            source = ImageSource.CAMERA;
        } else if (requestCode == REQUEST_PICK_GALLERY) {
            source = ImageSource.GALLERY;
        } else {
            return;
        }
        int type = prefs(activity).getInt(KEY_TYPE, 0);
        if (resultCode != Activity.RESULT_OK) {
            listener.onCanceled(source, type);
            return;
        }
        try {
            File file;
            if (source == ImageSource.CAMERA) {
                file = lastCameraPhoto(activity);
                if (file == null || !file.isFile() || file.length() == 0) {
                    throw new IOException("The camera wrote no photo");
                }
            } else {
                String path = data == null ? null : AppUtils.getPathFromUri(activity, data.getData());
                if (path == null) {
                    throw new IOException("No image was picked");
                }
                file = new File(path);
            }
            List<File> files = new ArrayList<>();
            files.add(file);
            listener.onImagesPicked(files, source, type);
        } catch (Exception e) {
            listener.onImagePickerError(e, source, type);
        }
    }
}
