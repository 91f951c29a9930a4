/*
 * Specializes the template collage helper. Its gallery action opens GalleryActivity with the
 * inherited outputFile, and its layout hook builds a CollageMenu into the inherited overlayHelper
 * field from the host activity and overlayView.
 */
package com.dramevio.birthdaycameraapp.photo.photolib.controllers.collage;

import android.content.Intent;

import com.dramevio.birthdaycameraapp.photo.corephoto.GridCollageActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.camera.collage.TemplateCollageHelper;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu.CollageMenu;
import com.dramevio.birthdaycameraapp.photo.photolib.CameraBaseActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.CollageEditorBaseActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.GalleryActivity;

/**
 * a controller that opens the gallery and sets up the collage menu.
 */
public class CameraMenuController extends TemplateCollageHelper {

    public CameraMenuController(BaseEditorActivity activity) {
        super(activity);
    }

    @Override
    protected void openGallery() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // outputFile is read when the action runs, so the file set by the parent at that moment is
        // sent.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }
    
    @Override
    protected void initLayoutHelper() {
        // The cast requires the host to be a GridCollageActivity; any other BaseEditorActivity
        // throws ClassCastException here. The menu receives CameraBaseActivity and
        // CollageEditorBaseActivity as class arguments.
        overlayHelper = new CollageMenu((GridCollageActivity)activity, overlayView, CameraBaseActivity.class, CollageEditorBaseActivity.class);
    }
}
