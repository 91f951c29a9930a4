/*
 * Tests OverlayMainActivity the way BlenderMainActivityTest tests the blender. Each test opens it
 * with a red photo path in the chooser's extra, drives it with EditorTests' steps, and checks the
 * overlay frame, opacity, sticker layers and their handles, text, saving and sharing. The class
 * rule's content server supplies the catalogue and the starting overlay. addSticker adds one
 * confirmed-or-not sticker layer by picking the first catalogue image. Each test destroys the
 * activity to clear static AppState.
 */
package com.dramevio.birthdaycameraapp.blendereffect;

import static com.dramevio.birthdaycameraapp.CollageTests.waitFor;
import static com.dramevio.birthdaycameraapp.blendereffect.EditorTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.dramevio.birthdaycameraapp.AppState;
import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.TextFragment;
import com.dramevio.birthdaycameraapp.classes.StickerView;
import com.dramevio.birthdaycameraapp.util2.AppUtils;

import com.dramevio.birthdaycameraapp.CollageTests;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayMainActivityTest {

    @ClassRule
    public static final ExternalResource SERVER = CollageTests.server();
    private ActivityController<OverlayMainActivity> controller;
    private OverlayMainActivity activity;
    private ViewGroup editArea;


    @Before
    public void openAsTheChooserDoes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, OverlayMainActivity.class)
                .putExtra(AppUtils.EXTRA_OVERLAY_PATH, photo(app, Color.RED).getAbsolutePath());
        controller = Robolectric.buildActivity(OverlayMainActivity.class, intent).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        editArea = activity.findViewById(R.id.rlMainEditView);
    }

    /**
     * Opens sticker mode and picks image 0 of category 0. The sticker is added later, so it waits
     * for one more child and returns that new layer, still unconfirmed.
     */
    private OverlayImageView addSticker() throws Exception {
        int before = editArea.getChildCount();
        click(activity, R.id.tvSticker);
        pick(activity, 0, 0);
        waitFor(() -> editArea.getChildCount() == before + 1);
        return (OverlayImageView) editArea.getChildAt(before);
    }

    /** The editors keep their layers in static AppState until onDestroy clears it. */
    @After
    public void close() {
        controller.destroy();
    }

    /** Save tapped right after opening brings up the save dialog. */
    @Test
    public void firstSaveTapOpensTheSaveDialog() {
        click(activity, R.id.tvSave);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.tvEffect));
    }

    @Test
    public void photoOpensAndMovesUnderTheFinger() throws Exception {
        final ImageView photo = activity.findViewById(R.id.ivSelectedFromGalleryOrCamera);
        // The photo loads asynchronously here, so the test waits for it before reading pixels.
        waitFor(() -> bitmapOf(photo) != null);
        Bitmap shown = bitmapOf(photo);
        assertTrue(near(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2), Color.RED));

        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        Matrix expected = new Matrix(photo.getImageMatrix());
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 70, 20));
        // The drag from (50, 50) to (70, 20) must translate the matrix by (20, -30).
        expected.postTranslate(20, -30);
        assertEquals(expected, photo.getImageMatrix());
    }

    @Test
    public void overlayComesFromTheCatalogueAndTheSliderSetsItsOpacity() throws Exception {
        final ImageView overlay = activity.findViewById(R.id.ivOverlay);
        // The screen opens with the first Magic overlay (a red frame) from the content server.
        waitFor(() -> bitmapOf(overlay) != null && near(bitmapOf(overlay).getPixel(2, 2), 0xFFE53935));
        click(activity, R.id.tvOverlay);
        pick(activity, 0, 1);
        // The "small" .jpg thumbnail's "full" .png twin: a purple frame, clear in the middle.
        waitFor(() -> bitmapOf(overlay) != null && near(bitmapOf(overlay).getPixel(2, 2), 0xFF8E24AA));
        Bitmap frame = bitmapOf(overlay);
        // The overlay is fully transparent in the middle, so the photo shows through the frame.
        assertEquals(0, Color.alpha(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2)));

        click(activity, R.id.tvOpacity);
        SeekBar opacity = activity.findViewById(R.id.seekBarForOpacity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llOpacity).getVisibility());
        // The opacity slider starts at full alpha, and its progress becomes the overlay's alpha:
        // 120 gives 120.
        assertEquals(255, opacity.getProgress());
        opacity.setProgress(120);
        assertEquals(120, overlay.getImageAlpha());
    }

    @Test
    public void stickersAreDroppedByBackAndKeptWithoutHandlesByOk() throws Exception {
        OverlayImageView first = addSticker();
        activity.onBackPressed();
        // Back in sticker mode detaches the unconfirmed layer from the edit area.
        assertNull(first.getParent());

        OverlayImageView kept = addSticker();
        float cx = kept.getWidth() / 2f, cy = kept.getHeight() / 2f;
        // While handles are shown the layer consumes a touch on its centre.
        assertTrue(kept.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx, cy)));
        kept.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, cx, cy));
        click(activity, R.id.tvSave);
        assertSame(editArea, kept.getParent());
        // Without its handles the layer stays put and lets touches through to the photo.
        assertFalse(kept.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx, cy)));
    }

    @Test
    public void stickerLayerMovesScalesRotatesAndIsDeletedByItsHandles() throws Exception {
        OverlayImageView layer = addSticker();
        float cx = layer.getWidth() / 2f, cy = layer.getHeight() / 2f;
        // For a 400x300 layer, half is 75, so the bottom-right handle sits at (cx+75, cy+75).
        float half = Math.min(layer.getWidth(), layer.getHeight()) / 4f; // placed at half the shorter side
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx, cy));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, cx + 40, cy));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, cx + 40, cy));
        cx += 40;
        // The bottom-right handle turned a quarter clockwise and drawn out to 1.5 times its distance.
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx + half, cy + half));
        // Moves the handle from offset (half, half) to (-1.5 half, 1.5 half) from the centre. With
        // y pointing down that is a quarter turn clockwise at 1.5 times the distance.
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, cx - 1.5f * half, cy + 1.5f * half));
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, cx - 1.5f * half, cy + 1.5f * half));
        // The top-left corner is now at the top right: its delete handle removes the layer.
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx - half, cy - half));
        assertSame(editArea, layer.getParent());
        // Top-left offset (-half, -half) turned a quarter clockwise is (half, -half), and at 1.5
        // times it lands where this touch goes.
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx + 1.5f * half, cy - 1.5f * half));
        assertNull(layer.getParent());
    }

    @Test
    public void textFromTheTextPanelGoesIntoThePictureOnOk() {
        click(activity, R.id.tvText);
        assertTrue(AppState.currentFragment instanceof TextFragment);
        ((EditText) AppState.currentFragment.getView().findViewById(R.id.edittextText)).setText("Cheers");
        click(activity, R.id.tvSave);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.flTextView).getVisibility());
        StickerView text = (StickerView) AppState.overlayLayout.getChildAt(0);
        assertEquals("Cheers", text.getText());
        assertTrue(isDescendant(editArea, text));
        // After Ok the text fragment is removed and its container hidden.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_continer));
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_continer).getVisibility());
    }

    @Test
    public void saveWritesTheComposedPictureAndShareUsesOverlaysFileProvider() throws Exception {
        click(activity, R.id.tvOpacity);
        // Ok leaves opacity mode, so saveDialog's Save opens the dialog.
        click(activity, R.id.tvSave);
        saveDialog(activity, R.id.tvSave);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        File file = saved(activity, "Overlay_");
        // Overlay pictures use the Overlay_ prefix and their own toast wording.
        assertEquals("Overlay Image is saved at " + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        byte[] data = Files.readAllBytes(file.toPath());
        assertArrayEquals(data, CollageTests.galleryCopy(activity, file.getName()));
        Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
        assertEquals(editArea.getWidth(), picture.getWidth());
        // The centre of the saved picture shows the red photo, since the overlay frame is clear in
        // the middle.
        assertTrue(near(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2), Color.RED));

        // The save dialog opens again after saving, and Share starts a chooser whose EXTRA_INTENT
        // is the send intent.
        saveDialog(activity, R.id.tvShare);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The overlay editor shares through a different file-provider authority from the blender
        // editor.
        assertEquals("com.squareup.picasso.easyphotopicker.fileprovider", uri.getAuthority());
        // The send intent also carries a text extra alongside the picture.
        assertEquals("https://link.example/app", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
