package com.dramevio.birthdaycameraapp.blendereffect;

import static com.dramevio.birthdaycameraapp.blendereffect.EditorTests.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dramevio.birthdaycameraapp.model.ImageGroup;
import com.dramevio.birthdaycameraapp.util.FrameListLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** With the server out of reach, the editors' catalogues come from the bundled json/ assets. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCataloguesTest {

    private static List<ImageGroup> loadOffline(String type, String asset) throws Exception {
        final List<ImageGroup> result = new ArrayList<>();
        new FrameListLoader(Robolectric.buildActivity(android.app.Activity.class).setup().get(),
                type, "http://127.0.0.1:1/" + asset, asset, result::addAll);
        idleUntil(() -> !result.isEmpty());
        return result;
    }

    @Test
    public void blenderAndOverlayCataloguesHaveNamedCategoriesOfSmallImages() throws Exception {
        for (String[] c : new String[][]{{"blender", "blender.json"}, {"overlay", "overlay.json"}}) {
            List<ImageGroup> groups = loadOffline(c[0], c[1]);
            assertEquals(2, groups.size());
            for (ImageGroup group : groups) {
                assertTrue(group.getTitle().length() > 0);
                assertTrue(group.getUrl().contains("/small/"));
                for (String url : group.getUrls()) assertTrue(url, url.contains("/small/") && url.endsWith(".jpg"));
            }
        }
    }
}
