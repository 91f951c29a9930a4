/*
 * Gives the BlenderCaptureHelper camera flow its settings and gallery actions. Each starts an
 * activity from the inherited activity with a single extra: the settings mode or the file to show.
 */
package com.dramevio.birthdaycameraapp.photo.photolib.controllers;

import android.content.Intent;

import com.dramevio.birthdaycameraapp.photo.corephoto.CameraPreviewActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.camera.BlenderCaptureHelper;
import com.dramevio.birthdaycameraapp.photo.photolib.CameraSettingsActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.GalleryActivity;

import java.io.File;

/**
 * a controller that opens the camera settings and the gallery.
 */
public class CameraSettingsModeOneOption extends BlenderCaptureHelper {

    public CameraSettingsModeOneOption(CameraPreviewActivity activity) {
        super(activity);
    }

    @Override
    protected void onCameraSettings() {
        Intent intent = new Intent(activity, CameraSettingsActivity.class);
        // This is the same mode 1 that CameraSettingsAltOption sends; only the collage camera
        // controller sends 2.
        intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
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
