package com.dramevio.birthdaycameraapp.photo.corephoto;

import android.view.View;

/**
 * Camera host whose page has a style panel (the shape groups) behind camera_r1_btn.
 */
public class SimplePreviewActivity extends CameraPreviewActivity {

    @Override
    protected int getStyleButtonVisibility() {
        return View.VISIBLE;
    }
}
