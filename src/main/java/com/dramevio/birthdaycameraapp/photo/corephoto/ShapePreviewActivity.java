package com.dramevio.birthdaycameraapp.photo.corephoto;

import android.view.View;

/**
 * Camera host whose page has a style panel (the collage grids) behind camera_r1_btn.
 */
public class ShapePreviewActivity extends CameraPreviewActivity {

    @Override
    protected int getStyleButtonVisibility() {
        return View.VISIBLE;
    }
}
