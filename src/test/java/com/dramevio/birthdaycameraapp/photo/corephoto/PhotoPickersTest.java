/*
 * Tests the two-photo container and the multi-photo picker under Robolectric. The container test
 * walks a whole session: an empty Next warns, slot 1 is filled through a gallery chooser and slot
 * 2 through an INTENT_PATHS result, and slot 1 is edited and redrawn. Done then starts the blender
 * on the slot files, and delete removes slot 2's file. The picker test registers MediaImages as
 * the media provider so the grid has three known rows, then checks the minimum and maximum toasts,
 * the title counter and the order of returned paths.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import static com.dramevio.birthdaycameraapp.CollageTests.waitFor;
import static com.dramevio.birthdaycameraapp.photo.corephoto.PhotoTestSupport.idle;
import static com.dramevio.birthdaycameraapp.photo.corephoto.PhotoTestSupport.jpeg;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupMenu;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.photolib.FiltersEditorBaseActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.MultiPhotoPickerActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.Photo2ContainerActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.PhotoBlenderBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The two-photo picker and the multi-photo picker. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickersTest {

    /** The device's image table: three photos, oldest first by _ID. */
    public static class MediaImages extends ContentProvider {
        /**
         * Static so a test can fill it before Robolectric creates the provider; query reads it, so
         * it must be non-null by then.
         */
        static String[] paths;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Each row is (path, id), with ids running 1 to n in array order, so p3 gets the
            // largest id. The row length must match the picker's projection, and selection and
            // sort are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < paths.length; i++) {
                cursor.addRow(new Object[]{paths[i], i + 1});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Clicks an add button, checks that the chooser wraps GET_CONTENT, and replies OK with the
     * photo's file Uri.
     */
    private void pickFromGallery(Activity activity, int addButton, File photo) {
        activity.findViewById(addButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void twoPhotoPickerFillsSlotsEditsOneAndGoesOnToTheBlender() throws Exception {
        // NATIVE graphics mode decodes real pixels, which the colour check on slot 1 below depends
        // on.
        Photo2ContainerActivity activity = Robolectric.buildActivity(Photo2ContainerActivity.class).setup().get();
        activity.findViewById(R.id.btn_next).performClick();
        // Next with no photos only shows a toast asking for two.
        assertEquals(activity.getString(R.string.str_select_two_photos), ShadowToast.getTextOfLatestToast());

        pickFromGallery(activity, R.id.photo1_add_ib, jpeg("one.jpg"));
        assertEquals(View.GONE, activity.findViewById(R.id.photo1_add_ib).getVisibility());
        // "add" opens the multi-photo picker for the empty slot; slot 1 keeps its photo meanwhile
        activity.onClick(activity.actionBarView.findViewById(R.id.action_add));
        Intent multi = shadowOf(activity).getNextStartedActivity();
        // The picker is built from the started intent, but its own result is not used; the test
        // supplies a single INTENT_PATHS entry itself.
        Robolectric.buildActivity(MultiPhotoPickerActivity.class, multi).setup();
        idle();
        shadowOf(activity).receiveResult(multi, Activity.RESULT_OK, new Intent().putExtra("INTENT_PATHS", new String[]{jpeg("two.jpg").getPath()}));
        assertEquals(View.GONE, activity.findViewById(R.id.photo2_add_ib).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.photo1_add_ib).getVisibility());

        // tap slot 1, then "edit" in its popup
        activity.findViewById(R.id.photo1_iv).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        activity.onMenuItemClick(popup.getMenu().findItem(R.id.btn_edit));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(FiltersEditorBaseActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("INTENT_DONE_TO_FINISH", false));
        File slot1 = (File) edit.getSerializableExtra("INTENT_FILE");
        assertEquals(slot1, ((Object[]) edit.getSerializableExtra("INTENT_FILES"))[0]);
        assertTrue(slot1.exists());
        // the editor overwrites the slot file and returns OK: slot 1 shows the edited photo
        jpeg(slot1.getParentFile(), slot1.getName(), android.graphics.Color.BLUE);
        slot1.setLastModified(slot1.lastModified() + 2000);
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("INTENT_FILE", slot1));
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) activity.findViewById(R.id.photo1_iv)).getDrawable()).getBitmap();
        assertTrue(android.graphics.Color.blue(shown.getPixel(5, 5)) > 200 && android.graphics.Color.red(shown.getPixel(5, 5)) < 50);

        // Done goes on to the blender like Next; the picker stays, since its slot files are the blender's inputs
        activity.onClick(activity.actionBarView.findViewById(R.id.action_done));
        assertFalse(activity.isFinishing());
        Intent blend = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoBlenderBaseActivity.class.getName(), blend.getComponent().getClassName());
        Object[] inputs = (Object[]) blend.getSerializableExtra("INTENT_FILES");
        // Two inputs with slot 1 first, and an output file named .jpg.
        assertEquals(2, inputs.length);
        assertEquals(slot1, inputs[0]);
        assertTrue(((File) blend.getSerializableExtra("INTENT_FILE")).getName().endsWith(".jpg"));

        // "delete" empties the slot again
        activity.findViewById(R.id.photo2_iv).performClick();
        activity.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.btn_delete));
        // inputs[1] is slot 2's file, so delete is shown to remove the blender's second input from
        // disk.
        assertFalse(((File) inputs[1]).exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.photo2_add_ib).getVisibility());
    }

    @Test
    public void multiPickerReturnsThePickedPathsWithinItsLimit() throws Exception {
        MediaImages.paths = new String[]{jpeg("p1.jpg").getPath(), jpeg("p2.jpg").getPath(), jpeg("p3.jpg").getPath()};
        // Registered under the media authority before the activity is built, so the picker's query
        // reads these three rows.
        Robolectric.setupContentProvider(MediaImages.class, "media");
        Intent intent = new Intent("ACTION_MULTIPLE_PICK_WITH_OK_BTN")
                .putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 1).putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 2);
        MultiPhotoPickerActivity activity = Robolectric.buildActivity(MultiPhotoPickerActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.grid_gallery);
        // The grid fills asynchronously; waitFor polls until all three rows have arrived.
        waitFor(() -> grid.getAdapter().getCount() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.img_no_media).getVisibility());

        activity.findViewById(R.id.btn_galley_ok).performClick();
        // OK with nothing selected shows the minimum toast, formatted with 1.
        assertEquals(activity.getString(R.string.str_min_selected_photos, 1), ShadowToast.getTextOfLatestToast());

        // newest first: position 0 is p3
        for (int position : new int[]{0, 2, 1}) {
            View cell = grid.getAdapter().getView(position, null, grid);
            grid.performItemClick(cell, position, position);
        }
        // a cell, measured as the grid does (unspecified height), is its thumbnail's 110dp plus padding
        View cell = grid.getAdapter().getView(0, null, grid);
        // A raw 0 height spec means UNSPECIFIED, because that mode's bits are zero; the expected
        // 114dp is converted to pixels with density and compared within 1px.
        cell.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0);
        assertEquals(114 * activity.getResources().getDisplayMetrics().density, cell.getMeasuredHeight(), 1);
        assertEquals(activity.getString(R.string.str_exceed_max_selected_photos), ShadowToast.getTextOfLatestToast());
        // The title shows the selected count over the max; non-breaking spaces are turned into
        // plain ones before comparing.
        assertEquals("2 / 2", activity.getTitle().toString().replace('\u00A0', ' ').trim());

        activity.findViewById(R.id.btn_galley_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Paths come back in selection order, p3 then p1, not in gallery order.
        assertArrayEquals(new String[]{MediaImages.paths[2], MediaImages.paths[0]},
                shadowOf(activity).getResultIntent().getStringArrayExtra("INTENT_PATHS"));
        assertTrue(activity.isFinishing());
    }
}
