/*
 * Tests the GIF screen's category drawer both with the local ContentServer running and with no
 * server. With the server up, the drawer fills asynchronously. The toolbar title follows the
 * category named in the intent's "category" extra, then whichever drawer item is clicked. Without
 * a server, the progress dialog closes, the drawer stays without an adapter, and the screen keeps
 * its default title and stays open.
 */
package com.dramevio.birthdaycameraapp.gif;

import static com.dramevio.birthdaycameraapp.CollageTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.dramevio.birthdaycameraapp.R;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GifActivityTest {

    @Test
    public void drawerListsServedCategoriesAndTitleFollowsTheChosenOne() throws Exception {
        // The server is started inside this test and stopped in finally, so a failing assertion
        // still frees the port for later tests.
        ContentServer server = new ContentServer(new File("stubs/content"), ContentServer.PORT).start();
        try {
            GifActivity activity = Robolectric.buildActivity(GifActivity.class,
                    new Intent().putExtra("category", "wishes")).setup().get();
            ListView drawer = activity.findViewById(R.id.left_drawer);
            // The drawer gets its adapter only once the served categories arrive.
            waitFor(() -> drawer.getAdapter() != null);

            ListAdapter items = drawer.getAdapter();
            assertEquals(3, items.getCount());
            assertEquals("Birthday", items.getItem(0));
            assertEquals("Wishes", items.getItem(1));
            assertEquals("Love", items.getItem(2));
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            // The extra "wishes" selects the item shown as "Wishes".
            assertEquals("Wishes", toolbar.getTitle().toString());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // Clicks position 2 with id 2 and no item view; the title must switch to that item's
            // text.
            drawer.performItemClick(null, 2, 2);
            assertEquals("Love", toolbar.getTitle().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void serverDownLeavesTheScreenUsable() throws Exception {
        // This test starts no server and passes no category extra.
        GifActivity activity = Robolectric.buildActivity(GifActivity.class, new Intent()).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(((ListView) activity.findViewById(R.id.left_drawer)).getAdapter());
        // With nothing loaded, the toolbar keeps the title "Gif".
        assertEquals("Gif", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertFalse(activity.isFinishing());
    }
}
