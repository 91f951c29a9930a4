/*
 * A camera preview screen that keeps CameraPreviewActivity's behavior and only supplies a
 * PhotoGalleryOption, built around this activity, as its presenter.
 */
package com.dramevio.birthdaycameraapp.photo.photolib;

import com.dramevio.birthdaycameraapp.photo.corephoto.CameraPreviewActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.controllers.PhotoGalleryOption;

public class CameraBaseActivity extends CameraPreviewActivity {
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void createPresenter() {
        // Replaces whatever presenter the field held with one bound to this activity.
        this.presenter = new PhotoGalleryOption(this);
    }
}
