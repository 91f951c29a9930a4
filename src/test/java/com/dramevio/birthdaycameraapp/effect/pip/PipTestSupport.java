package com.dramevio.birthdaycameraapp.effect.pip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.dramevio.birthdaycameraapp.grid.CollegeApplication;
import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Shared steps of the PIP tests: a fresh image loader per test, photos on disk. */
final class PipTestSupport {

    private PipTestSupport() {
    }

    /** The image loader is a process-wide singleton: bind it to this test's application again. */
    static Context freshApp() {
        Context app = RuntimeEnvironment.getApplication();
        ImageLoader.getInstance().destroy();
        CollegeApplication.initImageLoader(app);
        return app;
    }

    /** A JPEG photo: background colour with a centred square of another colour. */
    static File photo(String name, int width, int height, int background, int square) throws Exception {
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean inSquare = x >= width / 4 && x < width * 3 / 4 && y >= height / 4 && y < height * 3 / 4;
                pixels[y * width + x] = inSquare ? square : background;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** The intent ChooserActivity.openPip sends. */
    static Intent pipIntent(File photo) {
        return new Intent(RuntimeEnvironment.getApplication(), PIPActivity.class)
                .putExtra(AppUtils.EXTRA_PIP_PATH, photo.getAbsolutePath());
    }

    /**
     * Whether the point (fractions of the size) of the composed background lies in the window that
     * the mask cuts: it matches the picture's centre (a window in every frame here), not its corner.
     */
    static boolean inWindow(Bitmap composed, double u, double v) {
        int alpha = alpha(composed, u, v);
        return alpha == alpha(composed, 0.5, 0.5) && alpha != alpha(composed, 0.02, 0.02);
    }

    private static int alpha(Bitmap bitmap, double u, double v) {
        return Color.alpha(bitmap.getPixel((int) (u * bitmap.getWidth()), (int) (v * bitmap.getHeight())));
    }
}
