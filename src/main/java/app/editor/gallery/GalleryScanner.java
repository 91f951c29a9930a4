package app.editor.gallery;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/** Lists the files of the images on the device from MediaStore, oldest first, so the newest is last. */
public class GalleryScanner {
    private final Activity activity;

    public GalleryScanner(Activity activity) {
        this.activity = activity;
    }

    public List<String> getImagePaths() {
        List<String> paths = new ArrayList<>();
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                if (cursor.getString(0) != null) {
                    paths.add(cursor.getString(0));
                }
            }
        } catch (SecurityException e) {
            // No permission to read the gallery: no paths.
        }
        return paths;
    }
}
