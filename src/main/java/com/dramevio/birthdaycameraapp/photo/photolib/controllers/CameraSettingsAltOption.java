/*
 * Plugs two navigation actions into the shape camera fragment. The settings action opens
 * CameraSettingsActivity and the gallery action opens GalleryActivity, both started from the
 * inherited activity with one extra each.
 */
package com.dramevio.birthdaycameraapp.photo.photolib.controllers;

import android.content.Intent;

import com.dramevio.birthdaycameraapp.photo.corephoto.CameraPreviewActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.camera.ShapeCameraFragment;
import com.dramevio.birthdaycameraapp.photo.photolib.CameraSettingsActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.GalleryActivity;

import java.io.File;

/**
 * a controller that opens the camera settings and the gallery.
 */
public class CameraSettingsAltOption extends ShapeCameraFragment {

    public CameraSettingsAltOption(CameraPreviewActivity context) {
        super(context);
    }

    @Override
    protected void onCameraSettings() {
        Intent intent = new Intent(activity, CameraSettingsActivity.class);
        // This class sends mode 1, while CameraSettingsModeTwoOption sends 2 under the same key.
        intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
        activity.startActivity(intent);
    }

    @Override
    protected void openGallery(File file) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // File is Serializable, so the captured file travels as a serializable extra under
        // INTENT_FILE.
        intent.putExtra("INTENT_FILE", file);
        activity.startActivity(intent);
    }
}
