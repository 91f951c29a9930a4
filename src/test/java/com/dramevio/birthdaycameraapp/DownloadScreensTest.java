/*
 * Robolectric tests for the frame and sticker download screens, run against a local content server
 * that serves the stubs folder. The server is started once for the class and stopped at the end.
 * Each test builds an activity and uses waitFor to wait until the category list's adapter has
 * filled in the background. It then clicks through categories and tiles and reads the result code
 * and the "fullImagePath" extra the activity sets before finishing. Tests that need an unreachable
 * server stop the shared one and start a new one in a finally block, so later tests still find a
 * server running.
 */
package com.dramevio.birthdaycameraapp;

import static com.dramevio.birthdaycameraapp.CollageTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dramevio.birthdaycameraapp.constants.IntentKeys;
import com.dramevio.birthdaycameraapp.util2.AppUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadScreensTest {
    /**
     * Reassigned by the tests that restart the server, so stop() at class end stops whichever
     * instance is current.
     */
    private static ContentServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = startServer();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Waits until the adapter has more than n items, then clicks. performItemClick with a null
     * view calls the item-click listener directly, so the grid needs no laid-out children. Idling
     * afterwards runs whatever the listener posted to the main looper.
     */
    private static void click(android.widget.AdapterView<?> list, int n) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > n);
        list.performItemClick(null, n, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void frameCatalogueReturnsTheChosenFramesFullImage() throws Exception {
        DownloadFrameActivity activity = Robolectric.buildActivity(DownloadFrameActivity.class, new Intent()).setup().get();
        ListView categories = activity.findViewById(R.id.lstSticker);
        GridView frames = activity.findViewById(R.id.gridSticker);
        // The stub catalogue has two categories; clicking before both arrive would hit a short or
        // missing adapter.
        waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2);
        // Zero-based positions 1 and 2 pick the second category and its third frame, which the
        // stub paths name cat2 and full3.
        click(categories, 1);
        click(frames, 2);
        ShadowActivity shadow = shadowOf(activity);
        // The screen finishes with result code 90 and the frame's full-image URL. It also stores
        // the catalogue's timestamp under the datetimeFrame preference.
        assertEquals(90, shadow.getResultCode());
        assertEquals("http://127.0.0.1:8765/frames/cat2/full3.png", shadow.getResultIntent().getStringExtra("fullImagePath"));
        assertTrue(activity.isFinishing());
        assertEquals("2026-12-18 10:00:00", com.dramevio.birthdaycameraapp.util2.AppUtils.getPrefString(activity, "datetimeFrame"));
    }

    /** With the server stopped the bundled list shows: previews that load, each tile picking the frame it shows. */
    @Test
    public void unreachableServerShowsTheBundledFramesEachPickingTheFrameItShows() throws Exception {
        // With the server down, the screen falls back to the list bundled in assets.
        server.stop();
        try {
            DownloadFrameActivity activity = Robolectric.buildActivity(DownloadFrameActivity.class, new Intent()).setup().get();
            ListView categories = activity.findViewById(R.id.lstSticker);
            waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2);
            // Every fallback preview is an asset URI that must decode synchronously through
            // ImageLoader. A null bitmap fails with that URI as the message.
            assertTrue(activity.previewUrls.get(0).startsWith("assets://"));
            for (String preview : activity.previewUrls)
                assertNotNull(preview, ImageLoader.getInstance().loadImageSync(preview));
            GridView grid = activity.findViewById(R.id.gridSticker);
            // Building tile 3 directly lets the test wait for its thumbnail to load before
            // clicking the same position, so the frame it shows and the frame it returns can be
            // compared.
            View tile = grid.getAdapter().getView(3, null, grid); // frame 3's thumbnail; picking it returns frame 3
            waitFor(() -> ((android.widget.ImageView) tile.findViewById(R.id.ivIcon)).getDrawable() instanceof BitmapDrawable);
            click(grid, 3);
            assertEquals("assets://textures/frames/3.png", shadowOf(activity).getResultIntent().getStringExtra("fullImagePath"));
        } finally {
            // Restarting in finally keeps a server up for later tests even when an assertion above
            // fails.
            server = startServer();
        }
    }

    /** A cached frame without a full image gets no tile, so the tiles after it still pick the frame they show. */
    @Test
    public void cachedFrameWithoutAFullImageGetsNoTile() throws Exception {
        server.stop();
        try {
            // A cached catalogue is stored under FrameJsonResponce before the activity starts. Its
            // one category has two entries, and only the second has a full_image. The grid
            // therefore has one tile, and position 0 returns "B".
            AppUtils.saveString(RuntimeEnvironment.getApplication(), "FrameJsonResponce", "{\"category\":[{\"name\":\"A\",\"preview\":\"p\",\"color_code\":\"000000\","
                    + "\"sub_category\":[{\"preview\":\"a\"},{\"preview\":\"b\",\"full_image\":\"B\"}]}]}");
            DownloadFrameActivity activity = Robolectric.buildActivity(DownloadFrameActivity.class, new Intent()).setup().get();
            GridView grid = activity.findViewById(R.id.gridSticker);
            waitFor(() -> grid.getAdapter() != null);
            assertEquals(1, grid.getAdapter().getCount());
            click(grid, 0);
            assertEquals("B", shadowOf(activity).getResultIntent().getStringExtra("fullImagePath"));
        } finally {
            server = startServer();
        }
    }

    /** Without a connection both download screens show their bundled lists instead of staying empty. */
    @Test
    public void withoutAConnectionBothDownloadScreensShowTheirBundledLists() throws Exception {
        // A null active network makes both screens see no connection, even though the server is
        // still running.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DownloadFrameActivity frames = Robolectric.buildActivity(DownloadFrameActivity.class, new Intent()).setup().get();
        ListView frameCategories = frames.findViewById(R.id.lstSticker);
        waitFor(() -> frameCategories.getAdapter() != null && frameCategories.getAdapter().getCount() == 2);
        click(frames.findViewById(R.id.gridSticker), 3);
        assertEquals("assets://textures/frames/3.png", shadowOf(frames).getResultIntent().getStringExtra("fullImagePath"));

        // Offline, the sticker screen shows its bundled list with one category.
        DownloadStickerActivity stickers = Robolectric.buildActivity(DownloadStickerActivity.class).setup().get();
        ListView stickerCategories = stickers.findViewById(R.id.lstSticker);
        waitFor(() -> stickerCategories.getAdapter() != null && stickerCategories.getAdapter().getCount() == 1);
    }

    @Test
    public void birthdayModeShowsOnlyBirthdayFramesAndOpensTheCollageWithOne() throws Exception {
        // The notification flags switch the frame screen to birthday mode: the category list is
        // hidden and the title ends with the name taken from the message.
        Intent intent = new Intent().putExtra(IntentKeys.fromNotificationKey, true).putExtra(IntentKeys.fromMsgKey, "Anna's birthday");
        DownloadFrameActivity activity = Robolectric.buildActivity(DownloadFrameActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.lstSticker).getVisibility());
        assertTrue(((android.widget.TextView) activity.findViewById(R.id.tvTitle)).getText().toString().endsWith("to Anna"));
        GridView frames = activity.findViewById(R.id.gridSticker);
        click(frames, 0);
        // In this mode a tile click starts MainActivity with the frame URL instead of returning a
        // result.
        Intent collage = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), collage.getComponent().getClassName());
        String url = collage.getStringExtra("fullImagePath");
        assertEquals("http://127.0.0.1:8765/frames/cat1/full1.png", url);

        // Replays the started intent into MainActivity and waits until grid child 3 gets a bitmap
        // background, meaning the frame was loaded. destroy then ends that activity's lifecycle.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, collage).setup();
        waitFor(() -> AppState.grid.getChildAt(3).getBackground() instanceof BitmapDrawable);
        main.destroy();
    }

    @Test
    public void stickerCatalogueReturnsTheChosenSticker() throws Exception {
        // The sticker screen answers with result code 8. The second tile of the first category
        // maps to big/2.png.
        DownloadStickerActivity activity = Robolectric.buildActivity(DownloadStickerActivity.class).setup().get();
        ListView categories = activity.findViewById(R.id.lstSticker);
        waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2);
        click(activity.findViewById(R.id.gridSticker), 1);
        assertEquals(8, shadowOf(activity).getResultCode());
        assertEquals("http://127.0.0.1:8765/instamag/cat1/big/2.png", shadowOf(activity).getResultIntent().getStringExtra("fullImagePath"));
    }
}
