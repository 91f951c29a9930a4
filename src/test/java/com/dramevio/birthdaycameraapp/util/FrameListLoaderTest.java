package com.dramevio.birthdaycameraapp.util;

import static com.dramevio.birthdaycameraapp.CollageTests.waitFor;
import static org.junit.Assert.*;

import android.app.Activity;

import com.dramevio.birthdaycameraapp.model.ImageGroup;
import com.dramevio.birthdaycameraapp.util2.AppUtils;

import com.dramevio.birthdaycameraapp.CollageTests;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;


@RunWith(RobolectricTestRunner.class)
public class FrameListLoaderTest {
    /**
     * This is a class rule, so one server runs for all tests of this class.
     */
    @ClassRule
    public static final ExternalResource SERVER = CollageTests.server();
    private Activity activity;
    private ArrayList<ImageGroup> loaded;


    @Before
    public void open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        loaded = null;
    }

    private void load(String url) throws Exception {
        // The constructor starts the load and nothing else is called. The callback is the only
        // place that sets loaded, which is what waitFor watches.
        new FrameListLoader(activity, "stickers", url, "stickers.json", categories -> loaded = new ArrayList<>(categories));
        waitFor(() -> loaded != null);
    }

    @Test
    public void parsesIconTitleAndImagesOfEachCategory() throws Exception {
        load("http://127.0.0.1:8765/stickers.json");
        assertEquals(2, loaded.size());
        ImageGroup first = loaded.get(0);
        assertEquals("Party", first.getTitle());
        assertEquals("http://127.0.0.1:8765/stickers/cat1/icon.png", first.getUrl());
        assertEquals(3, first.getUrls().size());
        // Expects full URLs under stickers/cat1/ on the same server, with index 1 of the image
        // list being small/2.png.
        assertEquals("http://127.0.0.1:8765/stickers/cat1/small/2.png", first.getUrls().get(1));
        assertEquals("Fun", loaded.get(1).getTitle());
    }

    /** With no list from the server and none cached, the editor's bundled catalogue is read. */
    @Test
    public void failedRequestFallsBackToTheBundledCatalogue() throws Exception {
        new FrameListLoader(activity, "overlay", "http://127.0.0.1:8765/no-such-list.json", "overlay.json", categories -> loaded = new ArrayList<>(categories));
        waitFor(() -> loaded != null);
        assertEquals(2, loaded.size());
        assertTrue(loaded.get(1).getUrls().get(0).endsWith("/small/1.jpg"));
    }

    /** The frame screen's cached catalogue doesn't stop a failed request from reading the bundled one. */
    @Test
    public void failedRequestReadsTheBundledCatalogueEvenWithTheFrameScreensCacheSaved() throws Exception {
        // Reads the fixture file relative to the working directory of the test run and saves it
        // under the key FrameJsonResponce.
        AppUtils.saveString(activity, "FrameJsonResponce", new String(Files.readAllBytes(Paths.get("stubs/content/frames.json")), StandardCharsets.UTF_8));
        new FrameListLoader(activity, "overlay", "http://127.0.0.1:8765/no-such-list.json", "overlay.json", categories -> loaded = new ArrayList<>(categories));
        waitFor(() -> loaded != null);
        assertEquals(2, loaded.size());
    }
}
