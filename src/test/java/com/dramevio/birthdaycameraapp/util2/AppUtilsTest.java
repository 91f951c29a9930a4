package com.dramevio.birthdaycameraapp.util2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesSavedUnderOneNameAreReadUnderTheOther() {
        assertNull(AppUtils.getPrefString(context, "FrameJsonResponce"));
        AppUtils.saveActivityString(context, "FrameJsonResponce", "{}");
        assertEquals("{}", AppUtils.getPrefString(context, "FrameJsonResponce"));
        AppUtils.savePreference(context, "new_pip_found", "[1]");
        assertEquals("[1]", AppUtils.getPreference(context, "new_pip_found"));

        assertTrue(AppUtils.getBooleanPref(context, "isItFirstTime", true));
        AppUtils.setBooleanPref(context, "isItFirstTime", false);
        assertFalse(AppUtils.getBooleanPref(context, "isItFirstTime", true));
    }

    @Test
    public void assetsAreReadWholeWithOrWithoutALeadingSlash() throws Exception {
        String json = AppUtils.readFromAssets(context, "/json/stickers.json");
        assertTrue(json.trim().startsWith("{") && json.trim().endsWith("}"));
        assertEquals(json, AppUtils.readFromAssets(context, "json/stickers.json"));
    }

    @Test
    public void eachSenderKeyIsTheKeyItsReceiverReads() {
        assertEquals(AppUtils.pipImagePathKey, AppUtils.EXTRA_PIP_PATH);
        assertEquals(AppUtils.blenderImagePathKey, AppUtils.EXTRA_BLENDER_PATH);
        assertEquals(AppUtils.overlayImagePathKey, AppUtils.EXTRA_OVERLAY_PATH);
    }

    @Test
    public void pathFromUriGivesFilePathsAndCopiesOtherContent() throws Exception {
        File photo = new File(context.getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        assertEquals(photo.getAbsolutePath(), AppUtils.getPathFromUri(context, Uri.fromFile(photo)));

        Uri shared = Uri.parse("content://com.example.photos/1");
        shadowOf(context.getContentResolver()).registerInputStream(shared, new ByteArrayInputStream(new byte[]{4, 5}));
        String copy = AppUtils.getPathFromUri(context, shared);
        assertArrayEquals(new byte[]{4, 5}, Files.readAllBytes(new File(copy).toPath()));
    }
}
