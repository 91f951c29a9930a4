/*
 * Robolectric tests that drive EditorActivity as a user would: pick or capture a photo through the
 * result intents the shadow activity records, then open a tool by clicking its menu id. Each test
 * then works the tool's panel with item clicks, drags or seek bars, presses Apply or Cancel, and
 * checks pixels of the shown bitmap. Every test starts from a fresh activity built in setUp, after
 * faking an OpenGL ES 2 device. The helpers all act on the shared activity field and advance the
 * main looper in 400 ms steps through idle(), so delayed posts run before assertions. waitFor
 * repeats those steps, with short real sleeps, for work finished elsewhere. The quadrants bitmap
 * is the usual input: its four colours make each rotation or flip readable from one pixel at a
 * quarter of the width and height.
 */
package com.dramevio.birthdaycameraapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dramevio.birthdaycameraapp.blendereffect.EditorTests;
import com.lanlevio.Custom.StickerView;
import com.lanlevio.Custom.TextStickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;


/** The single-photo editor as ChooserActivity starts it (a plain intent), driven through its own views. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorActivityTest {
    static final int RED = Color.RED, GREEN = Color.GREEN, BLUE = Color.BLUE, YELLOW = Color.YELLOW;
    EditorActivity activity;

    @Before
    public void setUp() throws InterruptedException {
        gles2();
        // setup() alone does not leave fontAdapter assigned, so the test waits for it before any
        // test body runs.
        activity = Robolectric.buildActivity(EditorActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class)).setup().get();
        waitFor(() -> activity.fontAdapter != null);
    }

    /** GPUImageView asks the device for OpenGL ES 2 when the layout is inflated. */
    public static void gles2() {
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits and the minor in its lower
        // 16, so this value reads as 2.0.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
    }

    static void idle() {
        // idleFor moves the fake clock forward 400 ms and runs posts delayed up to then, not only
        // those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 200 rounds: about 4 s of real sleep and 80 s of looper time. The final
        // assert fails the test if the condition never holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** 200x100: red, green on top; blue, yellow below. */
    static Bitmap quadrants() {
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Pixels at y < 50 form the top half and x < 100 the left half, giving four 100x50 blocks.
        for (int y = 0; y < 100; y++) for (int x = 0; x < 200; x++) b.setPixel(x, y, y < 50 ? (x < 100 ? RED : GREEN) : (x < 100 ? BLUE : YELLOW));
        return b;
    }

    /**
     * PNG is lossless, so decoded colours match exactly; the quality argument has no effect on
     * PNG.
     */
    static byte[] png(Bitmap b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The gallery button, then the photo the user picks. */
    void pickPhoto(Bitmap photo) throws Exception {
        // nanoTime in the name keeps several picks within one test from reusing one file.
        File file = new File(activity.getCacheDir(), "picked" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(photo));
        }
        click(R.id.ivphotocaptured);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the recorded ACTION_PICK request with RESULT_OK and a file URI, as a gallery app
        // would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    Bitmap shown() {
        // Throws ClassCastException if the photo view holds anything but a BitmapDrawable.
        return ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap();
    }

    /** The colour at a fraction of the shown photo. */
    int at(float fx, float fy) {
        Bitmap b = shown();
        // Fractions truncate to pixels. On the 200x100 quadrants, at(0.25f, 0.25f) reads (50, 25),
        // the red block. On a 100x200 quarter-turned copy it reads (25, 50).
        return b.getPixel((int) (fx * b.getWidth()), (int) (fy * b.getHeight()));
    }

    void itemClick(AdapterView<?> list, int position) {
        idle();
        // Measures the list 320 px wide at its current height and lays it out, so
        // getChildAt(position) returns a real view. The assert requires an item-click listener to
        // have handled the click.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + 320, list.getBottom());
        assertTrue(list.performItemClick(list.getChildAt(position), position, 0));
        idle();
    }

    void drag(View view, float x1, float y1, float x2, float y2) {
        // Sends DOWN, then ten MOVE events at equal steps, then UP, with events 1 ms apart. A drag
        // from x 40 to 120 moves 8 px each step. The caller idles or clicks afterwards.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void opensPickedOrCapturedPhoto() throws Exception {
        pickPhoto(quadrants());
        // The picked photo keeps its full 200 px width.
        assertEquals(200, activity.currentBitmap.getWidth());
        assertSame(activity.currentBitmap, shown());
        // fitted to the photo area's width, aspect kept
        assertEquals(activity.mainLayout.getWidth(), activity.resizeLayout.getLayoutParams().width);
        // resizeLayout is sized to the photo area's width, with a height of half that to keep the
        // 2:1 aspect.
        assertEquals(activity.mainLayout.getWidth() / 2, activity.resizeLayout.getLayoutParams().height);

        click(R.id.ivcameracapture);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The PNG is registered on the shadow resolver at the EXTRA_OUTPUT URI. The activity reads
        // the capture from that URI, because the result arrives with null data.
        shadowOf(activity.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(png(quadrants())));
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        // a capture is turned a quarter clockwise: blue comes to the top left
        assertEquals(100, shown().getWidth());
        assertEquals(200, shown().getHeight());
        assertEquals(BLUE, at(0.25f, 0.25f));
    }

    /** The gallery button shows the newest picture on the device. */
    @Test
    public void galleryButtonShowsTheNewestPicture() throws Exception {
        // Two 50x50 pictures: red is newer and blue older. They are inserted newest first, so
        // insertion order and date order differ.
        Bitmap older = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888), newer = older.copy(Bitmap.Config.ARGB_8888, true);
        older.eraseColor(BLUE);
        newer.eraseColor(RED);
        for (Bitmap b : new Bitmap[]{newer, older}) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DISPLAY_NAME, "g" + b.getPixel(0, 0) + ".png");
            row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            row.clear();
            // DATE_ADDED is set by a separate update after insert. The values 2000 and 1000 make
            // the red picture the newest.
            row.put(MediaStore.Images.Media.DATE_ADDED, b == newer ? 2000 : 1000);
            activity.getContentResolver().update(uri, row, null, null);
            try (Cursor c = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                c.moveToFirst();
                // Writes the PNG bytes to the file path the DATA column reports, so the picture
                // can be decoded from that row.
                File file = new File(c.getString(0));
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(png(b));
                }
            }
        }
        assertTrue(activity.galleryScanner.getImagePaths().get(1).contains("g" + RED + "-"));
        // Rebuilds the activity so the gallery button loads its thumbnail from the rows now
        // present.
        activity = Robolectric.buildActivity(EditorActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class)).setup().get();
        idle();
        Bitmap thumb = ((BitmapDrawable) activity.galleryButton.getDrawable()).getBitmap();
        assertEquals(200, thumb.getWidth());
        // The thumbnail is 200 px wide and red at its centre, so it shows the newest picture and
        // not the older blue one.
        assertEquals(RED, thumb.getPixel(100, 100));
    }

    @Test
    public void cropKeepsTheChosenAspectRatio() throws Exception {
        pickPhoto(quadrants());
        click(R.id.subcrop);
        assertEquals(View.VISIBLE, activity.cropView.getVisibility());
        // photoWidth and photoHeight are the shown size. The crop rectangle starts by covering all
        // of it.
        int w = activity.photoWidth, h = activity.photoHeight;
        assertEquals(new Rect(0, 0, w, h), activity.cropView.getCropRect());
        click(R.id.lay32);
        click(R.id.llapply);
        assertEquals(View.GONE, activity.cropView.getVisibility());
        // The 3:2 choice keeps the height and trims the width to h * 3 / 2, with 1 px tolerance
        // for rounding. For example, h = 100 gives a width of 150.
        assertEquals(h * 3 / 2, shown().getWidth(), 1);
        assertEquals(h, shown().getHeight());

        // the cut-out tool puts a 9:16 piece on the photo as a new layer
        click(R.id.subcrop);
        // The cut-out tool makes a StickerView layer rather than replacing the photo. The
        // tolerance of 0.02 allows for whole-pixel rounding of the 9:16 rectangle.
        click(R.id.ivCroptool);
        click(R.id.ivCropdone);
        assertEquals(1, activity.clipartLayer.getChildCount());
        assertTrue(activity.clipartLayer.getChildAt(0) instanceof StickerView);
        Rect piece = activity.cropView.getCropRect();
        assertEquals(9 / 16f, piece.width() / (float) piece.height(), 0.02f);
    }

    @Test
    public void rotateCountsQuartersBothWaysFlipsAndTilts() throws Exception {
        pickPhoto(quadrants());
        click(R.id.subrotate);
        // Right puts blue top left. Left goes back to red with quarter 0. A second Left wraps the
        // count to 3 rather than -1 and puts green top left.
        click(R.id.ivrotateright);
        assertEquals(BLUE, at(0.25f, 0.25f));
        assertTrue(shown().getHeight() > shown().getWidth());
        click(R.id.ivrotateleft);
        assertEquals(RED, at(0.25f, 0.25f));
        assertEquals(0, activity.rotationQuarter);
        click(R.id.ivrotateleft);
        assertEquals(GREEN, at(0.25f, 0.25f));
        assertEquals(3, activity.rotationQuarter);
        click(R.id.ivrotateright);
        // Right returns to quarter 0 with red top left. The horizontal flip then gives green, red
        // / yellow, blue, so green is top left.
        click(R.id.ivfliphor);
        assertEquals(GREEN, at(0.25f, 0.25f));
        click(R.id.llapply);
        // the next rotation starts from the flipped photo
        click(R.id.subrotate);
        click(R.id.ivrotateright);
        click(R.id.ivrotateleft);
        // Right then Left cancel each other on the flipped base. A vertical flip of green, red /
        // yellow, blue brings yellow to the top left.
        assertEquals(GREEN, at(0.25f, 0.25f));
        click(R.id.ivflipver);
        assertEquals(YELLOW, at(0.25f, 0.25f));

        // the tilt bar turns the preview's horizon
        Bitmap level = Bitmap.createBitmap(activity.imageRotate.getWidth(), activity.imageRotate.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap tilted = level.copy(Bitmap.Config.ARGB_8888, true);
        activity.rotateSeekBar.setProgress(20);
        activity.imageRotate.draw(new Canvas(level));
        activity.rotateSeekBar.setProgress(35);
        activity.imageRotate.draw(new Canvas(tilted));
        assertFalse(level.sameAs(tilted));
    }

    /** A flip made in the rotate panel is kept by the next rotation, and Back there drops an unapplied rotation. */
    @Test
    public void rotatePanelKeepsAFlipAndBackCancelsARotation() throws Exception {
        pickPhoto(quadrants());
        click(R.id.subrotate);
        click(R.id.ivfliphor);
        click(R.id.ivrotateright);
        // green, red over yellow, blue turned a quarter clockwise: yellow top left
        assertEquals(YELLOW, at(0.25f, 0.25f));
        click(R.id.llapply);
        click(R.id.subrotate);
        click(R.id.ivrotateright);
        // Back drops the second, unapplied quarter turn, so the applied result with yellow top
        // left stays shown.
        activity.onBackPressed();
        idle();
        assertEquals(YELLOW, at(0.25f, 0.25f));
    }

    @Test
    public void filterMenuListsLookupFiltersAndCancelGoesBack() throws Exception {
        pickPhoto(quadrants());
        click(R.id.subfilter);
        assertEquals(View.VISIBLE, activity.filterPanel.getVisibility());
        assertEquals("filter", activity.effectAdapter.getFolder());
        // The effect adapter reads from the "filter" folder with 19 entries. Cancel returns to the
        // main menu.
        assertEquals(19, activity.effectAdapter.getCount());
        click(R.id.llcancel);
        assertEquals(View.VISIBLE, activity.mainMenu.getVisibility());
    }

    /** Painting blur, then mosaic, along a finger path with the chosen path width. */
    @Test
    public void blurAndMosaicPaintAlongThePath() throws Exception {
        Bitmap checker = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // A checkerboard of 4 px squares, so any smoothing or block averaging changes pixels along
        // the path.
        for (int y = 0; y < 100; y++) for (int x = 0; x < 200; x++) checker.setPixel(x, y, ((x / 4 + y / 4) % 2 == 0) ? Color.BLACK : Color.WHITE);
        pickPhoto(checker);
        Bitmap before = activity.viewToBitmap(activity.photoView);
        int y = activity.photoHeight / 2;
        for (int menu : new int[]{R.id.subblur, R.id.submosaic}) {
            click(menu);
            assertEquals(View.VISIBLE, activity.mosaicView.getVisibility());
            activity.filterSeekBar.setProgress(60);
            // setProgress alone does not call onStopTrackingTouch, so the test calls it directly.
            // Here progress 60 gives a brush radius of 30.
            activity.onStopTrackingTouch(activity.filterSeekBar);
            assertEquals(30, activity.mosaicView.brushRadius);
            drag(activity.mosaicView, 40, y, 120, y);
            click(R.id.llapply);
            Bitmap after = shown();
            int changed = 0;
            for (int x = 40; x < 120; x++) changed += after.getPixel(x, y) != before.getPixel(x, y) ? 1 : 0;
            assertTrue(menu + " changed " + changed, changed > 20);
            // The path ends at x 120 with a radius of 30, reaching about x 150. Samples from x 160
            // on, and 35 px above the path, lie outside it and must stay unchanged.
            for (int x = 160; x < 300; x += 7) assertEquals(before.getPixel(x, y), after.getPixel(x, y));
            assertEquals(before.getPixel(80, y - 35), after.getPixel(80, y - 35));
            // Mosaic is then compared against the blurred result, not against the original.
            before = after;
        }
    }

    /** Blur back shows a square preview of the photo behind it; fill back hides it. */
    @Test
    public void blurBackShowsThePreviewAndFillBackHidesIt() throws Exception {
        pickPhoto(quadrants());
        ImageView back = (ImageView) activity.findViewById(R.id.ivblurback);
        click(R.id.ivBlur1);
        assertEquals(View.VISIBLE, back.getVisibility());
        SeekBar blur = (SeekBar) activity.findViewById(R.id.skBlur);
        // The seek bar's own listener is called so the preview is rebuilt. The wait allows for it
        // arriving later.
        shadowOf(blur).getOnSeekBarChangeListener().onStopTrackingTouch(blur);
        waitFor(() -> back.getDrawable() != null);
        click(R.id.ivFillBack);
        assertEquals(View.GONE, back.getVisibility());
    }

    @Test
    public void frameIsLaidOverThePhoto() throws Exception {
        pickPhoto(quadrants());
        click(R.id.subborder);
        assertEquals("frame", activity.effectAdapter.getFolder());
        itemClick(activity.effectList, 0);
        assertNotNull(activity.frameView.getDrawable());
        click(R.id.llapply);
        // After Apply the frame's colour shows at the left edge, while the inside of the photo
        // keeps its red block. The frame view's drawable then no longer holds a bitmap.
        assertEquals(Color.rgb(230, 60, 60), at(0.01f, 0.5f));
        assertEquals(RED, at(0.25f, 0.25f));
        assertNull(((BitmapDrawable) activity.frameView.getDrawable()).getBitmap());
    }

    /** A tap on the photo that deselects an emptied text layer leaves the photo fitted, through Apply and Rotate. */
    @Test
    public void tappedPhotoStaysFittedThroughApplyAndRotate() throws Exception {
        pickPhoto(quadrants());
        Bitmap before = activity.viewToBitmap(activity.photoView);
        click(R.id.subtext);
        // Adds a text layer, then empties its text, so the following background tap removes the
        // layer.
        itemClick(activity.fontList, 0);
        ((TextStickerView) activity.clipartLayer.getChildAt(0)).textView.setText("");
        tapBackground();
        assertEquals(0, activity.clipartLayer.getChildCount());
        // Removing the empty layer must not resize or shift the photo, before or after Apply.
        assertTrue(before.sameAs(activity.viewToBitmap(activity.photoView)));
        click(R.id.llapply);
        assertTrue(before.sameAs(activity.viewToBitmap(activity.photoView)));
        click(R.id.subrotate);
        click(R.id.ivrotateright);
        click(R.id.llapply);
        // turned a quarter clockwise and filling the view that Save writes: blue top left, green bottom right
        Bitmap saved = activity.viewToBitmap(activity.photoView);
        assertEquals(BLUE, saved.getPixel(1, 1));
        assertEquals(GREEN, saved.getPixel(saved.getWidth() - 2, saved.getHeight() - 2));
    }

    @Test
    public void stickersComeFromSixCategories() throws Exception {
        pickPhoto(quadrants());
        click(R.id.substicker);
        assertEquals(View.VISIBLE, activity.stickerGrid.getVisibility());
        int[] categories = {R.id.ivchuck, R.id.ivemotion, R.id.ivflower, R.id.ivglasses, R.id.ivheart, R.id.ivanimal};
        // The six category buttons map in order to stic_cat_2 through 6, then the animal button to
        // stic_cat_1.
        int[] folders = {2, 3, 4, 5, 6, 1};
        for (int i = 0; i < 6; i++) {
            click(categories[i]);
            assertEquals("sticker/stic_cat_" + folders[i], activity.tapAdapter.getFolder());
        }
        // Adds the animal sticker, then the second heart sticker, and moves the heart 100 px
        // right. Apply flattens both into the photo and empties clipartLayer.
        itemClick(activity.stickerGrid, 0);
        click(R.id.ivheart);
        itemClick(activity.stickerGrid, 1);
        assertEquals(2, activity.clipartLayer.getChildCount());
        StickerView second = (StickerView) activity.clipartLayer.getChildAt(1);
        second.setTranslationX(100);
        click(R.id.llapply);
        assertEquals(0, activity.clipartLayer.getChildCount());
        // the animal disc at the top left, the heart square moved right, over the flattened photo
        int pad = (int) (4 * activity.getResources().getDisplayMetrics().density);
        assertEquals(0xff, Color.alpha(shown().getPixel(pad + 32, pad + 32)));
        assertNotEquals(RED, shown().getPixel(pad + 32, pad + 32));
        assertNotEquals(RED, shown().getPixel(100 + pad + 32, pad + 32));
        assertEquals(RED, shown().getPixel(pad + 32, 75));
    }

    @Test
    public void textLayerTakesFontColourStyleAndGravity() throws Exception {
        pickPhoto(quadrants());
        click(R.id.subtext);
        assertEquals(View.VISIBLE, activity.fontList.getVisibility());
        itemClick(activity.fontList, 1);
        TextStickerView text = (TextStickerView) activity.clipartLayer.getChildAt(0);
        // The font at list index 1 is loaded from assets/fonts by name from fontNames.
        assertEquals(Typeface.createFromAsset(activity.getAssets(), "fonts/" + activity.fontNames[1]), text.textView.getTypeface());
        click(R.id.ivcolortext);
        itemClick(activity.colorList, 5);
        assertEquals(activity.colorPalette[5], text.textView.getCurrentTextColor());
        click(R.id.ivadjusttext);
        assertEquals(View.VISIBLE, activity.textAlignPanel.getVisibility());
        click(R.id.ivgravityright);
        // Only the horizontal gravity bits are compared, so any vertical gravity is ignored.
        assertEquals(Gravity.RIGHT, text.textView.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        click(R.id.ivtextbold);
        assertTrue(text.textView.getTypeface().isBold());
        click(R.id.ivtextshadow);
        assertEquals(Color.WHITE, text.textView.getShadowColor());
        Bitmap before = activity.viewToBitmap(activity.photoView);
        click(R.id.llapply);
        assertEquals(0, activity.clipartLayer.getChildCount());
        // Apply flattens the text into the photo, so the shown bitmap differs from the earlier
        // view snapshot.
        assertFalse(before.sameAs(shown()));
    }

    @Test
    public void emptiedTextLayerGoesAndIdsStayUnique() throws Exception {
        pickPhoto(quadrants());
        click(R.id.subtext);
        itemClick(activity.fontList, 0);
        TextStickerView first = (TextStickerView) activity.clipartLayer.getChildAt(0);
        tapBackground();
        itemClick(activity.fontList, 0);
        // The second layer is added while the first is deselected. It lands at index 1.
        TextStickerView second = (TextStickerView) activity.clipartLayer.getChildAt(1);
        first.textView.setText("");
        tapBackground();
        // Emptying the first layer and tapping the background removes it, leaving one layer.
        assertEquals(1, activity.clipartLayer.getChildCount());
        itemClick(activity.fontList, 0);
        TextStickerView third = (TextStickerView) activity.clipartLayer.getChildAt(1);
        // The new layer takes index 1 again but must not reuse the second layer's id.
        assertNotEquals(second.getId(), third.getId());
        click(R.id.ivcolortext);
        itemClick(activity.colorList, 7);
        assertEquals(activity.colorPalette[7], third.textView.getCurrentTextColor());
        // The colour goes only to the selected third layer; the second keeps its own colour.
        assertNotEquals(activity.colorPalette[7], second.textView.getCurrentTextColor());
    }

    /** A font chosen for the selected text layer stays that layer's font when the layer is clicked. */
    @Test
    public void textLayerKeepsTheFontLastChosenForIt() throws Exception {
        pickPhoto(quadrants());
        click(R.id.subtext);
        itemClick(activity.fontList, 0);
        itemClick(activity.fontList, 1);
        assertEquals(1, activity.selectedFontIndex);
        activity.clipartLayer.getChildAt(0).performClick();
        // Clicking the layer must not reset selectedFontIndex to the font it was created with.
        assertEquals(1, activity.selectedFontIndex);
    }

    /** A two-finger pinch on a sticker holds its scale, and the finger left after it drags on from where it is. */
    @Test
    public void stickerPinchHoldsItsScaleAndTheRemainingFingerDragsSmoothly() throws Exception {
        pickPhoto(quadrants());
        click(R.id.substicker);
        click(R.id.ivanimal);
        itemClick(activity.stickerGrid, 0);
        View sticker = activity.clipartLayer.getChildAt(0);
        // second shifts pointer index 1 into the action's pointer-index bits, so POINTER_DOWN and
        // POINTER_UP refer to the second finger.
        int y = sticker.getHeight() / 2, second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        activity.clipartLayer.dispatchTouchEvent(EditorTests.touch(MotionEvent.ACTION_DOWN, 20, y));
        activity.clipartLayer.dispatchTouchEvent(EditorTests.touch(MotionEvent.ACTION_POINTER_DOWN | second, 20, y, 50, y));
        // the fingers held at twice their first spacing
        for (int i = 0; i < 2; i++) {
            // The fingers start 30 px apart (20 to 50) and move 60 px apart (5 to 65), giving
            // scale 2. The same move repeated must not compound the scale.
            activity.clipartLayer.dispatchTouchEvent(EditorTests.touch(MotionEvent.ACTION_MOVE, 5, y, 65, y));
            assertEquals(2, sticker.getScaleX(), 0.01);
        }
        activity.clipartLayer.dispatchTouchEvent(EditorTests.touch(MotionEvent.ACTION_POINTER_UP | second, 5, y, 65, y));
        activity.clipartLayer.dispatchTouchEvent(EditorTests.touch(MotionEvent.ACTION_MOVE, 5, y));
        activity.clipartLayer.dispatchTouchEvent(EditorTests.touch(MotionEvent.ACTION_MOVE, 15, y));
        // After the second finger lifts, the remaining finger moves from x 5 to 15. The 10 px
        // translation shows it continues from its current position without a jump.
        assertEquals(10, sticker.getTranslationX(), 0.01);
    }

    /** A tap on the photo around the layers deselects them. */
    void tapBackground() {
        long t = SystemClock.uptimeMillis();
        // Touches at (300, 150) inside resizeLayout, away from the layers, then idles so the click
        // and deselect handlers run.
        activity.resizeLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 150, 0));
        activity.resizeLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 300, 150, 0));
        idle();
    }

    @Test
    public void brushPaintsInSizeAndColourDashesAndErases() throws Exception {
        pickPhoto(quadrants());
        click(R.id.subbrush);
        assertEquals(View.VISIBLE, activity.drawingView.getVisibility());
        // Progress 19 and a drag along y 30: pixels 8 px below the path are painted, while 15 px
        // below the photo shows through.
        activity.brushSeekBar.setProgress(19);
        itemClick(activity.colorList, 50);
        int colour = activity.colorPalette[50];
        drag(activity.drawingView, 20, 30, 300, 30);
        Bitmap drawn = activity.viewToBitmap(activity.drawingView);
        assertEquals(colour, drawn.getPixel(150, 30));
        assertEquals(colour, drawn.getPixel(150, 38));
        assertEquals(RED, drawn.getPixel(150, 45));
        // dash tapped twice still draws dashes
        click(R.id.ivdrawdash);
        click(R.id.ivdrawdash);
        drag(activity.drawingView, 20, 120, 300, 120);
        drawn = activity.viewToBitmap(activity.drawingView);
        int gaps = 0;
        for (int x = 40; x < 280; x++) gaps += drawn.getPixel(x, 120) != colour ? 1 : 0;
        // Of the 240 sampled pixels, between 41 and 199 must differ from the colour, so the line
        // is neither solid nor empty.
        assertTrue("gaps " + gaps, gaps > 40 && gaps < 200);
        // the blur brush leaves a soft edge past the brush width
        click(R.id.ivdrawblur);
        drag(activity.drawingView, 20, 75, 150, 75);
        // The point is 14 px below a path at y 75. It must not be pure blue, showing a soft edge
        // there.
        assertNotEquals(BLUE, activity.viewToBitmap(activity.drawingView).getPixel(80, 89));
        // the eraser brings the photo back; colours do not change it
        click(R.id.iverase);
        assertTrue(activity.drawingView.isErasing());
        // Picking a colour while erasing must not switch the eraser off.
        itemClick(activity.colorList, 3);
        drag(activity.drawingView, 20, 30, 300, 30);
        click(R.id.llapply);
        // The erased stroke at y 30 shows the photo's red and green again after Apply.
        assertEquals(RED, at(0.45f, 30f / activity.photoHeight));
        assertEquals(GREEN, at(0.9f, 30f / activity.photoHeight));
    }

    @Test
    public void saveWritesToPicturesThenShares() throws Exception {
        click(R.id.save_btn);
        // Saving before any photo is imported only shows this toast.
        assertEquals("Please import your image to editor !", ShadowToast.getTextOfLatestToast());
        pickPhoto(quadrants());
        click(R.id.save_btn);
        // The save finishes later, so the test waits for the toast that names the saved image's
        // DCIM path.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Image is saved at DCIM/" + activity.getString(R.string.app_name) + "/image_"));
        Uri saved;
        try (Cursor row = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.RELATIVE_PATH}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertTrue(row.getString(1).startsWith("DCIM/" + activity.getString(R.string.app_name)));
            saved = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getLong(0));
        }
        Bitmap jpeg = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(saved));
        // The saved JPEG keeps the photo's shown width.
        assertEquals(activity.photoWidth, jpeg.getWidth());

        click(R.id.share_btn);
        Intent[] chooser = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Started intents are read until an ACTION_CHOOSER appears; other intents are skipped.
            chooser[0] = next != null && Intent.ACTION_CHOOSER.equals(next.getAction()) ? next : chooser[0];
            return chooser[0] != null;
        });
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is its own MediaStore image, not the row just saved.
        assertNotEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void backAsksBeforeClosing() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Close Edit Photo", ((TextView) dialog.findViewById(R.id.ti_text)).getText().toString());
        // btn_2 dismisses the dialog and keeps the editor open; btn_1 finishes the activity.
        dialog.findViewById(R.id.btn_2).performClick();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_1).performClick();
        assertTrue(activity.isFinishing());
    }
}
