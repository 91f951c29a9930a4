/*
 * Gives the CollageCameraHelper camera flow its settings and gallery actions. Each starts an
 * activity from the inherited activity with one extra: settings mode 2, or the file to show.
 */
package com.dramevio.birthdaycameraapp.photo.photolib.controllers;

import android.content.Intent;

import com.dramevio.birthdaycameraapp.photo.corephoto.CameraPreviewActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.camera.CollageCameraHelper;
import com.dramevio.birthdaycameraapp.photo.photolib.CameraSettingsActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.GalleryActivity;

import java.io.File;

/**
 * a controller that opens the camera settings and the gallery.
 */
public class CameraSettingsModeTwoOption extends CollageCameraHelper {

    public CameraSettingsModeTwoOption(CameraPreviewActivity activity) {
        super(activity);
    }

    @Override
    protected void onCameraSettings() {
        Intent intent = new Intent(activity, CameraSettingsActivity.class);
        // Mode 2 marks the collage camera; the other two settings controllers send 1 under this
        // key.
        intent.putExtra("INTENT_CAMERA_SETTINGS", 2);
        activity.startActivity(intent);
    }

    @Override
    protected void openGallery(File file) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // The file argument is passed to GalleryActivity as a serializable extra under
        // INTENT_FILE.
        intent.putExtra("INTENT_FILE", file);
        activity.startActivity(intent);
    }
}
