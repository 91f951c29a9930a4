/*
 * Drives the PIP frame catalogue under Robolectric from start to finish. A local ContentServer
 * serves the catalogue and its images from a folder on disk. The catalogue is opened with the
 * intent the PIP screen starts, a grid cell is tapped, and the tests check the result intent and
 * the frame history kept in the Paper book. Every test starts from PipTestSupport.freshApp; only
 * the tests that call serve() have a reachable server, and tearDown stops it only when one was
 * started. The other tests leave the server down and check the toast, the catalogue cached in
 * preferences and the progress dialog.
 */
package com.dramevio.birthdaycameraapp.effect.pip;

import static com.dramevio.birthdaycameraapp.effect.pip.PipTestSupport.inWindow;
import static com.dramevio.birthdaycameraapp.effect.pip.PipTestSupport.photo;
import static com.dramevio.birthdaycameraapp.effect.pip.PipTestSupport.pipIntent;
import static com.dramevio.birthdaycameraapp.CollageTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.effect.pip.model.PipImage;
import com.dramevio.birthdaycameraapp.effect.pip.ui.PipListAdapter;
import com.dramevio.birthdaycameraapp.util2.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import contentserver.ContentServer;
import io.paperdb.Paper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
// a square screen: downloads are decoded at the screen size, as large as the frames on the server
@Config(qualifiers = "w320dp-h320dp")
public class CategoryPIPImagesActivityTest {

    /**
     * Every expected URL in the result extras and in the history is built from this prefix,
     * through remote() or by plain concatenation.
     */
    private static final String BASE = "http://127.0.0.1:8765/pip/";
    /**
     * Stays null in tests that never call serve(), which is why tearDown checks it before
     * stopping.
     */
    private ContentServer server;

