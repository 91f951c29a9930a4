/*
 * Groups image, file and media-store helpers for the photo features. Static methods work on their
 * arguments alone, while instance methods read a static context that initInstance sets, and
 * initInstance also creates the AppPrefs instance. Saving compresses a bitmap as JPEG at quality
 * 100 into a file, adds a DCIM copy through MediaStore on API 29 and above, then sends a
 * media-scan broadcast for the file. Loading decodes through Universal Image Loader and then
 * rotates the result by its EXIF orientation, while assets are decoded with BitmapFactory at a
 * chosen sample size.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.util2.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImageUtils {

    /**
     * Null until initInstance runs, and getInstance returns whatever is here.
     */
    private static ImageUtils _instance;

    /**
     * Static, so it is shared by every caller and keeps whichever context the first initInstance
     * call supplied.
     */
    private static Context context;

    private ImageUtils(Context _context) {
        context = _context;
    }

    /**
     * Both streams are closed on every path, including when an IOException occurs during read or
     * write. A zero-byte read also ends the loop, which FileInputStream does not return before end
     * of file.
     */
    public static void copyFile(File src, File dst) throws IOException {
        FileInputStream fis = new FileInputStream(src);
        try {
            FileOutputStream fos = new FileOutputStream(dst);
            try {
                byte[] buf = new byte[1024];
                int i = 0;
                while ((i = fis.read(buf)) > 0) {
                    fos.write(buf, 0, i);
                }
            } finally {
                fos.close();
            }
        } finally {
            fis.close();
        }
    }

    /**
     * The scaled value is truncated: at density 1.5, 10 dp gives 15 px, and 3 dp gives 4.5, which
     * becomes 4.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Type 1 mirrors top to bottom and type 2 mirrors left to right. Any other type returns the
     * same src object rather than a new bitmap.
     */
    public static Bitmap flip(Bitmap src, int type) {
        Matrix m = new Matrix();
        if (type == 1) {
            m.preScale(1.0F, -1.0F);
        } else if (type != 2) {
            return src;
        } else {
            m.preScale(-1.0F, 1.0F);
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
    }

    public static String getAppName(Context context) {
        Resources stringRs = context.getResources();
        // Looks up the app_name string by name at runtime. getIdentifier returns 0 when the string
        // is absent, and getText then throws Resources.NotFoundException.
        return stringRs.getText(stringRs.getIdentifier("app_name", "string", context.getPackageName())).toString();
    }

    private ContentResolver getResolver() {
        // Relies on the static context, so it works only after initInstance.
        return context.getContentResolver();
    }

    public static ImageUtils getInstance() {
        return _instance;
    }

    /**
     * Never returns null: when the package is not found, a blank PackageInfo with an empty
     * packageName is returned instead.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            return pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            pi = new PackageInfo();
            pi.packageName = "";
            return pi;
        }
    }

    public static java.lang.String getTimeStamp() {
        // Uses the pattern yyyyMMdd_HHmmss in the default locale, so strings in this format sort
        // in time order.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.getDefault()).format(new Date());
    }

    /**
     * Double-checked locking keeps a single instance, and the first context wins.
     * AppPrefs.initInstance runs on every call but creates its instance only once. Any exception
     * yields null.
     */
    public static ImageUtils initInstance(Context context) {
        try {
            if (_instance == null) {
                synchronized (ImageUtils.class) {
                    if (_instance == null) {
                        _instance = new ImageUtils(context);
                    }
                }
            }
            AppPrefs.initInstance(context);
            return _instance;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The sample argument is not used here; decoding goes through ImageLoader, and only the EXIF
     * orientation is applied afterwards. EXIF 3, 6 and 8 map to 180, 90 and 270 degrees; every
     * other value, a missing tag or an unreadable file leaves the bitmap unrotated.
     */
    public static Bitmap loadOrientedBitmap(String path, int sample) {
        String pathTmp = path;
        // The path is turned into a file URI for the image loader, and loadImageSync blocks the
        // calling thread.
        Bitmap bitmap = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync("file://" + pathTmp);
        int orientation = 0;
        // A null path skips the EXIF lookup, so whatever the loader returned comes back unrotated.
        if (path != null) {
            try {
                int exifOrientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                if (exifOrientation != ExifInterface.ORIENTATION_ROTATE_180) {
                    if (exifOrientation != ExifInterface.ORIENTATION_ROTATE_90) {
                        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                            orientation = 270;
                        }
                    } else {
                        orientation = 90;
                    }
                } else {
                    orientation = 180;
                }
            } catch (Exception e) {
            }
        }
        return rotate(bitmap, orientation);
    }

    /**
     * Computes a power-of-two sample that brings the pixel count to at most twice the requested
     * area, then passes it to loadOrientedBitmap. For a 4000×3000 file and a 1000×1000 request:
     * 12,000,000 > 2,000,000, then 2000×1500 = 3,000,000 is still above, then 1000×750 = 750,000
     * stops the loop with inSampleSize 4.
     */
    public static Bitmap decodeSampledBitmap(String str, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels. For an
        // unreadable file both stay -1, so the product is 1 and, with positive requested sizes,
        // the loop does not run.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, options);
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        while (height * width > 2 * reqWidth * reqHeight) {
            inSampleSize *= 2;
            height /= 2;
            width /= 2;
        }
        return loadOrientedBitmap(str, inSampleSize);
    }

    /**
     * A missing directory gives an empty list. Matches are sorted in reverse File order, which
     * compares paths, so names carrying a yyyyMMdd_HHmmss stamp come out newest first.
     */
    public static List listFilesEndingWith(final File dir, final String ext) {
        List files = new ArrayList();
        if (dir.exists()) {
            files = new ArrayList();
            files.addAll(Arrays.asList(dir.listFiles(new FilenameFilter() {
                public boolean accept(File file, String name) {
                    return name.endsWith(ext);
                }
            })));
            Collections.sort(files, Collections.reverseOrder());
        }
        return files;
    }

    /**
     * Returns the same bitmap when it is null or the angle is 0. Otherwise it returns a new
     * filtered bitmap rotated clockwise by i degrees.
     */
    private static Bitmap rotate(Bitmap bitmap, int i) {
        if (!(bitmap == null || i == 0)) {
            Matrix matrix = new Matrix();
            matrix.postRotate((float) i);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    // Maps an orientation angle to a rotation of 0, 90, 180 or 270 degrees
    public static Bitmap rotateToQuarter(Bitmap bitmap, int rotation) {
        int i = 0;
        // The bands are (45, 135) → 90, [135, 225) → 180, [225, 315) → 270, and anything else → 0.
        // For example, 100 gives 90, 225 gives 270, and 330 or exactly 45 give 0.
        boolean z = rotation > 45 && rotation < 135;
        if (rotation >= 135 && rotation < 225) {
            i = 180;
        }
        int degrees = i;
        if (rotation >= 225 && rotation < 315) {
            degrees = 270;
        }
        if (z) {
            degrees = 90;
        }
        return rotate(bitmap, degrees);
    }

    /**
     * Finds the MediaStore image row whose _data column equals the given path and deletes the
     * first match. No matching row, or a null cursor, deletes nothing.
     */
    public static void deleteMediaImage(Context context, String file_path) {
        String[] projection = new String[]{MediaStore.MediaColumns._ID};
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        // The path is bound as a selection argument rather than pasted into the where clause.
        Cursor c = contentResolver.query(images, projection, "_data = ?", new String[]{file_path}, null);
        if (c != null) {
            if (c.moveToFirst()) {
                contentResolver.delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(c.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))), null, null);
            }
            c.close();
        }
    }

    public static void showCenteredToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void saveBitmap(Bitmap bitmap, File f) throws IOException {
        // Always requests a media scan for f.
        writeBitmap(bitmap, f, true);
    }

    /**
     * On API 29 and above the image is also inserted into DCIM through MediaStore under a
     * timestamped name; it is always written to f. A null bitmap writes nothing.
     */
    public void writeBitmap(Bitmap bitmap, File f, boolean scan) throws IOException {
        if (bitmap != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The display name carries the time down to the second. The File wrapper only
                // hands the same name back through String.valueOf.
                String fileName = "image_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date()) + ".jpg";
                File outputFile = new File(fileName);
                ContentResolver resolver = getResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, String.valueOf(outputFile));
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator);
                // The MediaStore copy lives under DCIM with its own name and is separate from f.
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try {
                    OutputStream fos = resolver.openOutputStream(imageUri);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // f is written as well: the callers hand it on and the gallery lists its folder.
                OutputStream fileOut = new FileOutputStream(f);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOut);
                } finally {
                    fileOut.close();
                }
            } else {
                OutputStream fos2 = new FileOutputStream(f);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos2);
                    fos2.flush();
                } finally {
                    fos2.close();
                }
            }
            // The broadcast asks the media scanner to index f, and is skipped when scan is false.
            if (scan) {
                Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent.setData(Uri.fromFile(f));
                context.sendBroadcast(mediaScanIntent);
            }
        }
    }

    /**
     * Returns the path of f, or of a fresh path from AppUtils when f could not be created; on API
     * 29 and above the pixels also go to MediaStore.
     */
    public String saveImage(Activity mainActivity, Bitmap bitmap, File f) throws IOException {
        // f2 starts as the same path as f and is replaced only when creating the file throws.
        File f2 = new File(f.getAbsolutePath());
        if (bitmap != null) {
            // createNewFile throws an IOException when, for example, the parent directory is
            // missing, and a new path from AppUtils is then used. A false return, as when the file
            // already exists, keeps f2.
            if (!f2.exists()) {
                try {
                    f2.createNewFile();
                } catch (Exception e) {
                    f2 = new File(AppUtils.getNewImagePath(mainActivity));
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String fileName = "image_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date()) + ".jpg";
                File outputFile = new File(fileName);
                ContentResolver resolver = getResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, String.valueOf(outputFile));
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator);
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try {
                    OutputStream fos2 = resolver.openOutputStream(imageUri);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos2);
                    fos2.flush();
                    fos2.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // f2 is written as well: the callers hand its path on and the gallery lists its folder.
                OutputStream fileOut = new FileOutputStream(f2);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOut);
                } finally {
                    fileOut.close();
                }
            } else {
                FileOutputStream fos3 = new FileOutputStream(f2);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos3);
                    fos3.flush();
                } finally {
                    fos3.close();
                }
            }
            // Unlike writeBitmap, this method always requests the scan.
            Intent mediaScanIntent2 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            mediaScanIntent2.setData(Uri.fromFile(f2));
            context.sendBroadcast(mediaScanIntent2);
        }
        // With a null bitmap nothing is written and the path of f comes back unchanged.
        return f2.getAbsolutePath();
    }

    public File getPictureDirectory() {
        // Uses a top-level public directory named after the app, and mkdir creates only that one
        // level.
        File dir = Environment.getExternalStoragePublicDirectory(context.getString(R.string.app_name));
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    public boolean isPackageInstalled(String packagename) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Any found package counts as installed.
            packageManager.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public Bitmap loadAsset(String strName) {
        // Loads at full resolution, except for stickers, which loadAssetSampled still subsamples.
        return loadAssetSampled(strName, 1);
    }

    public Bitmap loadAssetSampled(String strName, int sampleSize) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        try {
            // If the asset cannot be opened, inputStream stays null and decodeStream returns null,
            // so callers get null rather than an exception.
            inputStream = assetManager.open(strName);
        } catch (Exception e) {
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Stickers are decoded with a three times larger sample size
        if (strName.startsWith("images/stickers")) {
            sampleSize *= 3;
        }
        // The decoder rounds inSampleSize down to a power of two. A sticker loaded at sample 1
        // becomes 3 and decodes at 2, halving each side.
        o.inSampleSize = sampleSize;
        try {
            return BitmapFactory.decodeStream(inputStream, null, o);
        } finally {
            // The stream is closed in finally even when decoding throws, and failures to close are
            // ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
