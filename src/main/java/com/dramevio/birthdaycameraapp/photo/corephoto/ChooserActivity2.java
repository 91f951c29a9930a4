package com.dramevio.birthdaycameraapp.photo.corephoto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.UriPathUtils;
import com.dramevio.birthdaycameraapp.photo.photolib.CameraBaseActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.Photo2ContainerActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.PhotoFilterBaseActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.PhotoShapeBaseActivity;

import java.io.File;

/**
 * Base of the choosers: picks a photo from the camera (result 101) or the gallery and routes it
 * to the editor that editorType names (102 = shape editor).
 */
public class ChooserActivity2 extends AppCompatActivity {
    protected static final int REQUEST_PICK_GALLERY = 1002;

    protected int editorType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The editors and launchEditor use ImageUtils, which needs a context first.
        ImageUtils.initInstance(this);
    }

    protected void startBaseCamera() {
        Intent camera = new Intent(this, CameraBaseActivity.class);
        camera.putExtra("INTENT_DONE_TO_FINISH", true);
        startActivityForResult(camera, 101);
    }

    protected void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Photo"), REQUEST_PICK_GALLERY);
    }

    protected void startBlenderEditor() {
        startActivity(new Intent(this, Photo2ContainerActivity.class));
    }

    protected void openPickedFile(File file) {
        if (file != null) {
            dispatchPickedFile(file);
        }
    }

    protected void dispatchPickedFile(File file) {
        launchEditor(file, editorType == 102 ? PhotoShapeBaseActivity.class : PhotoFilterBaseActivity.class);
    }

    /**
     * Starts an editor on one photo; its result goes to a new timestamped file in the picture
     * directory.
     */
    protected void launchEditor(File file, Class editorClass) {
        Intent intent = new Intent(this, editorClass);
        intent.putExtra("INTENT_FILES", new File[]{file});
        intent.putExtra("INTENT_FILE", newOutputFile());
        startActivity(intent);
    }

    /**
     * Starts an editor on several photos, e.g. the collage with the picker's INTENT_PATHS.
     */
    protected void launchWithPaths(String[] paths, Class editorClass) {
        if (paths == null || paths.length == 0) {
            return;
        }
        File[] files = new File[paths.length];
        for (int i = 0; i < paths.length; i++) {
            files[i] = new File(paths[i]);
        }
        Intent intent = new Intent(this, editorClass);
        intent.putExtra("INTENT_FILES", files);
        intent.putExtra("INTENT_FILE", newOutputFile());
        startActivity(intent);
    }

    private File newOutputFile() {
        return new File(ImageUtils.getInstance().getPictureDirectory(), ImageUtils.getTimeStamp() + ".jpg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_GALLERY && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            String path = uri == null ? null : UriPathUtils.getPath(this, uri);
            if (path != null) {
                openPickedFile(new File(path));
            }
        }
        if (requestCode == REQUEST_PICK_GALLERY) {
            // The type named the editor of this pick only, also when it was cancelled.
            editorType = 0;
        }
    }
}
