/*
 * Robolectric tests for the blender camera as it starts from an empty intent. Each test first
 * clears the AppPrefs and ImageUtils singletons and then builds the activity through its whole
 * lifecycle. One test clicks the blend strip, the effect strip with its half/full toggle, and the
 * settings button, and checks the preference keys they write. The other tests skip the camera
 * hardware and hand a fixed bitmap straight to the presenter's onBitmapLoaded, then check what the
 * screen does after the shot is saved.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import static com.dramevio.birthdaycameraapp.photo.corephoto.CameraTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.EffectCameraSurfaceView;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.photolib.CameraBlenderActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.CameraSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The blender camera as the chooser starts it (no extras).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraBlenderActivityTest {

    private CameraBlenderActivity activity;

    @Before
    public void setUp() throws Exception {
        // Must run before the activity is built; otherwise AppPrefs and ImageUtils would keep the
        // Context of an earlier test.
        resetSingletons();
        activity = Robolectric.buildActivity(CameraBlenderActivity.class, new Intent()).setup().get();
    }

    @Test
    public void blendStripHalfToggleAndSettings() {
        ViewGroup preview = (ViewGroup) activity.findViewById(R.id.preview_rl);
        assertTrue(preview.getChildAt(0) instanceof EffectCameraSurfaceView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_r1_btn).getVisibility());

        // camera_r1_btn: the nine split blends, Original first
        click(activity, R.id.camera_r1_btn);
        // The blend strip holds nine entries. Picking position 4 stores id 4, so the strip index
        // is the stored blender id and Original at index 0 is id 0.
        assertEquals(9, strip(activity).getChildCount());
        clickStripItem(activity, 4);
        assertEquals(4, AppPrefs.getInstance().getInt("PREF_BLENDER_ID", -1));

        // effect strip with the half/full toggle in front of it
        click(activity, R.id.camera_effect_btn);
        // The panel is the last child of operations_ll. In this case its child 0 is the half/full
        // toggle and child 1 is the scrolling strip.
        ViewGroup withToggle = (ViewGroup) panel(activity);
        // The read default is true, so an unset key also counts as half. This line checks the
        // state before the toggle is clicked.
        assertTrue(AppPrefs.getInstance().getBoolean("PREF_BLENDER_EFFECT_HALF", true));
        withToggle.getChildAt(0).performClick();
        assertFalse(AppPrefs.getInstance().getBoolean("PREF_BLENDER_EFFECT_HALF", true));
        // The strip helper skips the toggle and indexes the entries, so position 3 is expected to
        // store effect id 3.
        clickStripItem(activity, 3);
        assertEquals(3, AppPrefs.getInstance().getInt("PREF_EFFECT_ID", -1));

        click(activity, R.id.camera_settings_btn);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraSettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Mode 1 is the settings layout for this camera. A missing extra would read as 0 and fail
        // the check.
        assertEquals(1, settings.getIntExtra("INTENT_CAMERA_SETTINGS", 0));
    }

    @Test
    public void withoutShowAfterCaptureTheCameraStaysForTheNextShot() {
        AppPrefs.getInstance().putBoolean("PREF_SHOW_AFTER_CAPTURE", false);
        // The presenter is called directly with a solid 40x30 bitmap, as if a capture had just
        // finished.
        activity.presenter.onBitmapLoaded(frame());
        idle();
        assertFalse(activity.isFinishing());
        // A null next activity means nothing, such as a viewer, was started after the save.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, activity.findViewById(R.id.process_tv).getVisibility());
    }

    /** A shot saved off the UI thread is announced under its own path, not the name kept for the next shot. */
    @Test
    public void savedToastNamesTheWrittenFileNotTheNextOne() throws Exception {
        AppPrefs.getInstance().putBoolean("PREF_SHOW_AFTER_CAPTURE", false);
        // The wait lets the name kept for the next shot differ from the name this shot is written
        // under, so the toast check cannot pass on the wrong file.
        Thread.sleep(1100); // the name chosen for the next shot differs from this one's
        // Saving on a plain thread reproduces a save made off the UI thread. join makes sure the
        // save is done before the looper is drained.
        Thread save = new Thread(() -> activity.presenter.onBitmapLoaded(frame()));
        save.start();
        save.join();
        idle();
        String toast = ShadowToast.getTextOfLatestToast();
        // The path starts at the first '/' in the toast text, so "Saved /a/b.jpg" gives
        // "/a/b.jpg". The toast text is also the failure message.
        assertTrue(toast, new File(toast.substring(toast.indexOf('/'))).exists());
    }
}
