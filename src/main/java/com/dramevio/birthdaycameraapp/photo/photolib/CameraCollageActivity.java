/*
 * A shape preview screen that keeps ShapePreviewActivity's behavior and only supplies a
 * CameraSettingsModeTwoOption, built around this activity, as its presenter.
 */
package com.dramevio.birthdaycameraapp.photo.photolib;

import com.dramevio.birthdaycameraapp.photo.corephoto.ShapePreviewActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.controllers.CameraSettingsModeTwoOption;

public class CameraCollageActivity extends ShapePreviewActivity {
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void createPresenter() {
        // Each call builds a fresh presenter bound to this activity.
        this.presenter = new CameraSettingsModeTwoOption(this);
    }
}
