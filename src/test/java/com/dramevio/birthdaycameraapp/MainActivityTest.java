/*
 * Robolectric tests that drive the collage editor through its screens: the layout picker, cell
 * taps that open the gallery or the Change/Delete pad, random layouts, help, style, text, sticker
 * and save. Each test opens the activity with an empty intent and picks a layout from the picker
 * grid. Many tests then lay the window out at 1080 by 1920, so that cells have real bounds before
 * taps, drags or pixel reads. Results are read back from the static AppState, which is why the
 * activity is destroyed after every test. Bitmaps, taps, drags, waits and the class rule all come
 * from the CollageTests helpers.
 */
package com.dramevio.birthdaycameraapp;

import static com.dramevio.birthdaycameraapp.CollageTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.birthdaycameraapp.classes.OverlayContainer;
import com.dramevio.birthdaycameraapp.classes.ShapeCollage;
import com.dramevio.birthdaycameraapp.classes.StickerView;
import com.dramevio.birthdaycameraapp.grid.CollageGridFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;


/**
 * Native graphics mode lets captured bitmaps and decoded JPEGs hold real pixels, which the shadow
 * and size checks below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * As a class rule from CollageTests, its before and after steps run once around all the tests
     * in this class rather than around each one.
     */
    @ClassRule
    public static final ExternalResource SERVER = CollageTests.server();
    /**
     * The controller is kept so that the After step can destroy the same activity the test used.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;


    /** Opened as the chooser's collage button opens it (no extras); the layout picker shows first. */
    @Before
    public void open() {
        // visible() attaches the window, so views can be clicked and laid out.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().visible();
        activity = controller.get();
        // Draining the main looper lets the layout picker finish appearing before any test looks
        // for its grid.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        controller.destroy(); // AppState is static: leave no editor behind for other tests
    }

    /**
     * Clicks the picker grid at an adapter position, which also serves as the id, then drains the
     * looper so the chosen layout is built. The position is the order shown, not the grid number:
     * position 1 opens grid 0 and position 2 opens grid 11.
     */
    private void pick(int position) {
        GridView grid = activity.findViewById(R.id.gridView);
        grid.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures and lays out the decor view at exactly 1080 by 1920 pixels, then drains the looper.
     * Cell positions, the pad's margin and pixel reads all depend on calling this again after each
     * change that affects layout.
     */
    private void layoutGrid() {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sums the red, green and blue channels, from 0 for black up to 765 for white, so two pixels
     * can be compared by darkness.
     */
    private static int brightness(int color) {
        return Color.red(color) + Color.green(color) + Color.blue(color);
    }

    /**
     * Cells are read as children of the grid's third child, so the collage is expected to keep its
     * cells in a group at index 2.
     */
    private View cell(int n) {
        return ((ViewGroup) AppState.grid.getChildAt(2)).getChildAt(n);
    }

    /**
     * Cell bounds are relative to their group, but they are passed as coordinates on the grid
     * itself. The tap therefore only lands on the cell's centre if that group starts at the grid's
     * origin.
     */
    private void tapCell(int n) {
        View cell = cell(n);
        tap(AppState.grid, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f);
    }

    @Test
    public void pickingALayoutShowsItsCells() {
        assertTrue(AppState.currentFragment instanceof CollageGridFragment);
        // 127 choices = 63 plain grids (numbers 0 to 62) plus 64 shape layouts (256 to 319), the
        // same two ranges the random test accepts.
        assertEquals(127, ((GridView) activity.findViewById(R.id.gridView)).getAdapter().getCount());
        pick(2); // shown third, opens grid 11: four cells
        assertEquals(11, activity.selectedGridIndex);
        // Choosing a layout closes the picker: no fragment is current and its container is hidden.
        assertNull(AppState.currentFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_continer).getVisibility());
        assertTrue(AppState.grid instanceof OverlayContainer);
        layoutGrid();
        // Counted after layout: four child views in the cell group for grid 11.
        assertEquals(4, ((ViewGroup) AppState.grid.getChildAt(2)).getChildCount());

        // The grid button reopens the picker. Position 63 + 9 is the tenth shape entry, numbered
        // 256 + 9 = 265, and it is built as a ShapeCollage rather than an OverlayContainer.
        activity.onButtonGrid(null);
        pick(63 + 9); // fancy icon 9: shape 265
        assertEquals(265, AppState.gridNumber);
        assertTrue(AppState.grid instanceof ShapeCollage);
    }

    @Test
    public void emptyCellOpensTheGalleryAndThePickedPhotoFillsIt() throws Exception {
        pick(1); // grid 0: one cell
        layoutGrid();
        // An empty cell does not show the pad; the tap starts a pick from the media store's
        // external images instead.
        tapCell(0);
        Intent pickIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pickIntent.getData());
        Uri photo = Uri.fromFile(photo(activity.getCacheDir(), Color.BLUE));
        // Request code 4096 answers for cell 0, just as 4097 does for cell 1 in the next test,
        // which fits a base of 4096 plus the cell index.
        activity.onActivityResult(4096, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, AppState.photoUris[0]);
        // The URI is stored at once, but the bitmap arrives asynchronously, hence the wait.
        waitFor(() -> AppState.photos[0] != null);
    }

    @Test
    public void filledCellPadChangesOrDeletesThePhoto() {
        pick(0); // grid 1: two cells
        layoutGrid();
        // A bitmap and a URI are placed directly, so cell 1 counts as filled without going through
        // the gallery.
        AppState.grid.setCellBitmap(bitmap(Color.GREEN), 1);
        AppState.photoUris[1] = Uri.parse("content://media/external/images/media/7");
        tapCell(1);
        View pad = activity.findViewById(R.id.linearLayoutMenuPad);
        assertEquals(View.VISIBLE, pad.getVisibility());
        // The pad's tag records which cell was tapped, 1 here.
        assertEquals(1, pad.getTag());
        layoutGrid(); // Change, Delete and Cancel fit on the screen beside a right-hand cell
        assertTrue(((ViewGroup.MarginLayoutParams) pad.getLayoutParams()).leftMargin + pad.getWidth() <= AppState.screenWidth);
        activity.onPopupChange(null);
        // Change reopens the gallery with cell 1's request code, 4097.
        assertEquals(4097, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // Cell 1 is tapped again to bring the pad back for Delete.
        tapCell(1);
        activity.onPopupDelete(null);
        assertEquals(View.GONE, pad.getVisibility());
        // Delete clears both the bitmap and the URI of that cell and hides the pad.
        assertNull(AppState.photos[1]);
        assertNull(AppState.photoUris[1]);
        tapCell(1); // empty again: straight to the gallery
        assertEquals(4097, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void randomPicksALayoutOfEitherFamily() {
        pick(0);
        // Each of 20 draws must land in 0 to 62 or 256 to 319, be a ShapeCollage exactly when the
        // number is 256 or above, and replace the previous collage, so the work area always holds
        // a single child.
        for (int i = 0; i < 20; i++) {
            activity.onButtonRandom(null);
            int n = AppState.gridNumber;
            assertTrue("grid " + n, n >= 0 && n <= 62 || n >= 256 && n <= 319);
            assertEquals(n >= 256, AppState.grid instanceof ShapeCollage);
            assertEquals(1, ((ViewGroup) activity.findViewById(R.id.relativeLayoutMainWork)).getChildCount());
        }
    }

    @Test
    public void helpOverlayOpensAndCloses() {
        pick(0);
        activity.onButtonHelp(null);
        View help = activity.findViewById(R.id.relativeLayoutHelp);
        assertEquals(View.VISIBLE, help.getVisibility());
        // Clicking the overlay itself dismisses it.
        help.performClick();
        assertEquals(View.GONE, help.getVisibility());
    }

    @Test
    public void styleSetsBorderCornerShadowBackgroundFrameAndRatio() throws Exception {
        pick(0);
        layoutGrid();
        // The gap between the two side-by-side cells of grid 1 before any border is set, compared
        // against the gap after the border slider moves.
        int gap = cell(1).getLeft() - cell(0).getRight();
        activity.onButtonStyle(null);
        assertTrue(AppState.currentFragment instanceof StyleFragment);
        ((SeekBar) activity.findViewById(R.id.seekBarBorder)).setProgress(80);
        // Border progress 80 gives a ratio of 80 / 1000 = 0.08, and the wider border increases the
        // gap after a new layout.
        assertEquals(0.08f, AppState.borderRatio, 1e-6);
        layoutGrid();
        assertTrue(cell(1).getLeft() - cell(0).getRight() > gap);
        ((SeekBar) activity.findViewById(R.id.seekBarCorner)).setProgress(40);
        // Corner progress 40 gives a radius of 20, half the progress.
        assertEquals(20f, AppState.cornerRadius, 1e-6);
        ((SeekBar) activity.findViewById(R.id.seekBarShadow)).setProgress(100);
        // Shadow progress 100 gives a size of 5, one twentieth of the progress.
        assertEquals(5f, AppState.shadowSize, 1e-6);
        ((SeekBar) activity.findViewById(R.id.seekBarStyleColor)).setProgress(4);
        // The background colour sits on the grid's first child; colour progress 4 picks colors[4].
        View background = AppState.grid.getChildAt(0);
        assertEquals(AppState.colors[4], ((ColorDrawable) background.getBackground()).getColor());
        Bitmap picture = AppState.grid.captureBitmap(1024, 1024); // as Save takes it: the shadow falls right of the cell
        int y = cell(0).getTop() + cell(0).getHeight() / 2;
        // On the row through the middle of cell 0, the pixel 2 past its right edge must be more
        // than 30 brightness units darker than the pixel 2 before its left edge.
        assertTrue(brightness(picture.getPixel(cell(0).getRight() + 2, y)) < brightness(picture.getPixel(cell(0).getLeft() - 2, y)) - 30);
        LinearLayout bgButtons = activity.findViewById(R.id.linearLayoutStyleBgButtons);
        // There is one button per background image. Picking image 2 sets the colour index to -1,
        // so image and colour never both apply.
        assertEquals(AppState.backgroundImages.length, bgButtons.getChildCount());
        bgButtons.getChildAt(2).performClick();
        assertEquals(2, AppState.backgroundImageIndex);
        assertEquals(-1, AppState.backgroundColorIndex);
        LinearLayout frames = activity.findViewById(R.id.linearLayoutStyleFrameButtons);
        // 13 frame buttons. The first two are not numbered frames (child 0 opens the download
        // screen, per the next test), so frame 3 is child 2 + 3 = 5.
        assertEquals(13, frames.getChildCount());
        // The frames tab is opened so its thumbnails load; frame 3 is clicked only once its
        // drawable has arrived.
        activity.findViewById(R.id.btn_frames).performClick();
        ImageButton frame3 = (ImageButton) frames.getChildAt(2 + 3);
        waitFor(() -> frame3.getDrawable() != null);
        frame3.performClick();
        assertEquals(3, AppState.borderId);
        // The chosen frame becomes a bitmap background on the grid's fourth child.
        assertTrue(AppState.grid.getChildAt(3).getBackground() instanceof BitmapDrawable);
        LinearLayout ratios = activity.findViewById(R.id.linearLayoutStyleRatioButtons);
        ratios.getChildAt(1).performClick(); // 3:2
        assertEquals(AppState.gridSize, AppState.grid.getLayoutParams().width);
        // For 3:2 the width stays at gridSize and the height becomes gridSize × 2 / 3, for example
        // 900 wide gives 600 high.
        assertEquals((int) (AppState.gridSize * 2f / 3f), AppState.grid.getLayoutParams().height);
        assertTrue(ratios.getChildAt(1).isSelected());
        activity.onStart(); // back from another screen: no duplicated rows
        assertEquals(AppState.ratioIcons.length, ratios.getChildCount());
        // Style OK closes the style fragment.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_style_ok));
        assertNull(AppState.currentFragment);
    }

    @Test
    public void downloadedFrameBecomesTheBorder() throws Exception {
        pick(0);
        activity.onButtonStyle(null);
        LinearLayout frames = activity.findViewById(R.id.linearLayoutStyleFrameButtons);
        // Child 0 of the frame row does not apply a frame; it opens DownloadFrameActivity.
        frames.getChildAt(0).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadFrameActivity.class.getName(), download.getComponent().getClassName());
        String url = "http://127.0.0.1:8765/frames/cat1/full2.png";
        // The download screen's answer is handed straight to the fragment: request code 89, result
        // code 90 and a fullImagePath extra. The frame then loads asynchronously onto the grid's
        // fourth child.
        AppState.currentFragment.onActivityResult(89, 90, new Intent().putExtra("fullImagePath", url));
        waitFor(() -> AppState.grid.getChildAt(3).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void textLayerIsStyledAddedAndMoved() throws Exception {
        pick(0);
        layoutGrid();
        activity.onButtonText(null);
        assertTrue(AppState.currentFragment instanceof TextFragment);
        ((EditText) activity.findViewById(R.id.edittextText)).setText("Happy Birthday");
        // The font button shows the font panel. The window is laid out again before the font view
        // is looked up.
        activity.findViewById(R.id.imageButtonTextFont).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutTextFont).getVisibility());
        layoutGrid();
        // Font views are found by a tag equal to their font number, 2 here.
        View font2 = activity.findViewById(R.id.viewPagerTextFont).findViewWithTag(2);
        font2.performClick();
        ((SeekBar) activity.findViewById(R.id.seekBarTextColor)).setProgress(5);
        ((SeekBar) activity.findViewById(R.id.seekBarTextShadowOffset)).setProgress(0);
        // Nine text background choices; index 3 is checked later on the added layer.
        LinearLayout grounds = activity.findViewById(R.id.linearLayoutTextBgButtons);
        assertEquals(9, grounds.getChildCount());
        grounds.getChildAt(3).performClick();
        // OK adds exactly one StickerView to the overlay, carrying every chosen setting.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_text_ok));
        assertNull(AppState.currentFragment);
        assertEquals(1, AppState.overlayLayout.getChildCount());
        StickerView text = (StickerView) AppState.overlayLayout.getChildAt(0);
        assertEquals("Happy Birthday", text.getText());
        assertEquals(2, text.getFontNum());
        assertEquals(AppState.colors[5], text.getTextColor());
        // A shadow offset progress of 0 still yields a shadow size of 1.
        assertEquals(1f, text.getShadowSize(), 1e-6);
        assertEquals(3, text.getTextBackground());
        layoutGrid();
        float x = text.getX();
        // A drag starting at the layer's centre and moving 60 pixels in x moves the layer 60 to
        // the right, within one pixel.
        drag(text, text.getWidth() / 2f, text.getHeight() / 2f, 60, 0);
        assertEquals(x + 60, text.getX(), 1);

        // a double tap opens the text again with its settings; done replaces it
        long t = android.os.SystemClock.uptimeMillis();
        // Two touches at the layer's centre, with the first lasting 60 ms and the second starting
        // 150 ms after it, make a double tap.
        float cx = text.getWidth() / 2f, cy = text.getHeight() / 2f;
        text.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, cx, cy, 0));
        text.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, cx, cy, 0));
        text.dispatchTouchEvent(android.view.MotionEvent.obtain(t + 150, t + 150, android.view.MotionEvent.ACTION_DOWN, cx, cy, 0));
        // The double tap sets currentText to this layer and reopens the text fragment with its
        // text.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(text, AppState.currentText);
        assertTrue(AppState.currentFragment instanceof TextFragment);
        EditText edit = activity.findViewById(R.id.edittextText);
        assertEquals("Happy Birthday", edit.getText().toString());
        edit.setText("Happy Birthday Anna");
        // OK while editing replaces the layer instead of adding a second one, keeps its background
        // choice and clears currentText.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_text_ok));
        assertEquals(1, AppState.overlayLayout.getChildCount());
        StickerView edited = (StickerView) AppState.overlayLayout.getChildAt(0);
        assertEquals("Happy Birthday Anna", edited.getText());
        assertEquals(3, edited.getTextBackground());
        assertNull(AppState.currentText);
    }

    /** The rotate handle of a text layer dragged a quarter turn about the layer's centre turns it a quarter. */
    @Test
    public void textLayerTurnsWithItsRotateHandleAboutItsCentre() {
        pick(0);
        layoutGrid();
        activity.onButtonText(null);
        ((EditText) activity.findViewById(R.id.edittextText)).setText("Happy Birthday");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_text_ok));
        layoutGrid();
        StickerView text = (StickerView) AppState.overlayLayout.getChildAt(0);
        // The touch starts at the centre plus (cx − 5, cy − 5), 5 pixels in from the bottom-right
        // corner.
        float cx = text.getWidth() / 2f, cy = text.getHeight() / 2f, dx = cx - 5, dy = cy - 5;
        long t = android.os.SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx + dx, cy + dy, 0));
        // Moving to (cx − dy, cy + dx) turns the offset (dx, dy) into (−dy, dx), a quarter turn
        // about the centre. With y pointing down this is clockwise on screen, which matches a
        // positive rotation of 90.
        text.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, cx - dy, cy + dx, 0));
        assertEquals(90, text.getRotation(), 1);
    }

    @Test
    public void stickerFromTheOnlineCatalogueWithOpacity() throws Exception {
        pick(0);
        activity.onButtonSticker(null);
        StickerFragment fragment = (StickerFragment) AppState.currentFragment;
        // Category 1 is chosen in the category list, then the first image of its sub-list.
        clickItem(activity.findViewById(R.id.rlSticker), 1);
        RecyclerView images = activity.findViewById(R.id.rlSubSticker);
        clickItem(images, 0);
        assertEquals(1, AppState.overlayLayout.getChildCount());
        StickerView sticker = (StickerView) AppState.overlayLayout.getChildAt(0);
        // The sticker is added at once, but its image loads asynchronously; a width above 0 shows
        // it has arrived.
        waitFor(() -> sticker.stickerWidth > 0);
        assertTrue(sticker.isActive());
        ImageButton toggle = activity.findViewById(R.id.imageButtonStickerOpacity);
        toggle.performClick();
        SeekBar opacity = activity.findViewById(R.id.seekBarStickerOpacity);
        assertEquals(View.VISIBLE, opacity.getVisibility());
        // Opacity progress 40 gives an alpha of 0.4, that is, progress / 100.
        opacity.setProgress(40);
        assertEquals(0.4f, sticker.getMyAlpha(), 1e-6);
        // OK deactivates the sticker and replaces the sticker fragment as the current one.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_sticker_ok));
        assertFalse(sticker.isActive());
        assertNotSame(fragment, AppState.currentFragment);
    }

    @Test
    public void saveWritesAJpegInThePictureFolderAndSharesIt() throws Exception {
        pick(0);
        // Cell 0 is filled with red so the saved picture has content.
        AppState.grid.setCellBitmap(bitmap(Color.RED), 0);
        activity.onButtonStyle(null);
        ((LinearLayout) activity.findViewById(R.id.linearLayoutStyleRatioButtons)).getChildAt(5).performClick(); // 2:1
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_style_ok));
        layoutGrid();
        // Save writes into the app's external Pictures folder, inside a subfolder named after the
        // app.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        File dir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), activity.getString(R.string.app_name));
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        try (FileInputStream in = new FileInputStream(saved[0])) {
            // 0xFF 0xD8 is the JPEG start-of-image marker.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath()); // the collage's own size and proportions
        // The picture is saved at the collage's own pixel size, so with the 2:1 ratio its height
        // is half of gridSize.
        assertEquals(AppState.grid.getWidth(), picture.getWidth());
        assertEquals(AppState.grid.getHeight(), picture.getHeight());
        assertEquals(AppState.gridSize / 2, picture.getHeight());
        // The same bytes must also reach the gallery, as read back by CollageTests.galleryCopy.
        assertArrayEquals(Files.readAllBytes(saved[0].toPath()), CollageTests.galleryCopy(activity, saved[0].getName()));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's positive button shares the file through a chooser that wraps an ACTION_SEND
        // intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        // The shared URI uses the FileProvider authority made of the package name plus
        // ".provider".
        assertEquals(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", saved[0]),
                share.getParcelableExtra(Intent.EXTRA_STREAM));

        // saved again within the same second (every name it could pick is taken): a new file is written and shared
        long now = System.currentTimeMillis();
        // Empty files are created for this second and the next nine, using the save's name format.
        // The save must therefore write under some other free name, and the loop below finds the
        // one new non-empty file.
        for (int s = 0; s < 10; s++)
            new File(dir, DateFormat.format("yyyy-MM-dd_kk.mm.ss", now + s * 1000) + ".jpg").createNewFile();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        File second = null;
        for (File f : dir.listFiles())
            if (f.length() > 0 && !f.equals(saved[0]))
                second = f;
        assertNotNull("the second picture was not written", second);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", second),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
