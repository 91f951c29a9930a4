/*
 * A shape editor that keeps ChangeRandomEditorActivity's behavior and supplies a
 * GalleryFileActionThree as presenter; PhotoActivity opens it with the shown photo as its file.
 */
package com.dramevio.birthdaycameraapp.photo.photolib;

import com.dramevio.birthdaycameraapp.photo.corephoto.ChangeRandomEditorActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.controllers.GalleryFileActionThree;

import java.util.ArrayList;

public class PhotoShapeBaseActivity extends ChangeRandomEditorActivity {
    /**
     * Starts empty for each new activity.
     */
    ArrayList<String> photoPaths = new ArrayList<>();

    @Override
    protected void createPresenter() {
        presenter = new GalleryFileActionThree(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
