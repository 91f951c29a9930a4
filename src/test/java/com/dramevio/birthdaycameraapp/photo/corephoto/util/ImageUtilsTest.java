/*
 * Checks ImageUtils saving and rotation with native graphics, so real JPEG bytes are written and
 * decoded. A saved capture must be a JPEG of the bitmap's size, followed by a media-scanner
 * broadcast for that file. A null bitmap must leave no file. rotateToQuarter must round an angle
 * to the nearest quarter turn.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A GL capture saved by the editors: a JPEG of the bitmap's size at the given file, scanned. */
    @Test
    public void savedCaptureIsAJpegOfTheBitmapsSizeAndGetsScanned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap capture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        capture.eraseColor(Color.RED);
        File out = new File(folder.getRoot(), "capture.jpg");
        ImageUtils.initInstance(app).saveBitmap(capture, out);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded: outMimeType, outWidth and outHeight are filled and no pixels
        // are allocated.
        options.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(out)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(64, options.outWidth);
        assertEquals(48, options.outHeight);

        // The shadow records every broadcast sent; the last one is taken, so broadcasts sent
        // earlier do not matter.
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(out), scan.getData());
    }

    @Test
    public void nothingIsWrittenWithoutABitmap() throws Exception {
        File out = new File(folder.getRoot(), "none.jpg");
        ImageUtils.initInstance(RuntimeEnvironment.getApplication()).saveBitmap(null, out);
        assertFalse(out.exists());
    }

    /** The capture is turned to the device orientation in quarter turns. */
    @Test
    public void orientationIsRoundedToTheNearestQuarterTurn() {
        Bitmap frame = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // 80 rounds to 90, a quarter turn swaps 40x30 to 30x40, so the width is 30.
        assertEquals(30, ImageUtils.rotateToQuarter(frame, 80).getWidth());
        // 200 rounds to 180, a half turn, so the width stays 40.
        assertEquals(40, ImageUtils.rotateToQuarter(frame, 200).getWidth());
        // 300 rounds to 270, so the sides swap again.
        assertEquals(30, ImageUtils.rotateToQuarter(frame, 300).getWidth());
        // 20 rounds to 0, and the very same bitmap object comes back rather than a copy.
        assertTrue(ImageUtils.rotateToQuarter(frame, 20) == frame);
    }
}