    @Before
    public void setUp() {
        PipTestSupport.freshApp();
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop();
        }
    }

    private void serve() throws Exception {
        // Serves the files under stubs/content on ContentServer.PORT; the address in BASE must
        // reach this server for downloads to succeed.
        server = new ContentServer(new File("stubs/content"), ContentServer.PORT).start();
    }

    private static PipImage remote(String name) {
        // The constructor takes the sample, mask and frame URLs in that order. history() reads
        // getOriginalUrl back, and the assertions show that this returns the frame URL:
        // remote("heart_2") is listed as heart_2_frame.png.
        return new PipImage(BASE + name + "_sample.png", BASE + name + "_mask.png", BASE + name + "_frame.png");
    }

    private CategoryPIPImagesActivity openCatalogue(Intent intent) throws Exception {
        CategoryPIPImagesActivity catalogue = Robolectric.buildActivity(CategoryPIPImagesActivity.class, intent).setup().get();
        ViewPager pager = catalogue.findViewById(R.id.pager);
        // The load is asynchronous and either succeeds or fails. The wait therefore ends on either
        // a pager adapter (catalogue shown) or a toast (load failed), so the failure tests return
        // too.
        waitFor(() -> pager.getAdapter() != null || ShadowToast.getTextOfLatestToast() != null);
        return catalogue;
    }

    private static ArrayList<String> tabTitles(CategoryPIPImagesActivity catalogue) {
        // The tab strip's first child holds one TextView per tab, in catalogue order, so the
        // titles come back in the order the tabs are shown.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) catalogue.findViewById(R.id.tabs)).getChildAt(0);
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** Taps a cell of the first tab and waits until the catalogue hands its result back. */
    private static Intent tap(CategoryPIPImagesActivity catalogue, int cell) throws Exception {
        GridView grid = catalogue.findViewById(R.id.gridview);
        // The grid is filled after the catalogue loads, so cell n exists only once at least n + 1
        // children are laid out.
        waitFor(() -> grid.getChildCount() > cell);
        grid.getChildAt(cell).findViewById(R.id.image).performClick();
        // The click may first start a download before the catalogue hands back its result and
        // finishes, so the wait is on isFinishing rather than on the click itself.
        waitFor(catalogue::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(catalogue).getResultCode());
        return shadowOf(catalogue).getResultIntent();
    }

    private static ArrayList<String> history() {
        ArrayList<String> frames = new ArrayList<>();
        // Keeps the stored order, so index 0 is the frame picked most recently.
        for (PipImage image : Paper.book().<ArrayList<PipImage>>read(AppUtils.PipConstants.pipImagesFolder)) {
            frames.add(image.getOriginalUrl());
        }
        return frames;
    }

    private static Bitmap composed(PIPActivity pip) {
        // The composed background with the frame's window cut out; inWindow probes its alpha.
        return ((BitmapDrawable) ((ImageView) pip.findViewById(R.id.imageview_id)).getDrawable()).getBitmap();
    }

    /** Where the view draws its picture, in the view's coordinates. */
    private static RectF shownArea(PIPActivity pip, int id) {
        ImageView view = pip.findViewById(id);
        // Mapping the drawable's bounds through the image matrix gives the rectangle actually
        // drawn, after any scaling and translation.
        RectF area = new RectF(view.getDrawable().getBounds());
        view.getImageMatrix().mapRect(area);
        return area;
    }

    @Test
    public void downloadedFrameIsAppliedAndListedFirstNextTime() throws Exception {
        serve();
        File photo = photo("photo.jpg", 320, 320, Color.BLUE, Color.YELLOW);
        PIPActivity pip = Robolectric.buildActivity(PIPActivity.class, pipIntent(photo)).setup().get();
        // The download button starts the catalogue for a result instead of showing it directly.
        pip.findViewById(R.id.ivDownload).performClick();
        ShadowActivity.IntentForResult started = shadowOf(pip).getNextStartedActivityForResult();
        assertEquals(98, started.requestCode);
        assertEquals(CategoryPIPImagesActivity.class.getName(), started.intent.getComponent().getClassName());
        // The photo path travels to the catalogue so that it can be handed back with the chosen
        // frame.
        assertEquals(photo.getAbsolutePath(), started.intent.getStringExtra(AppUtils.pipImagePathKey));

        // Opening the catalogue with the captured intent stands for the system starting it.
        CategoryPIPImagesActivity catalogue = openCatalogue(started.intent);
        // "New" has no frames and gets no tab
        assertEquals(Arrays.asList("Hearts", "Classic"), tabTitles(catalogue));
        // Cell 0 of the first tab (Hearts) is heart_1. Its frame comes back as original_url and
        // its mask as thumb_url, and the history now holds that single frame.
        Intent result = tap(catalogue, 0);
        assertEquals(BASE + "heart_1_frame.png", result.getStringExtra("original_url"));
        assertEquals(BASE + "heart_1_mask.png", result.getStringExtra("thumb_url"));
        assertEquals(Arrays.asList(BASE + "heart_1_frame.png"), history());

        // frame_1's window is a square; the heart's window leaves the lower left corner of it covered
        assertTrue(inWindow(composed(pip), 0.25, 0.75));
        // Delivering the result to the PIP screen recuts the background with the heart's mask,
        // which moves the window.
        shadowOf(pip).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertFalse(inWindow(composed(pip), 0.25, 0.75));
        assertTrue(inWindow(composed(pip), 0.5, 0.6));
        assertNull(ShadowToast.getTextOfLatestToast());
        // the cut background and the frame cover the same square, so their windows meet
        waitFor(() -> ((ImageView) pip.findViewById(R.id.mFrameIv)).getDrawable() != null);
        // Flushes pending layout so that both image matrices are final before their drawn areas
        // are compared.
        shadowOf(Looper.getMainLooper()).idle();
        View capture = pip.findViewById(R.id.rlCaptureView);
        assertEquals(new RectF(0, 0, capture.getWidth(), capture.getWidth()), shownArea(pip, R.id.imageview_id));
        assertEquals(shownArea(pip, R.id.imageview_id), shownArea(pip, R.id.mFrameIv));

        // A second PIP screen lists the downloaded frame at position 0, ahead of every built-in
        // frame, hence frameIds.length + 1 items. Tapping it applies the heart's window again.
        PIPActivity next = Robolectric.buildActivity(PIPActivity.class, pipIntent(photo)).setup().get();
        RecyclerView list = next.findViewById(R.id.horizontalRecyclerView);
        assertEquals(AppUtils.frameIds.length + 1, list.getAdapter().getItemCount());
        assertTrue(inWindow(composed(next), 0.25, 0.75));
        ((PipListAdapter.ImageHolder) list.findViewHolderForAdapterPosition(0)).imageView.performClick();
        assertFalse(inWindow(composed(next), 0.25, 0.75));
    }

    @Test
    public void historyPutsTheNewFrameFirstAndKeepsNoDuplicates() throws Exception {
        serve();
        // Seeds the history with two entries, so the test can check that a new pick is put first
        // and that an existing one isn't repeated.
        Paper.book().write(AppUtils.PipConstants.pipImagesFolder, new ArrayList<>(Arrays.asList(remote("heart_2"), remote("classic_1"))));
        Intent intent = new Intent().putExtra(AppUtils.pipImagePathKey, "/photo.jpg");
        tap(openCatalogue(intent), 0);
        // heart_1 was not in the history, so it is added in front and the seeded order is kept
        // behind it.
        assertEquals(Arrays.asList(BASE + "heart_1_frame.png", BASE + "heart_2_frame.png", BASE + "classic_1_frame.png"), history());

        // heart_2 is in the history but not downloaded yet: it is fetched, and the history stays as it is
        Intent result = tap(openCatalogue(intent), 1);
        assertEquals(BASE + "heart_2_frame.png", result.getStringExtra("original_url"));
        assertEquals(Arrays.asList(BASE + "heart_1_frame.png", BASE + "heart_2_frame.png", BASE + "classic_1_frame.png"), history());

        // heart_1 is on disk now: it is handed back at once, with the photo path
        result = tap(openCatalogue(intent), 0);
        assertEquals(BASE + "heart_1_mask.png", result.getStringExtra("thumb_url"));
        // The path from the opening intent is echoed back under the same key.
        assertEquals("/photo.jpg", result.getStringExtra(AppUtils.pipImagePathKey));
    }

    @Test
    public void unreachableServerWithoutCacheTellsTheUser() throws Exception {
        // serve() was not called: nothing answers at the content server's address
        CategoryPIPImagesActivity catalogue = openCatalogue(new Intent());
        // With no cached catalogue either, the user gets this exact toast.
        assertEquals("Something goes wrong, Please try again", ShadowToast.getTextOfLatestToast());
        // No adapter means no tabs were built.
        assertNull(((ViewPager) catalogue.findViewById(R.id.pager)).getAdapter());
        // The progress dialog must not be left showing after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unreachableServerShowsTheCachedCatalogue() throws Exception {
        // The cached JSON has three categories. "Empty" has no sub_category and gets no tab, while
        // "Older" has an entry without orig_url and still gets one.
        AppUtils.savePreference(RuntimeEnvironment.getApplication(), "new_pip_found",
                "{\"category\":[{\"name\":\"Old\",\"sub_category\":[{\"orig_url\":\"" + BASE + "heart_1_frame.png\"}]},"
                        + "{\"name\":\"Empty\"},{\"name\":\"Older\",\"sub_category\":[{\"sample_url\":\"x\"}]}]}");
        CategoryPIPImagesActivity catalogue = openCatalogue(new Intent());
        assertEquals(Arrays.asList("Old", "Older"), tabTitles(catalogue));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A cached copy that doesn't parse doesn't leave the progress dialog up when the server is unreachable. */
    @Test
    public void unreachableServerWithAnUnreadableCacheClosesTheProgressDialog() throws Exception {
        AppUtils.savePreference(RuntimeEnvironment.getApplication(), "new_pip_found", "<html>");
        Robolectric.buildActivity(CategoryPIPImagesActivity.class, new Intent()).setup();
        // No assertion follows: the test passes as soon as the wait sees the dialog closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
