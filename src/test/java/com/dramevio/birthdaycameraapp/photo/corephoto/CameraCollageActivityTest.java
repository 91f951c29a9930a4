/*
 * Robolectric tests for the collage camera, each built on fresh singletons from an empty intent.
 * The first test checks that the grid list, the border-width slider and the pattern grid each
 * write their preference. The others hand frames straight to the presenter's onBitmapLoaded. A
 * null frame means the collage is not complete yet. A real frame completes it and opens the
 * gallery. Whether the next cell is shot at once depends on PREF_CAPTURE_N.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import static com.dramevio.birthdaycameraapp.photo.corephoto.CameraTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.CollageLayouts;
import com.dramevio.birthdaycameraapp.photo.photolib.CameraCollageActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.GalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The collage camera: grid, border width, pattern, and a collage filled shot by shot.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraCollageActivityTest {

    private CameraCollageActivity activity;

    @Before
    public void setUp() throws Exception {
        resetSingletons();
        activity = Robolectric.buildActivity(CameraCollageActivity.class, new Intent()).setup().get();
    }

    @Test
    public void gridBorderAndPatternReachTheirPreferences() {
        // The expected count adds up the layouts for one to five cells, so the check follows any
        // change in CollageLayouts.
        int grids = 0;
        for (int n = 1; n <= 5; n++) {
            grids += CollageLayouts.getLayouts(n).size();
        }
        click(activity, R.id.camera_r1_btn);
        assertEquals(grids, grid(activity).getAdapter().getCount());
        // The grid index runs flat across every cell count, so position 5 is stored as grid id 5.
        clickGridItem(activity, 5);
        assertEquals(5, AppPrefs.getInstance().getInt("PREF_COLLAGE_CAMERA_GRID_ID", -1));

        click(activity, R.id.camera_frame_btn);
        // The frame menu has four options. Option 0 opens the border-width slider in
        // operations_sb's place.
        assertEquals(4, options(activity).length);
        pickOption(activity, 0);
        ((SeekBar) activity.findViewById(R.id.operation_sb)).setProgress(50);
        // Slider progress 50 is expected to store a border width of 0.1, within 1e-6.
        assertEquals(0.1f, AppPrefs.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0), 1e-6);

        click(activity, R.id.camera_frame_btn);
        pickOption(activity, 3);
        // Option 3 opens a pattern grid of 20 items.
        assertEquals(20, grid(activity).getAdapter().getCount());
        clickGridItem(activity, 4);
        // Pattern item 4 is stored as 0x01000000 plus the index, which is 0x01000004.
        assertEquals(0x01000004, AppPrefs.getInstance().getInt("PREF_COLLAGE_CAMERA_BG_COLOR", -1));
    }

    @Test
    public void cellsAreShotOneByOneThenTheCollageOpensInTheGallery() {
        // a frame not yet complete (null) continues with the next cell at once (PREF_CAPTURE_N)
        activity.presenter.onBitmapLoaded(null);
        idle();
        // After an incomplete frame, the progress label stays visible because the next cell is
        // being shot.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.process_tv).getVisibility());

        activity.presenter.onBitmapLoaded(frame());
        idle();
        // A complete collage closes the camera and hands the gallery the written file under
        // INTENT_FILE.
        assertTrue(activity.isFinishing());
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertTrue(((File) gallery.getSerializableExtra("INTENT_FILE")).exists());
    }

    @Test
    public void withoutCaptureNextTheNextCellWaitsForTheUser() {
        // With capture-next off, the camera must wait for the user after each cell instead of
        // going on.
        AppPrefs.getInstance().putBoolean("PREF_CAPTURE_N", false);
        activity.findViewById(R.id.camera_capture_ib).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.process_tv).getVisibility());
        // A null frame here only hides the progress and leaves the camera open for the next cell.
        activity.presenter.onBitmapLoaded(null);
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.process_tv).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
