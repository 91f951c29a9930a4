/*
 * A collage screen that keeps AddCollageActivity's behavior and only supplies a GalleryMenuAction,
 * built around this activity, as its presenter.
 */
package com.dramevio.birthdaycameraapp.photo.photolib;

import com.dramevio.birthdaycameraapp.photo.corephoto.AddCollageActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.controllers.collage.GalleryMenuAction;

public class PhotoCollageFBaseActivity extends AddCollageActivity {
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void createPresenter() {
        // Each call builds a fresh presenter bound to this activity.
        presenter = new GalleryMenuAction(this);
    }
}
