/*
 * A basic editor screen that keeps BasicEditorActivity's behavior and only supplies a
 * GalleryFileActionOne, built around this activity, as its presenter.
 */
package com.dramevio.birthdaycameraapp.photo.photolib;

import com.dramevio.birthdaycameraapp.photo.corephoto.BasicEditorActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.controllers.GalleryFileActionOne;

public class PhotoBlenderBaseActivity extends BasicEditorActivity {
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void createPresenter() {
        // Each call builds a fresh presenter bound to this activity.
        presenter = new GalleryFileActionOne(this);
    }
}
