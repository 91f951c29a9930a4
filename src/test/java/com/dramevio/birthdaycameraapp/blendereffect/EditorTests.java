/*
 * Static steps shared by the blender and overlay editor tests. They create a one-colour JPEG input
 * photo, read the bitmap an ImageView shows, and compare colours with JPEG tolerance. They also
 * tap views and flush the main looper, pick items from the two catalogue lists, and open the save
 * dialog. The rest find saved pictures, check view ancestry and build multi-pointer touch events.
 * Only click flushes the looper itself. pick relies on CollageTests.waitFor to let asynchronous
 * lists arrive.
 */
package com.dramevio.birthdaycameraapp.blendereffect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.birthdaycameraapp.CollageTests;
import com.dramevio.birthdaycameraapp.R;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Shared steps of the blender and overlay editor tests. */
public final class EditorTests {

    private EditorTests() {
    }

    /** A 200x150 JPEG of one colour, as the chooser hands a cropped photo over. */
    static File photo(Context context, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Every call writes the same cache file name, so each photo replaces the previous one.
        File file = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95 shifts colours slightly, which is why the tests compare pixels
            // with near.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    static Bitmap bitmapOf(ImageView view) {
        Drawable d = view.getDrawable();
        // Returns null when the view has no drawable or a drawable that is not a BitmapDrawable.
        // Callers poll on that null while images load.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /** True when the colour is near the expected one (JPEG shifts channels a little). */
    static boolean near(int color, int expected) {
        // Each channel must be within 23, and alpha is ignored. With expected red 255, a pixel red
        // of 236 passes and 230 fails.
        return Math.abs(Color.red(color) - Color.red(expected)) < 24
                && Math.abs(Color.green(color) - Color.green(expected)) < 24
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 24;
    }

    /** Taps category {@code cat} of the top list, then image {@code img} of the sub list. */
    static void pick(Activity activity, int cat, int img) throws Exception {
        final RecyclerView top = activity.findViewById(R.id.hlvCustomList);
        final RecyclerView sub = activity.findViewById(R.id.hlvSubCustomList);
        // Items are taken by child index of the laid-out list, so cat and img must be among the
        // items on screen, not just in the adapter.
        CollageTests.waitFor(() -> top.getVisibility() == View.VISIBLE && top.getChildCount() > cat);
        top.getChildAt(cat).performClick();
        CollageTests.waitFor(() -> sub.getChildCount() > img);
        sub.getChildAt(img).performClick();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs whatever the click posted to the main looper before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the save / share dialog from the editor's Save button and taps one of its entries. */
    static void saveDialog(Activity activity, int entry) {
        // Save opens the dialog only from the main menu. In a slider or sticker mode it acts as
        // Ok, so callers leave those modes first.
        click(activity, R.id.tvSave);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(entry).performClick();
    }

    static File saved(Context context, String prefix) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name));
        // listFiles returns null when the folder does not exist, giving null here. With several
        // matches the first in listing order is returned.
        File[] files = dir.listFiles((d, name) -> name.startsWith(prefix));
        return files == null || files.length == 0 ? null : files[0];
    }

    static boolean isDescendant(View ancestor, View view) {
        // Climbs the parent chain and stops with false at the first parent that is not a View,
        // such as the window's root.
        for (Object p = view.getParent(); p != null; p = ((View) p).getParent()) {
            if (p == ancestor) return true;
            if (!(p instanceof View)) return false;
        }
        return false;
    }

    /** A touch event; xy holds x and y of each pointer. */
    public static MotionEvent touch(int action, float... xy) {
        // Every two values give one pointer, so an odd trailing value is ignored; four values make
        // a two-pointer event.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids are 0, 1, … in argument order, so the same finger keeps the same id
            // across the events of a gesture.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Down and event times are both now. Meta state, buttons, device, edge flags, source and
        // flags are 0, and x and y precision are 1.
        return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Pointer-down with index 1 in the pointer-index bits, meaning a second finger joined.
     */
    static final int POINTER_2_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
}
