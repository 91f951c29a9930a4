/*
 * Capture helper for collages. The preview is a CollageSurfaceView given a grid layout, taken from
 * one list of all collage layouts for 1 to 5 cells, and a background that is either an RGB color
 * or a border pattern. Each nested listener runs one step after the hide animation ends: the grid
 * bar (mode 101), the collage menu (8), the border pattern bar (7), a color picker, or a slider
 * for border width (201) or radius (202). Selections are saved in AppPrefs and passed to the
 * surface at once. A null captured bitmap with PREF_CAPTURE_N on starts the next capture.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.CameraPreviewActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.CameraSettingsCore;
import com.dramevio.birthdaycameraapp.photo.corephoto.GalleryActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.CollageSurfaceView;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BasicBlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.CollageLayouts;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.EditorItems;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CollageCameraHelper extends CaptureHelper {
    private List borderList;
    private List gridList;
    private BlendInfo gridOperation;

    class ShowGridListener extends AnimatorListenerAdapter {
        ShowGridListener() {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // The selected index is looked up before the bar opens, so the current grid is
            // highlighted. An item not in the list gives -1.
            CollageCameraHelper.this.selectedIndex = CollageCameraHelper.this.gridList.indexOf(CollageCameraHelper.this.gridOperation);
            CollageCameraHelper.this.items = CollageCameraHelper.this.gridList;
            CollageCameraHelper.this.showGridOperations(101);
        }
    }

    class ShowMenuListener extends AnimatorListenerAdapter {
        ShowMenuListener() {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            CollageCameraHelper.this.showMenu(8);
        }
    }

    class PickColorListener extends AnimatorListenerAdapter {
        final int bgColor;

        PickColorListener(int i) {
            this.bgColor = i;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            CollageCameraHelper.this.pickColor(this.bgColor);
        }
    }

    class ShowBorderListener extends AnimatorListenerAdapter {
        ShowBorderListener() {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            CollageCameraHelper.this.items = CollageCameraHelper.this.borderList;
            CollageCameraHelper.this.showGridOperations(7);
        }
    }

    class BorderWidthListener extends AnimatorListenerAdapter {
        BorderWidthListener() {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // The slider works in 0..1 and width = 0.2 * value, so the stored width is divided by
            // 0.2. The default 0.02 gives a slider position of 0.1.
            float width = AppPrefs.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
            CollageCameraHelper.this.showRangeControls(201, R.array.collageBorderWidth, new float[]{width / 0.2f});
        }
    }

    class BorderRadiusListener extends AnimatorListenerAdapter {
        BorderRadiusListener() {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Same mapping as width: a radius of 0.1 shows the slider at 0.5.
            CollageCameraHelper.this.showRangeControls(202, R.array.collageBorderRadius, new float[]{(((CollageSurfaceView) CollageCameraHelper.this.previewView).getBorderRadius() - 0.0f) / 0.2f});
        }
    }

    public CollageCameraHelper(CameraPreviewActivity activity) {
        super(activity);
        this.showToggle = false;
        this.gridList = loadCollageList(true);
        // Grid ids index the combined layout list. A saved or default id (27) past its end falls
        // back to 0.
        int gridId = AppPrefs.getInstance().getInt("PREF_COLLAGE_CAMERA_GRID_ID", 27);
        if (gridId >= this.gridList.size()) {
            gridId = 0;
        }
        this.gridOperation = (BlendInfo) this.gridList.get(gridId);
        this.borderList = EditorItems.buildIndexedItems(0);
        this.menuItems = activity.getResources().getStringArray(R.array.collageCameraMenuList);
    }

    /**
     * Joins the layouts for 1 through 5 cells in that order. Grid positions depend on this order,
     * so reordering it changes what saved ids mean.
     */
    private List loadCollageList(boolean count) {
        ArrayList list = new ArrayList();
        int cnt = 1;
        for (int i = cnt; i <= 5; i++) {
            list.addAll(CollageLayouts.getLayouts(i));
        }
        return list;
    }

    @Override
    protected void release() {
        // Shows the processing label on the UI thread, then asks the surface for a capture.
        this.previewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CollageCameraHelper.this.previewActivity.findViewById(R.id.process_tv).setVisibility(View.VISIBLE);
            }
        });
        this.previewView.requestCapture();
    }

    @Override
    protected void initRenderer() {
        this.previewView = new CollageSurfaceView(this.previewActivity, this);
    }

    @Override
    protected void onCameraSettings() {
        Intent intent = new Intent(this.previewActivity, CameraSettingsCore.class);
        this.previewActivity.startActivity(intent);
    }

    @Override
    public void onCleared() {
        // Surfaces with at most 8 text slots get a one-item effect list, so currentEffect and
        // later random picks use that single entry.
        if (this.previewView.getMaxNumOfText() <= 8) {
            this.effectList = new ArrayList();
            this.effectList.add(new BasicBlendInfo(""));
            this.currentEffect = (BlendInfo) this.effectList.get(0);
            this.gridList = loadCollageList(false);
        }
        applyOperations();
        // The default 16777232 is 16777216 + 16, so it selects border pattern index 16 and not an
        // RGB color.
        int bgColor = AppPrefs.getInstance().getInt("PREF_COLLAGE_CAMERA_BG_COLOR", 16777232);
        ((CollageSurfaceView) this.previewView).setBackground(bgColor);
    }

    @Override
    protected void openGallery(File outputFile) {
        Intent intent = new Intent(this.previewActivity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", outputFile);
        this.previewActivity.startActivity(intent);
    }

    @Override
    public void attachCamera(Camera camera) {
        // Resetting the surface's index after attaching the new camera starts the collage from its
        // first cell.
        super.attachCamera(camera);
        ((CollageSurfaceView) this.previewView).resetIndex();
    }

    @Override
    public void onControlClicked(int id) {
        AnimatorListenerAdapter listener;
        if (id == R.id.camera_r1_btn) {
            listener = new ShowGridListener();
        } else if (id == R.id.camera_frame_btn) {
            listener = new ShowMenuListener();
        } else {
            super.onControlClicked(id);
            return;
        }
        hideWithListener(listener);
    }

    @Override
    protected void saveCapturedBitmap(Bitmap bmp) {
        // A null bitmap ends the save. With PREF_CAPTURE_N on (the default), it may pick a random
        // effect and then calls release, which requests another capture.
        if (bmp == null) {
            hideProgress();
            if (AppPrefs.getInstance().getBoolean("PREF_CAPTURE_N", true)) {
                if (AppPrefs.getInstance().getBoolean("PREF_RANDOM_EFFECT", false)) {
                    if (this.effectList.size() > 0) {
                        this.currentEffect = pickRandomEffect(new List[] {this.effectList});
                    }
                    applyOperations();
                }
                release();
                return;
            }
            return;
        }
        super.saveCapturedBitmap(bmp);
        ((CollageSurfaceView) this.previewView).resetIndex();
    }

    @Override
    public void randomizeLook() {
        hide();
        if (AppPrefs.getInstance().getBoolean("PREF_RANDOM_EFFECT", false) && this.effectList.size() > 0) {
            this.currentEffect = pickRandomEffect(new List[] {this.effectList});
        }
        this.gridOperation = pickRandomEffect(new List[] {this.gridList});
        int bgColor;
        // Coin flip between a random border pattern (16777216 + index within borderList) and a
        // random RGB color.
        if (((int) (Math.random() * 2.0d)) == 1) {
            // values from 16777216 up select a border pattern by index instead of an RGB color
            bgColor = ((int) (Math.random() * ((double) this.borderList.size()))) + 16777216;
        } else {
            Random localRandom2 = new Random();
            // Masking with 16777215 drops the alpha byte, so every RGB value stays below 16777216
            // and cannot be read as a pattern index.
            bgColor = 16777215 & Color.argb(255, localRandom2.nextInt(256), localRandom2.nextInt(256), localRandom2.nextInt(256));
        }
        AppPrefs.getInstance().putInt("PREF_COLLAGE_CAMERA_BG_COLOR", bgColor);
        ((CollageSurfaceView) this.previewView).setBackground(bgColor);
        super.randomizeLook();
    }

    @Override
    public void applyOperations() {
        // The effect comes first and the grid layout second, matching the array layout used by the
        // base helper.
        this.previewView.setOperation(new BlendInfo[]{this.currentEffect, this.gridOperation});
    }

    @Override
    protected void onColorChanged(int color) {
        // The same mask as in randomizeLook keeps picker colors in the RGB range.
        int bgColor = color & 16777215;
        AppPrefs.getInstance().putInt("PREF_COLLAGE_CAMERA_BG_COLOR", bgColor);
        ((CollageSurfaceView) this.previewView).setBackground(bgColor);
    }

    @Override
    protected void onOptionSelected(int position) {
        // In the collage menu (mode 8), positions 0 to 3 open border width, border radius, color
        // picker or border patterns after the hide animation. Other positions do nothing, and
        // other modes go to the base class.
        if (this.panelMode == 8) {
            AnimatorListenerAdapter listener;
            switch (position) {
                case 0:
                    listener = new BorderWidthListener();
                    break;
                case 1:
                    listener = new BorderRadiusListener();
                    break;
                case 2:
                    listener = new PickColorListener(16777215);
                    break;
                case 3:
                    listener = new ShowBorderListener();
                    break;
                default:
                    return;
            }
            hideWithListener(listener);
            return;
        }
        super.onOptionSelected(position);
    }

    @Override
    protected void onOperationClick(int position) {
        // Grid picks are saved by position and close the panel. Pattern picks in mode 7 are stored
        // as 16777216 + position and applied to the background. Either way, the base class also
        // handles the click.
        if (this.panelMode == 101) {
            this.gridOperation = (BlendInfo) this.gridList.get(position);
            AppPrefs.getInstance().putInt("PREF_COLLAGE_CAMERA_GRID_ID", position);
            super.hide();
        } else if (this.panelMode == 7) {
            int color = 16777216 + position;
            AppPrefs.getInstance().putInt("PREF_COLLAGE_CAMERA_BG_COLOR", color);
            ((CollageSurfaceView) this.previewView).setBackground(color);
        }
        super.onOperationClick(position);
    }

    @Override
    protected void onSliderChanged(float value) {
        float width;
        if (this.panelMode == 201) {
            // Slider 0..1 maps to width 0..0.2; a value of 0.5 stores 0.1. The surface reads the
            // saved pref, so the value is stored before applyBorderWidth.
            width = 0.2f * value;
            AppPrefs.getInstance().putFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", width);
            AppUtils.logDebug("CameraBaseHelper", width + "");
            ((CollageSurfaceView) this.previewView).applyBorderWidth();
            this.previewView.requestRender();
        } else if (this.panelMode == 202) {
            // Radius uses the same 0..0.2 mapping, but it is set on the surface directly and then
            // saved.
            width = 0.0f + (0.2f * value);
            ((CollageSurfaceView) this.previewView).setBorderRadius(width);
            AppPrefs.getInstance().putFloat("PREF_COLLAGE_CAMERA_BG_BORDER_RADIUS", width);
        }
    }
}
