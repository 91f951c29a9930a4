/*
 * Runs MessagesActivity against a local ContentServer that serves stubs/content, then without any
 * server. The drawer list fills asynchronously, so waitFor polls until its adapter is set. The
 * toolbar title follows the category extra and later drawer clicks. With no server, the loading
 * dialog must close while the screen stays open with an empty drawer and its default title.
 */
package com.dramevio.birthdaycameraapp.quotes;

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
public class MessagesActivityTest {

    @Test
    public void drawerListsServedCategoriesAndTitleFollowsTheChosenOne() throws Exception {
        // The server must be up before setup(), because the activity starts loading as it is
        // created; stopping it in finally frees the fixed port even when an assertion fails.
        ContentServer server = new ContentServer(new File("stubs/content"), ContentServer.PORT).start();
        try {
            MessagesActivity activity = Robolectric.buildActivity(MessagesActivity.class,
                    new Intent().putExtra("category", "FAMILY")).setup().get();
            ListView drawer = activity.findViewById(R.id.left_drawer);
            waitFor(() -> drawer.getAdapter() != null);

            ListAdapter items = drawer.getAdapter();
            assertEquals(3, items.getCount());
            assertEquals("Birthday", items.getItem(0));
            assertEquals("Friends", items.getItem(1));
            assertEquals("Family", items.getItem(2));
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            assertEquals("Family", toolbar.getTitle().toString());

            // A null view is allowed here; position 1 with id 1 picks "Friends", and the title
            // changes at once.
            drawer.performItemClick(null, 1, 1);
            assertEquals("Friends", toolbar.getTitle().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void serverDownLeavesTheScreenUsable() throws Exception {
        MessagesActivity activity = Robolectric.buildActivity(MessagesActivity.class, new Intent()).setup().get();
        // This relies on a dialog having been shown during loading and waits until it is
        // dismissed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A failed load sets no adapter.
        assertNull(((ListView) activity.findViewById(R.id.left_drawer)).getAdapter());
        assertEquals("Messages", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertFalse(activity.isFinishing());
    }
}
