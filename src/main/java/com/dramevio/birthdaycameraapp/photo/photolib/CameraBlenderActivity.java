/*
 * A blender preview screen that keeps BlenderPreviewActivity's behavior and only supplies a
 * CameraSettingsModeOneOption, built around this activity, as its presenter.
 */
package com.dramevio.birthdaycameraapp.photo.photolib;

import com.dramevio.birthdaycameraapp.photo.corephoto.BlenderPreviewActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.controllers.CameraSettingsModeOneOption;

public class CameraBlenderActivity extends BlenderPreviewActivity {
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void createPresenter() {
        // Each call builds a fresh presenter bound to this activity.
        this.presenter = new CameraSettingsModeOneOption(this);
    }
}
