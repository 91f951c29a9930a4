/*
 * Robolectric tests for the mirror-only chooser and the promo screen. The chooser test starts the
 * camera and checks its target. It then picks a gallery photo through a simulated activity result
 * and checks that editorType chooses the editor the photo is sent to. The promo test checks that
 * the promo screen closes by itself when it has no apps to show.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import static com.dramevio.birthdaycameraapp.photo.corephoto.PhotoTestSupport.jpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dramevio.birthdaycameraapp.photo.mirrorphoto.MainActivity;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.MirrorCameraActivity;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.MirrorEditorActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.PhotoShapeBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The mirror-only chooser and the promo screen. */
@RunWith(RobolectricTestRunner.class)
public class ChooserPromoTest {

    @Test
    public void mirrorChooserSendsCameraAndGalleryPhotosToTheMirrorEditor() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The mirror MainActivity is used through its ChooserActivity2 type to reach the chooser
        // members.
        ChooserActivity2 chooser = activity;
        chooser.startBaseCamera();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MirrorCameraActivity.class.getName(), camera.getComponent().getClassName());

        // editorType 101 sends the picked photo to the mirror editor.
        chooser.editorType = 101;
        chooser.pickImageFromGallery();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        File photo = jpeg("picked.jpg");
        // The pick result comes back as a file Uri, the same way a gallery app would return it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(MirrorEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The picked file is the first entry of INTENT_FILES, and INTENT_FILE names a .jpg.
        assertEquals(photo, ((Object[]) editor.getSerializableExtra("INTENT_FILES"))[0]);
        assertTrue(((File) editor.getSerializableExtra("INTENT_FILE")).getName().endsWith(".jpg"));

        // editorType 102 sends the file to the shape editor instead.
        chooser.editorType = 102;
        chooser.openPickedFile(photo);
        assertEquals(PhotoShapeBaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promoScreenWithoutAppsClosesAtOnce() {
        PromoAppActivity activity = Robolectric.buildActivity(PromoAppActivity.class).setup().get();
        // With no apps to list, the screen finishes during setup.
        assertTrue(activity.isFinishing());
    }
}
