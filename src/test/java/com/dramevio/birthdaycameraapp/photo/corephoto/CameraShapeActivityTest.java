/*
 * Robolectric tests for the shape camera from an empty intent, each on fresh singletons. Picking a
 * shape group and then a mask stores one id, worked out as group × 1000 + mask index. The random
 * button is checked over many clicks to keep the shape and frame ids in range.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import static com.dramevio.birthdaycameraapp.photo.corephoto.CameraTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.VideoRenderer;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.photolib.CameraShapeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The shape camera as the chooser starts it: shape groups, masks and the stored shape id.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraShapeActivityTest {

    private CameraShapeActivity activity;

    @Before
    public void setUp() throws Exception {
        resetSingletons();
        activity = Robolectric.buildActivity(CameraShapeActivity.class, new Intent()).setup().get();
    }

    @Test
    public void shapeGroupThenMaskIsStoredAsGroupTimes1000PlusIndex() {
        // This camera previews through a VideoRenderer.
        assertTrue(((ViewGroup) activity.findViewById(R.id.preview_rl)).getChildAt(0) instanceof VideoRenderer);

        click(activity, R.id.camera_r1_btn);
        assertArrayEquals(new String[]{"Basic", "Hearts", "Cool", "Animals", "Flowers"}, options(activity));
        // Group 2 is "Cool". Its mask grid then replaces the group list.
        pickOption(activity, 2);

        assertEquals(10, grid(activity).getAdapter().getCount());
        clickGridItem(activity, 3);
        // Group 2 and mask 3 give 2 × 1000 + 3, which is 2003.
        assertEquals(2003, AppPrefs.getInstance().getInt("PREF_SHAPE_ID", -1));
    }

    @Test
    public void randomPicksShapeEffectAndFrame() {
        // Twenty clicks give the random choice many chances to leave its ranges.
        for (int i = 0; i < 20; i++) {
            click(activity, R.id.camera_random_btn);
            int shapeId = AppPrefs.getInstance().getInt("PREF_SHAPE_ID", -1);
            // id / 1000 is the group, which must be at most 4 for five groups. id % 1000 is the
            // mask index, which must be below 10.
            assertTrue(shapeId / 1000 <= 4 && shapeId % 1000 < 10);
            assertTrue(AppPrefs.getInstance().getInt("PREF_FRAME_ID", -1) >= 0);
        }
    }
}
