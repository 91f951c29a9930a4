package com.dramevio.birthdaycameraapp.photo.corephoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Shared steps of the camera screen tests: fresh singletons per test, clicks on the host's
 * controls, and the option list or panel that a control opens.
 */
final class CameraTestSupport {

    private CameraTestSupport() {
    }

    /** AppPrefs and ImageUtils keep the first Context; each test starts from a new one. */
    static void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{AppPrefs.class, ImageUtils.class}) {
            Field f = c.getDeclaredField("_instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Runs the main looper long enough for a panel's hide/show animation to end. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The option list (part_list_options) that a control put into center_rl. */
    static ListView optionList(Activity activity) {
        return (ListView) activity.findViewById(R.id.options_lv);
    }

    static String[] options(Activity activity) {
        ListView lv = optionList(activity);
        String[] names = new String[lv.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(lv.getAdapter().getItem(i));
        }
        return names;
    }

    static void pickOption(Activity activity, int position) {
        ListView lv = optionList(activity);
        lv.performItemClick(null, position, position);
        idle();
    }

    /** The last panel (strip, grid or slider) shown in operations_ll. */
    static View panel(Activity activity) {
        ViewGroup ops = (ViewGroup) activity.findViewById(R.id.operations_ll);
        return ops.getChildCount() == 0 ? null : ops.getChildAt(ops.getChildCount() - 1);
    }

    /** The entries of the strip panel (with or without the half-effect toggle in front). */
    static ViewGroup strip(Activity activity) {
        View view = panel(activity);
        if (!(view instanceof HorizontalScrollView)) {
            view = ((ViewGroup) view).getChildAt(1);
        }
        return (ViewGroup) ((ViewGroup) view).getChildAt(0);
    }

    static void clickStripItem(Activity activity, int position) {
        strip(activity).getChildAt(position).performClick();
        idle();
    }

    static GridView grid(Activity activity) {
        return (GridView) activity.findViewById(R.id.ops_gv);
    }

    static void clickGridItem(Activity activity, int position) {
        grid(activity).performItemClick(null, position, position);
        idle();
    }

    static Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        return bitmap;
    }
}
