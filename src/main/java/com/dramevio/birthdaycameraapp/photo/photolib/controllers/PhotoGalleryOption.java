/*
 * Completes the basic capture helper in two ways. It adds a gallery action that opens
 * GalleryActivity on the file it is given, and it supplies the accent color resource the parent
 * asks for.
 */
package com.dramevio.birthdaycameraapp.photo.photolib.controllers;

import android.content.Intent;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.CameraPreviewActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.camera.CaptureHelper;
import com.dramevio.birthdaycameraapp.photo.photolib.GalleryActivity;

import java.io.File;

/**
 * a controller that opens the gallery with a captured file.
 */
public class PhotoGalleryOption extends CaptureHelper {

    public PhotoGalleryOption(CameraPreviewActivity activity) {
        super(activity);
    }

    @Override
    protected void openGallery(File file) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // The file argument is passed as a serializable extra under INTENT_FILE.
        intent.putExtra("INTENT_FILE", file);
        activity.startActivity(intent);
    }

    @Override
    protected int getAccentColor(){
        // Returns a color resource id, not an ARGB value. The collage camera color is reused for
        // this capture screen.
        return R.color.collage_camera_color;
    }
}
