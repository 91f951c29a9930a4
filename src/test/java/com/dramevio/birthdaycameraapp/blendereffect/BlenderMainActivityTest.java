/*
 * Tests BlenderMainActivity as a user drives it. Each test opens the activity with a red 200x150
 * photo path in the extra the chooser sets, then uses EditorTests' steps (click, pick, saveDialog,
 * touch) and checks views, pixels, AppState, saved files and started intents. Catalogue lists come
 * from the content server that the class rule runs for all tests. Results that arrive
 * asynchronously are polled with CollageTests.waitFor. Each test ends by destroying the activity,
 * so the static layers in AppState do not leak into the next test.
 */
package com.dramevio.birthdaycameraapp.blendereffect;

import static com.dramevio.birthdaycameraapp.CollageTests.waitFor;
import static com.dramevio.birthdaycameraapp.blendereffect.EditorTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlenderMainActivityTest {

    /**
     * As a ClassRule the server starts once before the first test of the class and stops after the
     * last, so every test shares it.
     */
    @ClassRule
    public static final ExternalResource SERVER = CollageTests.server();
    private ActivityController<BlenderMainActivity> controller;
    private BlenderMainActivity activity;
    private ImageView photo;


    @Before
    public void openAsTheChooserDoes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, BlenderMainActivity.class)
                .putExtra(AppUtils.EXTRA_BLENDER_PATH, photo(app, Color.RED).getAbsolutePath());
        // setup() brings the activity to resumed and visible, so its views exist and are laid out
        // when the test starts.
        controller = Robolectric.buildActivity(BlenderMainActivity.class, intent).setup();
        activity = controller.get();
        // Runs tasks queued on the paused main looper during startup, so the photo the activity
        // sets up is in place before the tests read the views.
        shadowOf(Looper.getMainLooper()).idle();
        photo = activity.findViewById(R.id.ivSelectedFromGalleryOrCamera);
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
    public void photoOpensWithFeatheredEdgesOverTheDefaultBackground() {
        Bitmap shown = bitmapOf(photo);
        // The shown bitmap's shorter side must be half the screen width; on a 720 px wide screen
        // that is 360 px.
        int side = activity.getResources().getDisplayMetrics().widthPixels / 2;
        assertEquals(side, Math.min(shown.getWidth(), shown.getHeight()));
        int w = shown.getWidth(), h = shown.getHeight();
        // Feathering leaves the corner fully transparent while the centre keeps the photo's red,
        // compared with near because the photo went through JPEG.
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
        assertTrue(Color.alpha(shown.getPixel(w / 2, h / 2)) > 0);
        assertTrue(near(shown.getPixel(w / 2, h / 2), Color.RED));
        // 230 is the opacity the ImageView starts with before any slider is touched.
        assertEquals(230, photo.getImageAlpha());
        assertNotNull(((ImageView) activity.findViewById(R.id.ivBackGround)).getDrawable());
    }

    @Test
    public void featherAndOpacitySlidersKeepTheirValueOnOkAndRestoreItOnBack() {
        SeekBar border = activity.findViewById(R.id.seekBarForBorder);
        SeekBar opacity = activity.findViewById(R.id.seekBarForVisibility);
        int y = bitmapOf(photo).getHeight() / 2;
        // Alpha 20 px in from the left edge at mid-height, under the starting feather; the
        // narrower feather later must raise it by more than 100.
        int wideFeather = Color.alpha(bitmapOf(photo).getPixel(20, y));

        click(activity, R.id.tvEffect);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llVisibilitySlider).getVisibility());
        // The opacity slider's progress becomes the image alpha directly, so 100 gives alpha 100.
        opacity.setProgress(100);
        assertEquals(100, photo.getImageAlpha());
        // Save acts as Ok in a slider mode, so 100 becomes the value that Back later returns to.
        click(activity, R.id.tvSave);

        click(activity, R.id.tvBlender);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llBlenderSlider).getVisibility());
        border.setProgress(5);
        assertTrue(Color.alpha(bitmapOf(photo).getPixel(20, y)) > wideFeather + 100);
        click(activity, R.id.tvSave);
        click(activity, R.id.tvBlender);
        border.setProgress(200);
        // Back in feather mode drops the unconfirmed 200 and puts the slider back on the last Ok'd
        // 5.
        activity.onBackPressed();
        assertEquals(5, border.getProgress());

        // Back in opacity mode goes to the last Ok'd opacity, whatever the feather slider did.
        click(activity, R.id.tvEffect);
        opacity.setProgress(40);
        activity.onBackPressed();
        assertEquals(100, photo.getImageAlpha());
    }

    @Test
    public void photoMovesScalesAndRotatesUnderTheFingers() {
        // The start matrix is taken after ACTION_DOWN, so only the move of (30, -10) between down
        // and move should show up as a translation.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        Matrix start = new Matrix(photo.getImageMatrix());
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 90));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 90));
        Matrix expected = new Matrix(start);
        expected.postTranslate(30, -10);
        assertEquals(expected, photo.getImageMatrix());

        // Two fingers 100 px apart on a horizontal line move to 200 px apart on a vertical line:
        // twice the size, turned 90 degrees about their first midpoint (150, 100).
        Matrix before = new Matrix(photo.getImageMatrix());
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // A second finger goes down at (200, 100) while the first stays at (100, 100), giving the
        // 100 px horizontal starting span.
        photo.dispatchTouchEvent(touch(POINTER_2_DOWN, 100, 100, 200, 100));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 0, 150, 200));
        expected.set(before);
        expected.postScale(2, 2, 150, 100);
        expected.postRotate(90, 150, 100);
        // The rotation goes through floating-point trigonometry, so the nine matrix values are
        // compared within 0.01 rather than exactly.
        float[] got = new float[9], want = new float[9];
        photo.getImageMatrix().getValues(got);
        expected.getValues(want);
        assertArrayEquals(want, got, 0.01f);
    }

    @Test
    public void backgroundComesFromTheOnlineCatalogue() throws Exception {
        click(activity, R.id.tvBG);
        // Opening the background list hides the bottom menu. pick then taps category 0 and image 1
        // once the lists load.
        assertEquals(View.GONE, activity.findViewById(R.id.llBottomMenu).getVisibility());
        pick(activity, 0, 1);
        final ImageView background = activity.findViewById(R.id.ivBackGround);
        // The "small" thumbnail's "big" twin (blender/big/2.jpg, green) fills the background.
        waitFor(() -> bitmapOf(background) != null && near(bitmapOf(background).getPixel(5, 5), 0xFF43A047));
    }

    /** A sticker list that comes back while the background list is open goes to the stickers, not into the background list. */
    @Test
    public void aLateStickerListLeavesTheBackgroundListAlone() throws Exception {
        RecyclerView top = activity.findViewById(R.id.hlvCustomList);
        click(activity, R.id.tvBG);
        // Waits for the background list to load, so the later request for the sticker list is the
        // only request still in flight.
        waitFor(() -> top.getAdapter() != null && top.getAdapter().getItemCount() > 0);
        activity.onBackPressed();
        activity.findViewById(R.id.tvSticker).performClick();
        // Cancelling the progress dialog closes it but does not stop the sticker request, which
        // can still come back after the background list is reopened.
        ShadowDialog.getLatestDialog().cancel(); // the sticker list request is still out
        activity.onBackPressed();
        activity.findViewById(R.id.tvBG).performClick();
        RecyclerView.Adapter<?> backgrounds = top.getAdapter();
        // Waits until the top adapter is swapped, which would fail the check below, or until the
        // late sticker reply fills stickerItems. Either way the assertion runs only after the
        // reply has been handled.
        waitFor(() -> top.getAdapter() != backgrounds || !ReflectionHelpers.<List<?>>getField(activity, "stickerItems").isEmpty());
        assertSame(backgrounds, top.getAdapter());
    }

    @Test
    public void withoutAConnectionTheOnlineButtonsDoNothing() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Dialog before = ShadowDialog.getLatestDialog();
        click(activity, R.id.tvBG);
        click(activity, R.id.tvSticker);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llBottomMenu).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.hlvCustomList).getVisibility());
        // Neither button may open a progress dialog, so the latest dialog must be the same object
        // as before.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void stickersFromTheCatalogueAreDroppedByBackAndKeptByOk() throws Exception {
        final ViewGroup editArea = activity.findViewById(R.id.rlMainEditView);
        // Counts children before any sticker, since the edit area already holds the photo and
        // background layers.
        final int base = editArea.getChildCount();
        click(activity, R.id.tvSticker);
        // In sticker mode the Save button is relabelled Ok.
        assertEquals("Ok", ((TextView) activity.findViewById(R.id.tvSave)).getText().toString());
        pick(activity, 0, 2);
        waitFor(() -> editArea.getChildCount() == base + 1);
        assertTrue(editArea.getChildAt(base) instanceof OverlayImageView);
        // Back in sticker mode removes the unconfirmed sticker again.
        activity.onBackPressed();
        assertEquals(base, editArea.getChildCount());

        click(activity, R.id.tvSticker);
        pick(activity, 1, 0);
        waitFor(() -> editArea.getChildCount() == base + 1);
        click(activity, R.id.tvSave);
        // After Ok the sticker stays, and a further Back in the main menu leaves it in place.
        assertEquals(base + 1, editArea.getChildCount());
        activity.onBackPressed();
        assertEquals(base + 1, editArea.getChildCount());
    }

    @Test
    public void textFromTheTextPanelGoesIntoThePictureOnOk() {
        click(activity, R.id.tvText);
        assertTrue(AppState.currentFragment instanceof TextFragment);
        View panel = AppState.currentFragment.getView();
        // The text panel's view must sit inside the fragment container.
        assertSame(activity.findViewById(R.id.fragment_continer), panel.getParent());
        ((EditText) panel.findViewById(R.id.edittextText)).setText("Happy birthday");
        click(activity, R.id.tvSave);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.flTextView).getVisibility());
        StickerView text = (StickerView) AppState.overlayLayout.getChildAt(0);
        assertEquals("Happy birthday", text.getText());
        assertTrue(isDescendant(activity.findViewById(R.id.rlMainEditView), text));
        // Ok commits the text and clears the fragment: AppState drops it, the manager no longer
        // holds it and the container is hidden.
        assertNull(AppState.currentFragment);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_continer));
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_continer).getVisibility());
    }

    @Test
    public void saveWritesTheComposedPictureToTheAppPictureFolder() throws Exception {
        click(activity, R.id.tvBlender);
        ((SeekBar) activity.findViewById(R.id.seekBarForBorder)).setProgress(5);
        // This first Save is the Ok of feather mode, which returns to the main menu. saveDialog's
        // Save then opens the dialog.
        click(activity, R.id.tvSave);
        saveDialog(activity, R.id.tvSave);
        // Saving runs asynchronously; the toast appears once the file is written.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        File file = saved(activity, "Frame_");
        assertEquals("Image is saved at " + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        byte[] data = java.nio.file.Files.readAllBytes(file.toPath());
        // The saved file and its gallery copy must be byte for byte the same.
        assertArrayEquals(data, CollageTests.galleryCopy(activity, file.getName()));
        Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
        View editArea = activity.findViewById(R.id.rlMainEditView);
        // The saved picture has the edit area's exact pixel size.
        assertEquals(editArea.getWidth(), picture.getWidth());
        assertEquals(editArea.getHeight(), picture.getHeight());
        int centre = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        assertTrue(Color.red(centre) > 200 && Color.green(centre) < 80);
    }

    @Test
    public void shareSendsTheSavedPictureThroughTheFileProvider() throws Exception {
        click(activity, R.id.tvEffect);
        // Ok leaves opacity mode, so saveDialog's Save opens the dialog rather than confirming a
        // mode.
        click(activity, R.id.tvSave);
        saveDialog(activity, R.id.tvShare);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared file goes out through the app's file provider, not as a raw file path.
        assertEquals("com.dramevio.birthdaycameraapp.easyphotopicker.fileprovider", uri.getAuthority());
        assertTrue(uri.getLastPathSegment().startsWith("Frame_"));
        assertNotNull(saved(activity, "Frame_"));
    }
}
