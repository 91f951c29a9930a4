/*
 * Robolectric tests for the gallery of saved photos and the full-screen photo viewer. Before each
 * test, two JPEGs are written into the picture directory: an older blue one and a newer green one.
 * The gallery is checked for order, cell size and its camera button, and for how it opens the
 * viewer, both from a click and right after an edit. The viewer is checked for paging, button
 * layout, the intents of its editors, sharing, reloading an edited photo, and confirmed delete.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import static com.dramevio.birthdaycameraapp.CollageTests.waitFor;
import static com.dramevio.birthdaycameraapp.photo.corephoto.PhotoTestSupport.idle;
import static com.dramevio.birthdaycameraapp.photo.corephoto.PhotoTestSupport.jpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;
import com.dramevio.birthdaycameraapp.photo.photolib.GalleryActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.PhotoActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.PhotoAdjustBaseActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.PhotoShapeBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** The gallery of saved photos and the photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class GalleryViewerTest {
    /**
     * Both photos are named by date; older is blue and newer is green, so each page's picture can
     * be told apart by color.
     */
    private File older;
    private File newer;

    @Before
    public void savedPhotos() throws Exception {
        // ImageUtils is set up on the application first so that the picture directory exists
        // before the files are written into it.
        ImageUtils.initInstance(RuntimeEnvironment.getApplication());
        File dir = ImageUtils.getInstance().getPictureDirectory();
        older = jpeg(dir, "20240101_100000.jpg", Color.BLUE);
        newer = jpeg(dir, "20250101_100000.jpg", Color.GREEN);
    }

    @Test
    public void galleryListsNewestFirstAndOpensOne() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        GridView grid = gallery.findViewById(R.id.photo_gv);
        assertEquals(2, grid.getAdapter().getCount());
        // The newer photo comes first in the gallery's list.
        assertEquals(newer, gallery.photoFiles.get(0));
        // a cell, measured as the grid does (unspecified height), is its thumbnail's 120dp plus padding
        android.view.View cell = grid.getAdapter().getView(0, null, grid);
        // The width is exactly 300 px. A height spec of 0 is UNSPECIFIED, the same way a grid
        // measures its cells.
        cell.measure(android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY), 0);
        // The expected height is 124dp in pixels, within 1 px. At density 2 that is 248.
        assertEquals(124 * gallery.getResources().getDisplayMetrics().density, cell.getMeasuredHeight(), 1);

        // Clicking position 1 opens the older photo. The viewer gets that position and after-edit
        // false, and the gallery closes.
        grid.performItemClick(null, 1, 1);
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("INTENT_POSITION", -1));
        assertFalse(open.getBooleanExtra("INTENT_IS_AFTER_EDIT", true));
        assertTrue(gallery.isFinishing());
        // this gallery shows the Camera button, which opens the camera
        assertTrue(gallery.findViewById(R.id.btn_gallery_camera).isShown());
        gallery.findViewById(R.id.btn_gallery_camera).performClick();
        assertEquals("com.dramevio.birthdaycameraapp.photo.photolib.CameraBaseActivity",
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());

        // an editor's openGallery passes the saved file: the viewer opens on it at once
        Intent afterEdit = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("INTENT_FILE", older);
        // An INTENT_FILE extra makes the gallery open the viewer on that file straight away, with
        // after-edit true.
        GalleryActivity shown = Robolectric.buildActivity(GalleryActivity.class, afterEdit).setup().get();
        Intent viewer = shadowOf(shown).getNextStartedActivity();
        assertEquals(1, viewer.getIntExtra("INTENT_POSITION", -1));
        assertTrue(viewer.getBooleanExtra("INTENT_IS_AFTER_EDIT", false));
        assertTrue(shown.isFinishing());
    }

    /**
     * idle lets the viewer's pages load before the test reads them.
     */
    private PhotoActivity viewer(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("INTENT_POSITION", position);
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The screen size and native graphics give real text layout and real bitmap pixels for the
     * line-count and color checks.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void viewerPagesAndOpensTheEditorsOnTheShownPhoto() throws Exception {
        PhotoActivity activity = viewer(1);
        // at 360dp each button's word stays on one line
        for (int id : new int[]{R.id.btn_share, R.id.btn_delete, R.id.btn_edit, R.id.btn_adjust, R.id.btn_shape_edit}) {
            // Each button label must fit on one line at this width.
            assertEquals(1, ((android.widget.TextView) activity.findViewById(id)).getLineCount());
        }
        ViewPager pager = activity.findViewById(R.id.photos_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Position 1 is shown, which is the older photo.
        assertEquals(1, pager.getCurrentItem());

        activity.findViewById(R.id.btn_adjust).performClick();
        Intent adjust = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoAdjustBaseActivity.class.getName(), adjust.getComponent().getClassName());
        // The adjust editor gets the shown file as INTENT_FILE and as the first entry of
        // INTENT_FILES, and is told to finish on Done.
        assertEquals(older, adjust.getSerializableExtra("INTENT_FILE"));
        assertEquals(older, ((Object[]) adjust.getSerializableExtra("INTENT_FILES"))[0]);
        assertTrue(adjust.getBooleanExtra("INTENT_DONE_TO_FINISH", false));
        // Adjust → Done overwrites the file and returns OK: the refreshed page shows the edited picture
        android.widget.ImageView page = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.photo_iv);
        waitFor(() -> shows(page, Color.BLUE));
        // The photo is overwritten in place with a red one, just as Done in the adjust editor
        // would overwrite it.
        jpeg(older.getParentFile(), older.getName(), Color.RED);
        // The modification time is pushed 2 s forward so the rewritten file does not keep its old
        // timestamp.
        older.setLastModified(older.lastModified() + 2000);
        // The viewer gets the adjust editor's OK result and must reload the page to show red.
        shadowOf(activity).receiveResult(adjust, android.app.Activity.RESULT_OK, new Intent().putExtra("INTENT_FILE", older));
        waitFor(() -> shows(page, Color.RED));

        activity.findViewById(R.id.btn_shape_edit).performClick();
        assertEquals(PhotoShapeBaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_edit).performClick();
        assertEquals("com.dramevio.birthdaycameraapp.photo.mirrorphoto.MirrorEditorActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.btn_share).performClick();
        // Share starts a chooser, and the ACTION_SEND intent is inside it under EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.instagram_tag), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Compares only the red and blue channels of the pixel at (5,5), each within 30. That tells
     * BLUE (0, 0, 255) from RED (255, 0, 0).
     */
    private static boolean shows(android.widget.ImageView view, int color) {
        android.graphics.drawable.Drawable d = view.getDrawable();
        return d instanceof android.graphics.drawable.BitmapDrawable
                && Math.abs(Color.red(((android.graphics.drawable.BitmapDrawable) d).getBitmap().getPixel(5, 5)) - Color.red(color)) < 30
                && Math.abs(Color.blue(((android.graphics.drawable.BitmapDrawable) d).getBitmap().getPixel(5, 5)) - Color.blue(color)) < 30;
    }

    @Test
    public void viewerDeletesTheShownPhotoAfterConfirmation() {
        // Position 0 is the newer photo.
        PhotoActivity activity = viewer(0);
        activity.findViewById(R.id.btn_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling the dialog must leave the file in place.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(newer.exists());

        activity.findViewById(R.id.btn_delete).performClick();
        // Confirming deletes only the shown photo. The other photo stays and the viewer closes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertTrue(activity.isFinishing());
    }
}
