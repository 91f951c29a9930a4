/*
 * A simple preview screen that keeps SimplePreviewActivity's behavior and only supplies a
 * CameraSettingsAltOption, built around this activity, as its presenter.
 */
package com.dramevio.birthdaycameraapp.photo.photolib;

import com.dramevio.birthdaycameraapp.photo.corephoto.SimplePreviewActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.controllers.CameraSettingsAltOption;

public class CameraShapeActivity extends SimplePreviewActivity {
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void createPresenter() {
        // Each call builds a fresh presenter bound to this activity.
        this.presenter = new CameraSettingsAltOption(this);
    }
}
