/*
 * A container screen that routes the parent's launches to this package's screens: blender and
 * multi-picker requests go to fixed classes, and editing goes to FiltersEditorBaseActivity with
 * the captured files.
 */
package com.dramevio.birthdaycameraapp.photo.photolib;

import android.content.Intent;

import com.dramevio.birthdaycameraapp.photo.corephoto.Photo2ContainerActivity2;

import java.io.File;

public class Photo2ContainerActivity extends Photo2ContainerActivity2 {

    @Override
    protected void startBlenderActivity(Class cls) {
        // Ignores the class passed in and always hands PhotoBlenderBaseActivity to the parent.
        super.startBlenderActivity(PhotoBlenderBaseActivity.class);
    }

    @Override
    protected void startMultiPicker(Class cls) {
        // Ignores the class passed in and always hands MultiPhotoPickerActivity to the parent.
        super.startMultiPicker(MultiPhotoPickerActivity.class);
    }

    @Override
    protected void startEditor(int request, File tempResult, File cameraTemp) {
        Intent photoBlenderEditor = new Intent(this, FiltersEditorBaseActivity.class);
        // The camera temp file travels as the single file, while tempResult alone fills the file
        // list.
        photoBlenderEditor.putExtra("INTENT_FILE", cameraTemp);
        photoBlenderEditor.putExtra("INTENT_DONE_TO_FINISH", true);
        photoBlenderEditor.putExtra("INTENT_FILES", new File[]{tempResult});
        // Passes the caller's request code through, so the editor's result comes back under that
        // same code.
        startActivityForResult(photoBlenderEditor, request);
    }
}
