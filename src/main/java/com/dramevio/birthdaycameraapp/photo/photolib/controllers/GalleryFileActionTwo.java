/*
 * Gives the PhotoEditorBase editor a gallery action that starts GalleryActivity from the inherited
 * activity, with the inherited outputFile as its INTENT_FILE extra.
 */
package com.dramevio.birthdaycameraapp.photo.photolib.controllers;

import android.content.Intent;

import com.dramevio.birthdaycameraapp.photo.corephoto.camera.PhotoEditorBase;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.GalleryActivity;

/**
 * a controller that opens the gallery with the output file.
 * 
 */
public class GalleryFileActionTwo extends PhotoEditorBase {

    public GalleryFileActionTwo(BaseEditorActivity activity) {
        super(activity);
    }

    @Override
    protected void openGallery() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // outputFile is read when the action runs, so the gallery gets whatever file the parent
        // has set by then.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }
}
