package com.dramevio.birthdaycameraapp.photo.corephoto;

import android.view.View;

/**
 * Camera host whose page has a style panel (the blend-mode strip) behind camera_r1_btn.
 */
public class BlenderPreviewActivity extends CameraPreviewActivity {

    @Override
    protected int getStyleButtonVisibility() {
        return View.VISIBLE;
    }
}
