/*
 * Camera helper whose preview is an EffectCameraSurfaceView. The r1 button opens bottom bar mode
 * 101 once the hide animation ends, and the half toggle is saved and applied to the preview at
 * once. Every other control falls through to CameraBaseHelper.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.SelfiePreviewActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.EffectCameraSurfaceView;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;

public class BlendCameraHelper extends CameraBaseHelper {
    public BlendCameraHelper(SelfiePreviewActivity activity) {
        super(activity);
    }

    @Override
    protected void initRenderer() {
        // previewActivity is used when it is set, and cameraHost otherwise.
        this.previewView = this.previewActivity != null ? new EffectCameraSurfaceView(this.previewActivity, this) : new EffectCameraSurfaceView(this.cameraHost, this);
    }

    @Override
    public void onControlClicked(int id) {
        if (id == R.id.camera_r1_btn) {
            // The bar opens only after the current panel has finished animating out, so the two
            // panels never show at the same time. The return keeps the base class from also
            // handling this id.
            hideWithListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    BlendCameraHelper.this.showBottomBar(101);
                }
            });
            return;
        }
        super.onControlClicked(id);
    }

    @Override
    protected void onHalfToggled(boolean isHalf) {
        // The field is set before applyOperation so the re-render picks up the new value; the pref
        // keeps the choice for later sessions.
        this.halfEffect = isHalf;
        AppPrefs.getInstance().putBoolean("PREF_BLENDER_EFFECT_HALF", isHalf);
        applyOperation();
    }
}
