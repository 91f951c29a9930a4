/*
 * Exercises the PIP editor under Robolectric, opened with a generated 320x320 photo through the
 * intent pipIntent builds. setUp waits until the frame view shows a bitmap, because the first
 * frame arrives asynchronously. The tests read bitmaps back from three image views: the foreground
 * photo that moves when dragged, the composed background whose alpha inWindow probes, and the
 * frame overlay. With these they check frame picking, dragging, replacing the photo, saving and
 * sharing. Saving and sharing both leave a file in the app's own pictures folder, which savedFile
 * looks up.
 */
package com.dramevio.birthdaycameraapp.effect.pip;

import static com.dramevio.birthdaycameraapp.effect.pip.PipTestSupport.inWindow;
import static com.dramevio.birthdaycameraapp.effect.pip.PipTestSupport.photo;
import static com.dramevio.birthdaycameraapp.effect.pip.PipTestSupport.pipIntent;
import static com.dramevio.birthdaycameraapp.CollageTests.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.birthdaycameraapp.CollageTests;
import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.effect.pip.ui.PipListAdapter;
import com.dramevio.birthdaycameraapp.util2.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PIPActivityTest {

    /**
     * Built fresh in setUp for every test.
     */
    private PIPActivity activity;

    @Before
    public void openWithPhoto() throws Exception {
        PipTestSupport.freshApp();
        File photo = photo("photo.jpg", 320, 320, Color.BLUE, Color.YELLOW);
        activity = Robolectric.buildActivity(PIPActivity.class, pipIntent(photo)).setup().get();
        // Until the frame bitmap is shown, the background isn't composed either, so tests could
        // otherwise read a half-built screen.
        waitFor(() -> frame() != null);
    }

    private Bitmap shown(int id) {
        // Returns null while a view has no drawable yet; the wait in setUp relies on this. The
        // cast assumes every image set on these views is a BitmapDrawable.
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    private Bitmap frame() {
        return shown(R.id.mFrameIv);
    }

    @Test
    public void opensWithPhotoInFrontOfItsBlurredCopyCutByTheFirstFrame() {
        Bitmap foreground = shown(R.id.iv_mov);
        // Half the display width is the side of the square the foreground photo is decoded to
        // cover.
        int half = activity.getWindowManager().getDefaultDisplay().getWidth() / 2;
        // decoded to cover a half-screen square
        assertEquals(half, Math.min(foreground.getWidth(), foreground.getHeight()));
        // The background is the composed copy whose alpha marks the frame's window.
        Bitmap background = shown(R.id.imageview_id);
        // frame_1's square window is cut out of the background, its border is not
        assertTrue(inWindow(background, 0.25, 0.25));
        // At 10% across and halfway down, the point falls on frame_1's border, which stays opaque.
        assertFalse(inWindow(background, 0.1, 0.5));
        // the photo covers the whole capture area, so it reaches every frame's window
        android.graphics.RectF drawn = new android.graphics.RectF(0, 0, foreground.getWidth(), foreground.getHeight());
        ((ImageView) activity.findViewById(R.id.iv_mov)).getImageMatrix().mapRect(drawn);
        // Mapping the bitmap's bounds through the view's matrix gives its drawn width, which must
        // span the whole capture view.
        assertTrue(drawn.width() >= activity.findViewById(R.id.rlCaptureView).getWidth());
        RecyclerView list = activity.findViewById(R.id.horizontalRecyclerView);
        // A fresh app has no stored downloads, so only the built-in frames are listed.
        assertEquals(AppUtils.frameIds.length, list.getAdapter().getItemCount());
        // its own bar is the only one, over a square picture as the frames are
        assertNull(activity.getSupportActionBar());
        View capture = activity.findViewById(R.id.rlCaptureView);
        // Width equals height because the frames are square.
        assertEquals(capture.getWidth(), capture.getHeight());
    }

    @Test
    public void pickingABuiltInFrameCutsItsWindow() throws Exception {
        Bitmap before = shown(R.id.imageview_id);
        // just above frame_1's window, inside frame_3's tall window
        assertFalse(inWindow(before, 0.5, 0.17));
        RecyclerView list = activity.findViewById(R.id.horizontalRecyclerView);
        ((PipListAdapter.ImageHolder) list.findViewHolderForAdapterPosition(2)).imageView.performClick();
        Bitmap after = shown(R.id.imageview_id);
        // After position 2 (frame_3) is picked, the tall window includes this point but no longer
        // reaches (0.25, 0.5).
        assertTrue(inWindow(after, 0.5, 0.17));
        assertFalse(inWindow(after, 0.25, 0.5));
        // frameRes records the drawable of the chosen frame.
        assertEquals(R.drawable.frame_3, activity.frameRes);
    }

    @Test
    public void dragMovesTheForeground() {
        ImageView foreground = activity.findViewById(R.id.iv_mov);
        float[] start = values(foreground);
        long t = SystemClock.uptimeMillis();
        // Events go straight to the view rather than through the window: a press at (50, 50) and a
        // move to (90, 70) give a drag of +40 in x and +20 in y.
        foreground.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        foreground.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 90, 70, 0));
        foreground.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 70, 0));
        float[] dragged = values(foreground);
        // The drag works on the image matrix, so the scale type must be MATRIX for the translation
        // to show.
        assertEquals(ImageView.ScaleType.MATRIX, foreground.getScaleType());
        assertEquals(start[Matrix.MTRANS_X] + 40, dragged[Matrix.MTRANS_X], 0.01f);
        assertEquals(start[Matrix.MTRANS_Y] + 20, dragged[Matrix.MTRANS_Y], 0.01f);
    }

    private static float[] values(ImageView view) {
        // Fills the matrix's nine values; tests read the translation through MTRANS_X and
        // MTRANS_Y.
        float[] v = new float[9];
        view.getImageMatrix().getValues(v);
        return v;
    }

    @Test
    public void changingTheForegroundPhotoShowsThePickedOne() throws Exception {
        // The change-foreground button opens a chooser for result with request code 99, wrapping a
        // GET_CONTENT intent for images.
        activity.findViewById(R.id.tvChangeFG).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(99, pick.requestCode);
        Intent get = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());

        // A 320x960 red photo with a green centre square, returned as a file URI the way a picker
        // would return it.
        File other = photo("other.jpg", 320, 960, Color.RED, Color.GREEN);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other)));
        Bitmap foreground = shown(R.id.iv_mov);
        // The 1:3 source gives a bitmap more than twice as tall as it is wide, which shows the new
        // photo's aspect ratio is kept.
        assertTrue(foreground.getHeight() > 2 * foreground.getWidth());
        int middle = foreground.getPixel(foreground.getWidth() / 2, foreground.getHeight() / 2);
        // Loose bounds allow for JPEG colour drift; a green centre proves the picked photo is
        // shown, not the original blue and yellow one.
        assertTrue(Color.green(middle) > 200 && Color.red(middle) < 60);
    }

    private File savedFile() {
        // The folder is named after the app, inside the external Pictures files directory; the
        // first file found is taken as the saved one, or null when there is none.
        File dir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), activity.getString(R.string.app_name));
        File[] files = dir.listFiles();
        return files == null || files.length == 0 ? null : files[0];
    }

    @Test
    public void saveWritesTheComposedPictureAsJpegInTheAppPictureFolder() throws Exception {
        activity.findViewById(R.id.btnSave).performClick();
        // The toast is the only signal that the save has finished.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        File saved = savedFile();
        assertNotNull(saved);
        assertTrue(saved.getName().matches("pip_\\d+\\.jpg"));
        assertEquals("Image Saved at " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // The gallery copy must match the saved file byte for byte.
        assertArrayEquals(Files.readAllBytes(saved.toPath()), CollageTests.galleryCopy(activity, saved.getName()));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, enough to read the type and size without loading the pixels.
        options.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(saved)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        assertEquals("image/jpeg", options.outMimeType);
        // The saved picture is as wide as the capture view and square.
        assertEquals(activity.findViewById(R.id.rlCaptureView).getWidth(), options.outWidth);
        assertEquals(options.outWidth, options.outHeight);
    }

    @Test
    public void shareSendsTheSavedPictureThroughTheFileProvider() throws Exception {
        activity.findViewById(R.id.btnShare).performClick();
        // Sharing starts the chooser asynchronously, so the test waits for a started activity to
        // appear.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dramevio.birthdaycameraapp.easyphotopicker.fileprovider", stream.getAuthority());
        // Sharing saves the picture first; the shared URI points at that saved file through the
        // app's FileProvider authority.
        assertTrue(stream.getPath().endsWith(savedFile().getName()));
    }
}
