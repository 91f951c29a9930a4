/*
 * Robolectric tests for the camera settings screen, opened with the mode extra
 * INTENT_CAMERA_SETTINGS. Mode 2 is the collage settings. Its three check boxes start at the
 * defaults the camera pages read. Clicking them writes AppPrefs at once, and a newly opened screen
 * shows the stored values. Mode 1 shows only the show-after-capture box.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import static com.dramevio.birthdaycameraapp.photo.corephoto.CameraTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.photolib.CameraSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Camera settings: mode 1 (blender, shape, mirror) and mode 2 (collage) round-trip the
 * preferences that the camera pages read, with the pages' defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsActivityTest {

    @Before
    public void setUp() throws Exception {
        resetSingletons();
    }

    /**
     * Each call builds a new settings activity, so reading the boxes again shows what was stored,
     * not what the old views held.
     */
    private CameraSettingsActivity open(int mode) {
        Intent intent = new Intent().putExtra("INTENT_CAMERA_SETTINGS", mode);
        return Robolectric.buildActivity(CameraSettingsActivity.class, intent).setup().get();
    }

    private static CheckBox box(CameraSettingsActivity a, int id) {
        return (CheckBox) a.findViewById(id);
    }

    @Test
    public void collageModeRoundTripsItsPreferences() {
        CameraSettingsActivity a = open(2);
        // defaults as the pages read them
        assertTrue(box(a, R.id.settings_show_after_capture_cb).isChecked());
        assertTrue(box(a, R.id.settings_capture_next_cb).isChecked());
        assertFalse(box(a, R.id.settings_random_effect_cb).isChecked());

        // performClick toggles each box, and each toggle writes its preference straight away.
        box(a, R.id.settings_show_after_capture_cb).performClick();
        box(a, R.id.settings_capture_next_cb).performClick();
        box(a, R.id.settings_random_effect_cb).performClick();
        // The defaults passed to these reads match the page defaults, so each changed value proves
        // a write happened.
        assertFalse(AppPrefs.getInstance().getBoolean("PREF_SHOW_AFTER_CAPTURE", true));
        assertFalse(AppPrefs.getInstance().getBoolean("PREF_CAPTURE_N", true));
        assertTrue(AppPrefs.getInstance().getBoolean("PREF_RANDOM_EFFECT", false));

        // A second instance must start from the stored values: every box flipped from its default.
        CameraSettingsActivity again = open(2);
        assertFalse(box(again, R.id.settings_show_after_capture_cb).isChecked());
        assertFalse(box(again, R.id.settings_capture_next_cb).isChecked());
        assertTrue(box(again, R.id.settings_random_effect_cb).isChecked());
    }

    @Test
    public void otherCamerasSeeOnlyTheirSetting() {
        // Mode 1 hides the capture-next and random-effect boxes and keeps show-after-capture.
        CameraSettingsActivity a = open(1);
        assertEquals(View.VISIBLE, box(a, R.id.settings_show_after_capture_cb).getVisibility());
        assertEquals(View.GONE, box(a, R.id.settings_capture_next_cb).getVisibility());
        assertEquals(View.GONE, box(a, R.id.settings_random_effect_cb).getVisibility());
    }
}
