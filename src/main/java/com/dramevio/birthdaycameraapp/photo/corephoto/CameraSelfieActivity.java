/*
 * Selfie preview screen that reuses SelfiePreviewActivity except for its presenter, which
 * createPresenter sets to a BlendCameraHelper bound to this activity.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import android.os.Bundle;

import com.dramevio.birthdaycameraapp.photo.corephoto.camera.BlendCameraHelper;

public class CameraSelfieActivity extends SelfiePreviewActivity {

    @Override
    protected void createPresenter() {
        this.presenter = new BlendCameraHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().getData();
        super.onCreate(savedInstanceState);
    }
}
