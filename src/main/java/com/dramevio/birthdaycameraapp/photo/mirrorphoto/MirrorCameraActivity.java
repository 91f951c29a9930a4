/*
 * Camera screen that reuses the base camera activity. It installs a MirrorCameraController as
 * presenter and makes the camera_r1_btn control visible, which that controller answers by opening
 * the mirror style panel.
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto;

import android.os.Bundle;
import android.view.View;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.controller.MirrorCameraController;
import com.dramevio.birthdaycameraapp.photo.photolib.CameraBaseActivity;

public class MirrorCameraActivity extends CameraBaseActivity {

    @Override
    protected void createPresenter() {
        presenter = new MirrorCameraController(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.camera_r1_btn).setVisibility(View.VISIBLE);
    }
}
