/*
 * A photo editor screen that keeps PhotoEditorActivity's behavior and only supplies a
 * GalleryFileActionTwo, built around this activity, as its presenter.
 */
package com.dramevio.birthdaycameraapp.photo.photolib;

import com.dramevio.birthdaycameraapp.photo.corephoto.PhotoEditorActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.controllers.GalleryFileActionTwo;

public class PhotoFilterBaseActivity extends PhotoEditorActivity {
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void createPresenter() {
        // Each call builds a fresh presenter bound to this activity.
        presenter = new GalleryFileActionTwo(this);
    }

}
