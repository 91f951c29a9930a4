/*
 * Robolectric tests for the photo editor activities, each launched with an intent from
 * PhotoTestSupport.editor built from an output file, a done-to-finish flag and zero or more input
 * JPEGs. start builds and sets up an activity and drains the main looper. Tests then tap menu
 * labels, panel items and action-bar buttons, and check the labels shown, grid sizes, stored
 * preferences and started intents. Events the GL surface would raise, such as a read-back frame, a
 * selected cell or a cleared surface, are fed straight to the activity's presenter. Private state
 * such as overlayView, files and captureRequested is read through the reflective field helper.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import static com.dramevio.birthdaycameraapp.photo.corephoto.PhotoTestSupport.editor;
import static com.dramevio.birthdaycameraapp.photo.corephoto.PhotoTestSupport.idle;
import static com.dramevio.birthdaycameraapp.photo.corephoto.PhotoTestSupport.jpeg;
import static com.dramevio.birthdaycameraapp.photo.corephoto.PhotoTestSupport.labels;
import static com.dramevio.birthdaycameraapp.photo.corephoto.PhotoTestSupport.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.MirrorEditorActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.CollageEditorBaseActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.FiltersEditorBaseActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.PhotoAdjustBaseActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.PhotoBlenderBaseActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.PhotoCollageBaseActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.PhotoCollageFBaseActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.PhotoCollageSBaseActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.PhotoShapeBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The photo editors, each started with INTENT_FILES / INTENT_FILE as its caller sends them. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorsTest {

    /**
     * Generic over PhotoEditorActivity, so each test gets the concrete type back and can reach its
     * presenter without casts; idle() lets work posted during setup finish before the first
     * assertion.
     */
    private <T extends PhotoEditorActivity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Every test writes to this same out.jpg in the external cache dir, so a test that checks
     * exists() must delete it first.
     */
    private File output() {
        return new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "out.jpg");
    }

    /**
     * operations_ll holds the open tool's controls; the tests read a child count of 0 as no tool
     * being open.
     */
    private static ViewGroup panel(Activity activity) {
        return activity.findViewById(R.id.operations_ll);
    }

    @Test
    public void mirrorEditorShowsItsStylesAndHalfToggle() throws Exception {
        MirrorEditorActivity activity = start(MirrorEditorActivity.class,
                editor(MirrorEditorActivity.class, output(), true, jpeg("in.jpg")));
        // Unlike the adjust editor below, the mirror editor shows both Random and Change.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.action_random).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.action_change).getVisibility());
        assertEquals(Arrays.asList("Mirror", "Effect", "Frame", "Ratio", "Text"), labels(activity.findViewById(R.id.menus_ll)));

        tapMenu(activity, "Mirror");
        assertEquals(22, labels(panel(activity)).size());
        tapMenu(activity, "Mirror");
        PhotoTestSupport.tapPanel(activity, "M-3");
        // The number in the tapped label ends up as PREF_MIRROR_ID: M-3 stores 3.
        assertEquals(3, AppPrefs.getInstance().getInt("PREF_MIRROR_ID", -1));

        activity.onBackPressed();
        idle();
        tapMenu(activity, "Effect");
        // the effect strip leads with the half/full toggle; a tap flips PREF_EFFECT_HALF
        ViewGroup strip = (ViewGroup) panel(activity).getChildAt(0);
        // This class never resets AppPrefs, so the current value is read first and the assertion
        // checks a flip whichever way the preference stood.
        boolean half = AppPrefs.getInstance().getBoolean("PREF_EFFECT_HALF", true);
        strip.getChildAt(0).performClick();
        assertEquals(!half, AppPrefs.getInstance().getBoolean("PREF_EFFECT_HALF", true));
    }

    @Test
    public void doneSavesTheJpegAndReturnsIt() throws Exception {
        File out = output();
        // Removes any out.jpg another test left, so the exists() check below can only pass if this
        // save wrote the file.
        out.delete();
        MirrorEditorActivity activity = start(MirrorEditorActivity.class,
                editor(MirrorEditorActivity.class, out, true, jpeg("in.jpg")));
        activity.findViewById(R.id.action_done).performClick();
        // the GL view hands its read-back frame to the presenter
        Bitmap frame = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // A 60x40 frame goes through the presenter's save path; idle() runs what it posts before
        // the file and result are checked.
        activity.presenter.onBitmapLoaded(frame);
        idle();

        assertTrue(out.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(out, shadowOf(activity).getResultIntent().getSerializableExtra("INTENT_FILE"));
        assertTrue(activity.isFinishing());
        // With done-to-finish set, no activity is started; the file goes back only through the
        // result intent.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancelClosesTheOpenToolAndBackAsksBeforeLeaving() throws Exception {
        PhotoAdjustBaseActivity activity = start(PhotoAdjustBaseActivity.class,
                editor(PhotoAdjustBaseActivity.class, output(), true, jpeg("in.jpg")));
        // Contrast puts a single slider, operation_sb, into the operations panel.
        tapMenu(activity, "Contrast");
        assertNotNull(activity.findViewById(R.id.operation_sb));
        // cancel first closes the open slider only
        activity.findViewById(R.id.action_cancel).performClick();
        idle();
        assertFalse(activity.isFinishing());
        // The activity is still alive and the panel is empty, so the first cancel was spent on
        // closing the tool.
        assertEquals(0, panel(activity).getChildCount());
        // With no tool open, back shows a quit-without-saving dialog instead of finishing; only
        // its positive button ends the activity.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.str_quit_without_saving), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changeAndRandomReachThePresenter() throws Exception {
        PhotoShapeBaseActivity activity = start(PhotoShapeBaseActivity.class,
                editor(PhotoShapeBaseActivity.class, output(), true, jpeg("in.jpg")));
        activity.findViewById(R.id.action_change).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File other = jpeg("other.jpg");
        // The picked file comes back as a file Uri in the result data, and the presenter's files
        // list is then expected to hold that File at index 0.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other)));
        assertEquals(other, ((List) field(activity.presenter, "files")).get(0));

        // Seeding -1, the same value used as the getInt default, makes the != -1 check pass only
        // if Random stores some other value.
        AppPrefs.getInstance().putInt("PREF_SHAPE_BG_COLOR", -1);
        activity.findViewById(R.id.action_random).performClick();
        assertTrue(AppPrefs.getInstance().getInt("PREF_SHAPE_BG_COLOR", -1) != -1);
        // Random also stores a non-negative shape id.
        assertTrue(AppPrefs.getInstance().getInt("PREF_SHAPE_ID", -1) >= 0);
    }

    /** A shape editor opened without a photo takes the one picked through Change as its photo. */
    @Test
    public void changeGivesAnEditorStartedWithoutPhotosItsFirstPhoto() throws Exception {
        // editor gets no JPEGs here, so the presenter starts without a photo.
        PhotoShapeBaseActivity activity = start(PhotoShapeBaseActivity.class,
                editor(PhotoShapeBaseActivity.class, output(), true));
        activity.findViewById(R.id.action_change).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        File picked = jpeg("picked.jpg");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(picked, ((List) field(activity.presenter, "files")).get(0));
    }

    @Test
    public void shapeEditorShowsCategoriesThenTheirShapes() throws Exception {
        PhotoShapeBaseActivity activity = start(PhotoShapeBaseActivity.class,
                editor(PhotoShapeBaseActivity.class, output(), true, jpeg("in.jpg")));
        tapMenu(activity, "Shape");
        // Shape replaces the menu strip with five category labels; tapping one fills the ops_gv
        // grid, which holds 10 items for Heart.
        assertEquals(Arrays.asList("Basic", "Heart", "Flower", "Cool", "Animal"), labels(activity.findViewById(R.id.menus_ll)));
        tapMenu(activity, "Heart");
        assertEquals(10, gridCount(activity));
        // a picked shape is the one the editor restores next time: heart (1) x 1000 + index
        android.widget.GridView shapes = activity.findViewById(R.id.ops_gv);
        shapes.performItemClick(null, 3, 3);
        assertEquals(1003, AppPrefs.getInstance().getInt("PREF_SHAPE_ID", -1));
        // Two backs climb from the Heart grid past the shape categories to the menus that contain
        // Background.
        activity.onBackPressed();
        idle();
        activity.onBackPressed();
        idle();
        tapMenu(activity, "Background");
        assertEquals(Arrays.asList("Transparency", "Color", "Pattern"), labels(activity.findViewById(R.id.menus_ll)));
        tapMenu(activity, "Pattern");
        // Pattern reuses ops_gv, so gridCount reads its adapter just as it does for the shape
        // grid.
        assertEquals(20, gridCount(activity));
    }

    @Test
    public void adjustEditorSlidersAndReset() throws Exception {
        PhotoAdjustBaseActivity activity = start(PhotoAdjustBaseActivity.class,
                editor(PhotoAdjustBaseActivity.class, output(), true, jpeg("in.jpg")));
        // The adjust editor shows Reset and hides Random.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.action_reset).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.action_random).getVisibility());
        assertEquals(Arrays.asList("Contrast", "Brightness", "Saturation", "Vignette", "Color"), labels(activity.findViewById(R.id.menus_ll)));
        tapMenu(activity, "Color");
        // Color opens its own slider, redshift_operation_sb, not the operation_sb used by
        // Contrast.
        assertNotNull(activity.findViewById(R.id.redshift_operation_sb));
        activity.findViewById(R.id.action_reset).performClick();
        idle();
        // Once idle, Reset leaves the operations panel empty, just as cancel does.
        assertEquals(0, panel(activity).getChildCount());
    }

    @Test
    public void blenderShowsBlendModesWithSplitAndBlurSliders() throws Exception {
        PhotoBlenderBaseActivity activity = start(PhotoBlenderBaseActivity.class,
                editor(PhotoBlenderBaseActivity.class, output(), false, jpeg("a.jpg"), jpeg("b.jpg")));
        tapMenu(activity, "Blender");
        // Blender opens two sliders at once, next to a strip of five blend-mode labels.
        assertNotNull(activity.findViewById(R.id.operation_sb1));
        assertNotNull(activity.findViewById(R.id.operation_sb2));
        assertEquals(5, labels(panel(activity)).size());

        // started without INTENT_DONE_TO_FINISH: Done saves, returns the file and opens the gallery on it
        activity.findViewById(R.id.action_done).performClick();
        activity.presenter.onBitmapLoaded(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        // The gallery is started on the output file in INTENT_FILE, and the editor finishes behind
        // it.
        assertEquals(com.dramevio.birthdaycameraapp.photo.photolib.GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(output(), gallery.getSerializableExtra("INTENT_FILE"));
        assertTrue(output().exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void filterAndCellEditorsShowTheirMenus() throws Exception {
        FiltersEditorBaseActivity filter = start(FiltersEditorBaseActivity.class,
                editor(FiltersEditorBaseActivity.class, output(), true, jpeg("in.jpg")));
        // Only a lower bound on the number of filter labels is checked.
        assertTrue(labels(filter.findViewById(R.id.menus_ll)).size() >= 18);

        CollageEditorBaseActivity cell = start(CollageEditorBaseActivity.class,
                editor(CollageEditorBaseActivity.class, output(), true, jpeg("in.jpg")));
        // The cell editor has three menus and a visible Random; its Frame grid holds 21 items.
        assertEquals(Arrays.asList("Effect", "Frame", "Reso"), labels(cell.findViewById(R.id.menus_ll)));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.action_random).getVisibility());
        tapMenu(cell, "Frame");
        assertEquals(21, gridCount(cell));
    }

    @Test
    public void layoutCollageShowsLayoutsAndAddsPhotos() throws Exception {
        PhotoCollageBaseActivity activity = start(PhotoCollageBaseActivity.class,
                editor(PhotoCollageBaseActivity.class, output(), false, jpeg("a.jpg"), jpeg("b.jpg")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.action_add).getVisibility());
        // glReady runs before Layout is opened; the grid is then expected to hold as many items as
        // createLayouts(2) returns for two photos.
        glReady(activity);
        tapMenu(activity, "Layout");
        assertEquals(com.dramevio.birthdaycameraapp.photo.corephoto.util.CollageLayouts.createLayouts(2).size(), gridCount(activity));
        activity.onBackPressed();
        idle();

        // a tap on a filled cell (the GL view reports it) opens the cell menu; "Edit" opens the cell editor
        File cellPhoto = jpeg("cell.jpg");
        com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader.FitSizeFilter cell =
                new com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader.FitSizeFilter(cellPhoto.getPath(), 100, 100, 3);
        cell.setCellIndex(1); // the view marks the tapped cell's index
        // Passing the filter to onSelectedItemChanged is how a cell tap reaches the presenter, and
        // it swaps in the filled-cell menus.
        activity.presenter.onSelectedItemChanged(cell);
        assertEquals(Arrays.asList("Color", "Change", "Swap", "Edit"), labels(activity.findViewById(R.id.menus_ll)));
        // captureRequested on the overlay view must stay false, so selecting a cell starts no
        // frame capture.
        assertFalse("a tap saves nothing", (Boolean) field(field(activity.presenter, "overlayView"), "captureRequested"));
        tapMenu(activity, "Edit");
        // Edit starts the cell editor for result with request code 2001. Its first input is the
        // cell's photo and its output is a cache file named after the cell index (1 gives 1.jpg).
        // Done-to-finish is set, so that editor returns its file instead of opening the gallery.
        org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2001, edit.requestCode);
        assertEquals(CollageEditorBaseActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(cellPhoto, ((Object[]) edit.intent.getSerializableExtra("INTENT_FILES"))[0]);
        assertEquals(new File(activity.getExternalCacheDir(), "1.jpg"), edit.intent.getSerializableExtra("INTENT_FILE"));
        assertTrue(edit.intent.getBooleanExtra("INTENT_DONE_TO_FINISH", false));
    }

    @Test
    public void templateAndFreeCollagesOpenWithTheirPanels() throws Exception {
        // new File[2] holds two nulls, giving template 1 two cells with no photo in either.
        Intent grid = editor(PhotoCollageSBaseActivity.class, output(), false, new File[2]);
        grid.putExtra("INTENT_TEMPLATE_INDEX", 1);
        PhotoCollageSBaseActivity template = start(PhotoCollageSBaseActivity.class, grid);
        tapMenu(template, "Layout");
        // The layout grid is expected to hold as many items as createTemplates(2) returns.
        assertEquals(com.dramevio.birthdaycameraapp.photo.corephoto.util.CollageLayouts.createTemplates(2).size(), gridCount(template));
        template.onBackPressed();
        idle();
        // a tapped empty cell (the view marks cell 0 as selected) offers colour, gallery and camera
        com.dramevio.birthdaycameraapp.photo.corephoto.render.CollageBorderView view =
                (com.dramevio.birthdaycameraapp.photo.corephoto.render.CollageBorderView) field(template.presenter, "overlayView");
        // The overlays list is filled off the calling thread, so waitFor polls until both empty
        // cells exist.
        view.addImages(new File[2]); // the two empty cells, as onCleared loads them
        java.util.List<?> cells = (java.util.List<?>) field(view, "overlays");
        com.dramevio.birthdaycameraapp.CollageTests.waitFor(() -> cells.size() == 2);
        // selectedIndex is private to CollageBorderView, so it is set by reflection before cell 0
        // itself is passed to onSelectedItemChanged.
        java.lang.reflect.Field selected = com.dramevio.birthdaycameraapp.photo.corephoto.render.CollageBorderView.class.getDeclaredField("selectedIndex");
        selected.setAccessible(true);
        selected.setInt(view, 0);
        template.presenter.onSelectedItemChanged((com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.CameraState) cells.get(0));
        // An empty cell offers Color, Gallery and Camera, where a filled cell offers Color,
        // Change, Swap and Edit.
        assertEquals(Arrays.asList("Color", "Gallery", "Camera"), labels(template.findViewById(R.id.menus_ll)));
        assertFalse("a tap saves nothing", (Boolean) field(view, "captureRequested"));
        tapMenu(template, "Camera");
        Intent camera = shadowOf(template).getNextStartedActivity();
        // Camera starts a plain ACTION_IMAGE_CAPTURE intent; the reply below carries the shot as
        // an INTENT_FILE extra, not as a Uri.
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera's photo lands in the tapped cell
        File shot = jpeg("shot.jpg");
        shadowOf(template).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("INTENT_FILE", shot));
        // The cell loads the photo asynchronously, so waitFor polls until cell 0's source equals
        // the shot's absolute path.
        com.dramevio.birthdaycameraapp.CollageTests.waitFor(() -> shot.getAbsolutePath().equals(
                ((com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.CameraState) cells.get(0)).getSource()));

        PhotoCollageFBaseActivity free = start(PhotoCollageFBaseActivity.class,
                editor(PhotoCollageFBaseActivity.class, output(), false, jpeg("a.jpg")));
        tapMenu(free, "Border");
        assertEquals(Arrays.asList("Frame", "Color", "Pattern"), labels(free.findViewById(R.id.menus_ll)));
        // a tapped photo gets the overlay panel; Size shows its slider
        free.presenter.onSelectedItemChanged(new com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader.BitmapSourceFilter(jpeg("a.jpg").getPath(), 100, 100, 1));
        assertEquals(Arrays.asList("Remove", "Up", "Down", "Left", "Right", "Size"), labels(free.findViewById(R.id.menus_ll)));
        tapMenu(free, "Size");
        assertNotNull(free.findViewById(R.id.operation_sb));
        free.findViewById(R.id.action_add).performClick();
        // Add starts a chooser whose wrapped intent is GET_CONTENT, just as Change does in the
        // shape editor.
        Intent pick = shadowOf(free).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
    }

    /** Back from a filled grid collage still asks before the unsaved collage is dropped. */
    @Test
    public void backFromAFilledGridCollageAsksBeforeLeaving() throws Exception {
        Intent grid = editor(PhotoCollageSBaseActivity.class, output(), false, new File[2]);
        grid.putExtra("INTENT_TEMPLATE_INDEX", 1);
        PhotoCollageSBaseActivity activity = start(PhotoCollageSBaseActivity.class, grid);
        com.dramevio.birthdaycameraapp.photo.corephoto.render.CollageBorderView view =
                (com.dramevio.birthdaycameraapp.photo.corephoto.render.CollageBorderView) field(activity.presenter, "overlayView");
        view.addImages(new File[]{jpeg("a.jpg"), jpeg("b.jpg")});
        java.util.List<?> cells = (java.util.List<?>) field(view, "overlays");
        // Both the cell count and zero empty overlays are awaited, so back is pressed only once
        // both images have filled their cells.
        com.dramevio.birthdaycameraapp.CollageTests.waitFor(() -> cells.size() == 2 && view.getNumOfEmptyOverlays() == 0);
        activity.onBackPressed();
        idle();
        // Back on a filled grid does not finish either; the quit-without-saving dialog appears
        // just as for any unsaved edit.
        assertFalse("a filled grid is not saved either", activity.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.str_quit_without_saving), shadowOf(dialog).getMessage().toString());
    }

    /** A free collage opened without photos still has its border and photo panels; Size tapped twice leaves one slider. */
    @Test
    public void emptyFreeCollageShowsItsPanelsAndOneSizeSlider() throws Exception {
        PhotoCollageFBaseActivity free = start(PhotoCollageFBaseActivity.class,
                editor(PhotoCollageFBaseActivity.class, output(), false));
        // Here glReady is the only thing that clears the surface, since no photos are passed.
        glReady(free);
        tapMenu(free, "Border");
        assertEquals(Arrays.asList("Frame", "Color", "Pattern"), labels(free.findViewById(R.id.menus_ll)));
        free.presenter.onSelectedItemChanged(new com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader.BitmapSourceFilter(jpeg("a.jpg").getPath(), 100, 100, 1));
        assertEquals(Arrays.asList("Remove", "Up", "Down", "Left", "Right", "Size"), labels(free.findViewById(R.id.menus_ll)));
        tapMenu(free, "Size");
        tapMenu(free, "Size");
        assertEquals(1, panel(free).getChildCount());
        // With a delta of 0, the remaining slider must sit at translationY 0, its untranslated
        // position.
        assertEquals(0, panel(free).getChildAt(0).getTranslationY(), 0f);
    }

    @Test
    public void stickerMenuShowsEachCategorysOwnStickers() throws Exception {
        com.dramevio.birthdaycameraapp.photo.photolib.PhotoFilterBaseActivity activity = start(
                com.dramevio.birthdaycameraapp.photo.photolib.PhotoFilterBaseActivity.class,
                editor(com.dramevio.birthdaycameraapp.photo.photolib.PhotoFilterBaseActivity.class, output(), true, jpeg("in.jpg")));
        glReady(activity);
        tapMenu(activity, "Sticker");
        // Both categories carry the label Stickers, so the second one is reached by child index,
        // since tapMenu by label could not tell them apart.
        assertEquals(Arrays.asList("Stickers", "Stickers"), labels(activity.findViewById(R.id.menus_ll)));
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.menus_ll)).getChildAt(0);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(1).performClick();
        idle();
        assertEquals(Arrays.asList("S-5", "S-6", "S-7", "S-8"), labels(panel(activity)));
    }

    /** The GL surface reports its texture units and clears, as it does once it is created. */
    private static void glReady(PhotoEditorActivity activity) throws Exception {
        // getDeclaredField is called on BaseSurfaceView, where the field is declared, because
        // getDeclaredField does not search superclasses of the overlay view's runtime class.
        java.lang.reflect.Field units = com.dramevio.birthdaycameraapp.photo.corephoto.render.BaseSurfaceView.class.getDeclaredField("maxTextureUnits");
        units.setAccessible(true);
        units.setInt(field(activity.presenter, "overlayView"), 16);
        activity.presenter.onCleared();
        idle();
    }

    private static int gridCount(Activity activity) {
        android.widget.GridView grid = activity.findViewById(R.id.ops_gv);
        // Counts adapter items, not child views, so the result does not depend on how many cells
        // the GridView has laid out.
        return grid.getAdapter().getCount();
    }

    /**
     * Walks up from the runtime class through its superclasses until one declares the field, so
     * private fields of base classes such as overlayView can be read.
     */
    private static Object field(Object target, String name) throws Exception {
        Class<?> c = target.getClass();
        while (true) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
    }
}
