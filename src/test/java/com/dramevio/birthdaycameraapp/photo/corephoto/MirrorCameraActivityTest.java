/*
 * Runs the mirror camera activity under Robolectric from launch to a saved capture. setUp clears
 * shared singletons and builds the activity with INTENT_DONE_TO_FINISH. The single test picks a
 * mirror style, flips the effect half toggle and reads both choices back from the AppPrefs
 * singleton. It then hands the presenter a frame and checks the OK result, the returned file and
 * that the activity finishes.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import static com.dramevio.birthdaycameraapp.photo.corephoto.CameraTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.MirrorCameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The mirror camera started for result 101 with INTENT_DONE_TO_FINISH (as ChooserActivity2 starts
 * its camera): mirror styles, the half toggle, and the file returned to the chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class MirrorCameraActivityTest {

    private MirrorCameraActivity activity;

    @Before
    public void setUp() throws Exception {
        resetSingletons();
        // With this extra set, the test expects the save to end in a result and finish() rather
        // than in a new activity being started.
        Intent intent = new Intent().putExtra("INTENT_DONE_TO_FINISH", true);
        activity = Robolectric.buildActivity(MirrorCameraActivity.class, intent).setup().get();
    }

    @Test
    public void mirrorStylesHalfToggleAndReturnedFile() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_r1_btn).getVisibility());
        click(activity, R.id.camera_r1_btn);
        // The strip should hold 22 items; clicking item 5 then stores 5, so strip position and
        // stored mirror id coincide here.
        assertEquals(22, strip(activity).getChildCount());
        clickStripItem(activity, 5);
        assertEquals(5, AppPrefs.getInstance().getInt("PREF_MIRROR_ID", -1));

        click(activity, R.id.camera_effect_btn);
        ((ViewGroup) panel(activity)).getChildAt(0).performClick();
        // The default passed to getBoolean is true, so this assertFalse holds only if the toggle
        // actually wrote false.
        assertFalse(AppPrefs.getInstance().getBoolean("PREF_EFFECT_HALF", true));

        // The frame reaches the presenter as a GL read-back would, and idle() lets posted work
        // finish before the result is read.
        activity.presenter.onBitmapLoaded(frame());
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File file = (File) shadowOf(activity).getResultIntent().getSerializableExtra("INTENT_FILE");
        assertTrue(file.exists());
        assertTrue(activity.isFinishing());
    }
}
