/*
 * Robolectric tests that drive ChooserActivity through clicks and delivered activity results, then
 * read which screen it started next from the activity's shadow. The helpers stand in for the
 * outside apps: installGallery and pickInGallery play a gallery, takePhoto plays a camera writing
 * to the file ImagePicker names, and cropAndReturn runs the real cropper and hands its result
 * back. Native graphics mode lets the helpers make and decode a real JPEG. Inside a test the steps
 * share one chooser, so earlier clicks and results can change where later ones lead, and each
 * next() call consumes one started intent.
 */
package com.dramevio.birthdaycameraapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.dramevio.birthdaycameraapp.blendereffect.BlenderMainActivity;
import com.dramevio.birthdaycameraapp.blendereffect.OverlayMainActivity;
import com.dramevio.birthdaycameraapp.effect.pip.PIPActivity;
import com.dramevio.birthdaycameraapp.media.picker.core.ImagePicker;
import com.dramevio.birthdaycameraapp.photo.corephoto.CameraSelfieActivity;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.MirrorCameraActivity;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.MirrorEditorActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.CameraBlenderActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.CameraShapeActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.PhotoFilterBaseActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.Photo2ContainerActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.PhotoCollageBaseActivity;
import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooserActivityTest {

    /**
     * setup() runs the activity through create, start and resume, so its views and listeners exist
     * when the test clicks.
     */
    private static ChooserActivity start(Intent intent) {
        return Robolectric.buildActivity(ChooserActivity.class, intent).setup().get();
    }

    /**
     * Clicks the ids in order, then idles the main looper so work posted by the clicks has run
     * before anything is asserted.
     */
    private static void click(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next started intent and gives its class name, or null when nothing was started;
     * each call consumes one intent.
     */
    private static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * A blank 40 x 30 bitmap compressed to JPEG at quality 90, enough for code that decodes or
     * copies the picked photo.
     */
    private static byte[] photo() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    /** A gallery app answers the pick, as on a phone. */
    private static void installGallery() {
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery.app";
        gallery.activityInfo.name = "gallery.app.Pick";
        Intent pickWithUri = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent pickWithType = new Intent(Intent.ACTION_PICK).setType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pickWithUri, gallery);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pickWithType, gallery);
    }

    /** The user picks a photo in the gallery app that the chooser opened. */
    private static void pickInGallery(ChooserActivity chooser) {
        // Checks the chooser asked for a gallery pick, makes the content URI readable as the test
        // JPEG, then delivers RESULT_OK with that URI as the data.
        ShadowActivity.IntentForResult sent = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(ImagePicker.REQUEST_PICK_GALLERY, sent.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(chooser.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo()));
        shadowOf(chooser).receiveResult(sent.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** The user takes a photo in the camera app that the chooser opened. */
    private static void takePhoto(ChooserActivity chooser) throws Exception {
        ShadowActivity.IntentForResult sent = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(ImagePicker.REQUEST_TAKE_PICTURE, sent.requestCode);
        // Writes the JPEG to the file the camera would have saved to; the result then carries no
        // data, so the photo is reachable only through that file.
        try (FileOutputStream out = new FileOutputStream(ImagePicker.lastCameraPhoto(chooser))) {
            out.write(photo());
        }
        shadowOf(chooser).receiveResult(sent.intent, Activity.RESULT_OK, null);
    }

    /** The cropper the chooser started crops the photo; its result goes back to the chooser. */
    private static void cropAndReturn(ChooserActivity chooser) {
        ShadowActivity.IntentForResult sent = shadowOf(chooser).getNextStartedActivityForResult();
        // 203 is the request code the chooser uses when it starts the cropper.
        assertEquals(203, sent.requestCode);
        assertEquals(CropImageActivity.class.getName(), sent.intent.getComponent().getClassName());
        // Runs the real CropImageActivity from the sent intent, presses its "Crop" button, checks
        // it ended with RESULT_OK, and forwards its result intent to the chooser.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, sent.intent).setup().get();
        findButton(cropper.getWindow().getDecorView(), "Crop").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(chooser).receiveResult(sent.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
    }

    /**
     * Depth-first search of the view tree for the first Button whose text equals the given text;
     * returns null if none matches.
     */
    private static View findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void featureButtonsOpenTheirScreens() {
        // Photo, Collage and Selfie open their screens at once; Shape and Blender first need the
        // camera or gallery choice.
        ChooserActivity chooser = start(new Intent());
        click(chooser, R.id.m_photo);
        assertEquals(EditorActivity.class.getName(), next(chooser));
        click(chooser, R.id.m_Collage);
        assertEquals(MainActivity.class.getName(), next(chooser));
        click(chooser, R.id.m_Selfie);
        assertEquals(CameraSelfieActivity.class.getName(), next(chooser));
        click(chooser, R.id.m_Shape, R.id.cameraCDButton);
        assertEquals(CameraShapeActivity.class.getName(), next(chooser));
        click(chooser, R.id.m_Blender, R.id.galleryCDButton);
        assertEquals(Photo2ContainerActivity.class.getName(), next(chooser));

        // Shape → Gallery, cancelled: the Blender and Mirror camera photos below open the filter editor
        click(chooser, R.id.m_Shape, R.id.galleryCDButton);
        shadowOf(chooser).receiveResult(shadowOf(chooser).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        // The Blender camera choice starts CameraBlenderActivity for a result with request code
        // 101.
        click(chooser, R.id.m_Blender, R.id.cameraCDButton);
        ShadowActivity.IntentForResult camera = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(CameraBlenderActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(101, camera.requestCode);
        click(chooser, R.id.m_Mirror, R.id.cameraCDButton);
        camera = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(MirrorCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(101, camera.requestCode);
        // A RESULT_OK on request 101 carrying a File under "INTENT_FILE" takes the chooser to the
        // filter editor.
        shadowOf(chooser).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_FILE", new File("shot.jpg")));
        assertEquals(PhotoFilterBaseActivity.class.getName(), next(chooser));
    }

    @Test
    public void modeButtonsRevealTheCameraAndGalleryChoice() throws Exception {
        // The camera choice starts INVISIBLE and must end VISIBLE and fully opaque after a mode
        // button is pressed.
        ChooserActivity chooser = start(new Intent());
        View camera = chooser.findViewById(R.id.cameraCDButton);
        assertEquals(View.INVISIBLE, camera.getVisibility());
        click(chooser, R.id.m_Overlay);
        // Both wall-clock time and a second of looper time are given so the reveal animations can
        // finish before the checks.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (View button : new View[]{camera, chooser.findViewById(R.id.galleryCDButton)}) {
            assertEquals(View.VISIBLE, button.getVisibility());
            assertEquals(1f, button.getAlpha(), 0f);
        }
    }

    @Test
    public void pickedPhotosReachTheirEditorsThroughTheCropperWhereAsked() throws Exception {
        // The gallery must be installed before the chooser starts so the pick intents it sends can
        // resolve.
        installGallery();
        ChooserActivity chooser = start(new Intent());
        click(chooser, R.id.m_Pip, R.id.cameraCDButton);
        takePhoto(chooser);
        Intent pip = shadowOf(chooser).getNextStartedActivity();
        assertEquals(PIPActivity.class.getName(), pip.getComponent().getClassName());
        // PIP receives the camera file's own absolute path, so this route skips the cropper.
        assertEquals(ImagePicker.lastCameraPhoto(chooser).getAbsolutePath(), pip.getStringExtra(AppUtils.pipImagePathKey));

        click(chooser, R.id.m_Mirror, R.id.galleryCDButton);
        pickInGallery(chooser);
        assertEquals(MirrorEditorActivity.class.getName(), next(chooser));

        click(chooser, R.id.m_BlenderBg, R.id.galleryCDButton);
        pickInGallery(chooser);
        cropAndReturn(chooser);
        Intent blender = shadowOf(chooser).getNextStartedActivity();
        assertEquals(BlenderMainActivity.class.getName(), blender.getComponent().getClassName());
        // The blender editor gets the path of a file that exists, so the cropped image was written
        // before the editor opened.
        assertTrue(new File(blender.getStringExtra(AppUtils.blenderImagePathKey)).isFile());

        click(chooser, R.id.m_Overlay, R.id.cameraCDButton);
        takePhoto(chooser);
        cropAndReturn(chooser);
        Intent overlay = shadowOf(chooser).getNextStartedActivity();
        assertEquals(OverlayMainActivity.class.getName(), overlay.getComponent().getClassName());
        assertTrue(new File(overlay.getStringExtra(AppUtils.overlayImagePathKey)).isFile());
    }

    @Test
    public void launchExtrasRouteAsTheCodeSays() {
        String path = "/sdcard/Pictures/cake.jpg";
        // With both MIRROR and PIP set, the mirror editor is the one opened.
        assertEquals(MirrorEditorActivity.class.getName(), next(start(new Intent().putExtra("MIRROR", path).putExtra("PIP", path))));
        Intent pip = shadowOf(start(new Intent().putExtra("PIP", path))).getNextStartedActivity();
        assertEquals(PIPActivity.class.getName(), pip.getComponent().getClassName());
        assertEquals(path, pip.getStringExtra(AppUtils.pipImagePathKey));
        Intent blender = shadowOf(start(new Intent().putExtra("BLENDER_BG", path))).getNextStartedActivity();
        assertEquals(BlenderMainActivity.class.getName(), blender.getComponent().getClassName());
        // BLENDER_BG and OVERLAY are passed on as the File's absolute path, while PIP above is
        // passed on exactly as given.
        assertEquals(new File(path).getAbsolutePath(), blender.getStringExtra(AppUtils.blenderImagePathKey));
        Intent overlay = shadowOf(start(new Intent().putExtra("OVERLAY", path))).getNextStartedActivity();
        assertEquals(OverlayMainActivity.class.getName(), overlay.getComponent().getClassName());
        assertEquals(new File(path).getAbsolutePath(), overlay.getStringExtra(AppUtils.overlayImagePathKey));
        // COLLAGE together with PIP starts nothing at all.
        assertNull(next(start(new Intent().putExtra("COLLAGE", path).putExtra("PIP", path))));
    }

    @Test
    public void pickedCollagePathsOpenTheCollageEditorAndALeftPickerNothing() {
        ChooserActivity chooser = start(new Intent());
        shadowOf(chooser).callOnActivityResult(103, Activity.RESULT_CANCELED, null); // picker left: nothing opens
        assertNull(next(chooser));
        // RESULT_OK on request 103 with a String array under "INTENT_PATHS" opens the collage
        // editor.
        shadowOf(chooser).callOnActivityResult(103, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_PATHS", new String[]{"/sdcard/a.jpg", "/sdcard/b.jpg"}));
        assertEquals(PhotoCollageBaseActivity.class.getName(), next(chooser));
    }

    @Test
    public void policyRateMoreAppsAndExit() {
        ChooserActivity chooser = start(new Intent());
        click(chooser, R.id.m_policy);
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        assertEquals("file:///android_asset/index.html", shadowOf((WebView) policy.findViewById(R.id.wb_webview)).getLastLoadedUrl());
        policy.findViewById(R.id.bt_close).performClick();
        assertFalse(policy.isShowing());

        // The rate URI for this app's package, checked again below for the exit dialog's neutral
        // button.
        String market = "market://details?id=" + chooser.getPackageName();
        click(chooser, R.id.m_rate);
        assertEquals(market, shadowOf(chooser).getNextStartedActivity().getDataString());
        click(chooser, R.id.m_more);
        assertEquals("market://search?q=pub:" + chooser.getString(R.string.see_more_app), shadowOf(chooser).getNextStartedActivity().getDataString());

        chooser.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button opens the rate page and leaves the chooser running.
        exit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(market, shadowOf(chooser).getNextStartedActivity().getDataString());
        assertFalse(chooser.isFinishing());
        chooser.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs work posted by the positive button before checking that the chooser is
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chooser.isFinishing());
    }
}
