/*
 * Helpers for Robolectric photo-screen tests. They write small solid-colour JPEGs for editors to
 * load and build editor intents that carry the output file, the done flag and the input files as
 * extras. They also find menu and panel entries by the text of their operation_tv views and click
 * them. labels and tap both walk the view tree depth-first. Each tap is followed by a 600 ms
 * main-looper idle so that posted and delayed work runs before the test asserts.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevio.birthdaycameraapp.R;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the photo-screen tests: sample photos, editor intents, the menu strip. */
final class PhotoTestSupport {
    /**
     * Only static helpers are used, so no instance is ever made.
     */
    private PhotoTestSupport() {
    }

    static File jpeg(File dir, String name, int color) throws Exception {
        // The result of mkdirs is ignored, so an existing directory is fine; if the directory
        // cannot be made, FileOutputStream throws instead.
        dir.mkdirs();
        File file = new File(dir, name);
        // Every pixel of the 40x30 bitmap gets one colour, so tests can tell sample files apart by
        // colour alone.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The stream is closed before the file is returned, so readers see the complete JPEG.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static File jpeg(String name) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A repeated name in the cache directory overwrites the earlier file.
        return jpeg(context.getCacheDir(), name, Color.RED);
    }

    /** An editor intent as PhotoActivity / the chooser send it. */
    static Intent editor(Class<?> editor, File output, boolean doneToFinish, File... inputs) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), editor);
        intent.putExtra("INTENT_FILE", output);
        intent.putExtra("INTENT_DONE_TO_FINISH", doneToFinish);
        // The varargs become a File[] extra; with no inputs it is an empty array, not null.
        intent.putExtra("INTENT_FILES", inputs);
        return intent;
    }

    static void idle() {
        // The paused main looper's clock advances 600 ms, which runs tasks posted with delays up
        // to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Labels of the entries shown in a strip or grid container. */
    static List<String> labels(View root) {
        List<String> out = new ArrayList<>();
        // Labels come back in depth-first child order, which is the order the entries are laid
        // out.
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view with this id is cast to TextView and its children are not searched; other
        // non-group views are skipped.
        if (view.getId() == R.id.operation_tv) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Taps the menu-strip entry with the given label. */
    static void tapMenu(Activity activity, String label) {
        ViewGroup strip = activity.findViewById(R.id.menus_ll);
        tap(strip, label);
        idle();
    }

    /** Taps the entry of a panel (strip or grid) in operations_ll with the given label. */
    static void tapPanel(Activity activity, String label) {
        tap(activity.findViewById(R.id.operations_ll), label);
        idle();
    }

    private static boolean tap(View view, String label) {
        // The label must match exactly, and the first match in depth-first order is the one
        // clicked.
        if (view.getId() == R.id.operation_tv && label.equals(((TextView) view).getText().toString())) {
            // The text view's parent is the clickable entry.
            View entry = (View) view.getParent();
            // Inside a GridView the click goes through performItemClick, so the grid's item
            // listener gets the position; the position is passed as the id too.
            if (entry.getParent() instanceof android.widget.GridView) {
                android.widget.GridView grid = (android.widget.GridView) entry.getParent();
                int position = grid.getPositionForView(entry);
                grid.performItemClick(entry, position, position);
            } else {
                entry.performClick();
            }
            // Returning true stops the walk, so at most one entry is clicked.
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tap(group.getChildAt(i), label)) {
                    return true;
                }
            }
        }
        // With no match nothing is clicked; tapMenu and tapPanel still idle and the test goes on.
        return false;
    }
}
