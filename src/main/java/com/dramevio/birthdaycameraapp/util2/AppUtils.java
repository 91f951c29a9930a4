package com.dramevio.birthdaycameraapp.util2;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.dramevio.birthdaycameraapp.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by every screen: preferences, assets, connectivity, logging and the
 * intent keys that senders and receivers agree on.
 */
public class AppUtils {

    private static final String TAG = "BirthdayCamera";
    private static final String PREFS = "app_prefs";

    /** Each sender's EXTRA_*_PATH holds the key that its receiver reads. */
    public static final String pipImagePathKey = "pip_image_path";
    public static final String blenderImagePathKey = "blender_image_path";
    public static final String overlayImagePathKey = "overlay_image_path";
    public static final String EXTRA_PIP_PATH = pipImagePathKey;
    public static final String EXTRA_BLENDER_PATH = blenderImagePathKey;
    public static final String EXTRA_OVERLAY_PATH = overlayImagePathKey;

    /** The built-in PIP frames: frame drawable, the mask that cuts its window, and its list preview. */
    public static final int[] frameIds = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4};
    public static final int[] frameMaskIds = {R.drawable.frame_1_mask, R.drawable.frame_2_mask, R.drawable.frame_3_mask, R.drawable.frame_4_mask};
    public static final int[] framePreviewIds = {R.drawable.frame_1_preview, R.drawable.frame_2_preview, R.drawable.frame_3_preview, R.drawable.frame_4_preview};

    public static class PipConstants {
        /** Paper key of the downloaded PIP frames. */
        public static String pipImagesFolder = "pip_images";
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void logEvent(String event, String value) {
        Log.i(TAG, event + ": " + value);
    }

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        logDebug(tag, message);
    }

    public static boolean checkInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return checkInternet(context);
    }

    public static boolean getBooleanPref(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setBooleanPref(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveActivityString(Context context, String key, String value) {
        saveString(context, key, value);
    }

    public static void savePreference(Context context, String key, String value) {
        saveString(context, key, value);
    }

    /** The stored string, or null when none was saved. */
    public static String getPrefString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    /** The stored string, or null when none was saved. */
    public static String getPreference(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    /** Reads a whole asset as UTF-8 text; a leading "/" is allowed. */
    public static String readFromAssets(Context context, String name) throws IOException {
        String path = name.startsWith("/") ? name.substring(1) : name;
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        }
    }

    /**
     * A readable file behind a file or content Uri: the MediaStore DATA column when that file can be
     * read, else a copy of the content in the cache folder; null when nothing can be read.
     */
    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            logException(e);
        }
        File copy = new File(context.getCacheDir(), "shared_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(copy)) {
            copy(in, out);
            return copy.getAbsolutePath();
        } catch (Exception e) {
            logException(e);
            return null;
        }
    }

    /** The same as getRealPath. */
    public static String getPathFromUri(Context context, Uri uri) {
        return getRealPath(context, uri);
    }

    /** A fresh JPEG path in the app's picture folder. */
    public static String getNewImagePath(Activity activity) {
        File dir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), activity.getString(R.string.app_name));
        dir.mkdirs();
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * From Android 10 on, pictures are saved in the app's own folder, which the gallery doesn't
     * index, so a copy goes to the shared Pictures/<app name> folder. Before that they are saved
     * in shared storage, where the media scanner finds them.
     */
    public static void addToGallery(Context context, File file, String mimeType) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            return;
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + context.getString(R.string.app_name));
        ContentResolver resolver = context.getContentResolver();
        try (InputStream in = new FileInputStream(file);
             OutputStream out = resolver.openOutputStream(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values))) {
            copy(in, out);
        } catch (Exception e) {
            logException(e);
        }
    }

    /** Stores the time of the first start once. */
    public static void recordFirstInstall(Context context) {
        if (!prefs(context).contains("first_install_time")) {
            prefs(context).edit().putLong("first_install_time", System.currentTimeMillis()).apply();
        }
    }

    public static boolean isNewStickerFound(Context context) {
        return getBooleanPref(context, "new_sticker_found", false);
    }
}
