/*
 * Extends the base capture page with a second, split blend layer chosen from a fixed list of nine
 * modes, and keeps both that choice and an effect-order flag in AppPrefs. The constructor restores
 * both values. The r1 button opens the blend list in the bottom bar. applyOperations pushes the
 * effect, blend and frame to an effect-aware surface view, in an order set by the flag. Picking a
 * blend or toggling the flag stores the new value and rebuilds the preview.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.CameraPreviewActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.EffectCameraSurfaceView;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes.BlendControl;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes.HRectBlend;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes.LeftRightBlend;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes.LurdBlend;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes.OriginalBlend;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes.RadialBlend;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes.RoundRectBlend;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes.UldrBlend;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes.UpDownBlend;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes.VRectBlend;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BlenderCaptureHelper extends CaptureHelper {
    /**
     * Initialised before the constructor body runs, so the stored index read there can be checked
     * against this list's size.
     */
    private List blenderList = createBlenderList();
    private BlendInfo currentBlender;

    public BlenderCaptureHelper(CameraPreviewActivity previewActivity) {
        super(previewActivity);
        // Index into the list order; with no stored value it is 1, HRectBlend. A stored value of 9
        // or more is out of range and falls back to 3, LeftRightBlend.
        int blendIndex = AppPrefs.getInstance().getInt("PREF_BLENDER_ID", 1);
        if (blendIndex >= blenderList.size()) blendIndex = 3;
        currentBlender = (BlendInfo) blenderList.get(blendIndex);
        // Makes the base class's effect button open the bottom bar instead of the grid.
        showToggle = true;
        halfEffect = AppPrefs.getInstance().getBoolean("PREF_BLENDER_EFFECT_HALF", true);
    }

    /**
     * List order fixes the index saved under PREF_BLENDER_ID, so reordering or inserting entries
     * changes which mode a saved preference restores. Every entry is put in split mode before it
     * is used.
     */
    private List createBlenderList() {
        List itemList = new ArrayList();
        itemList.add(new OriginalBlend());
        itemList.add(new HRectBlend());
        itemList.add(new VRectBlend());
        itemList.add(new LeftRightBlend());
        itemList.add(new UpDownBlend());
        itemList.add(new LurdBlend());
        itemList.add(new UldrBlend());
        itemList.add(new RoundRectBlend());
        itemList.add(new RadialBlend());
        Iterator iterator = itemList.iterator();
        while (iterator.hasNext()) {
            BlendControl blend = (BlendControl) iterator.next();
            blend.setSplit(true);
        }
        return itemList;
    }

    @Override
    protected void initRenderer() {
        previewView = new EffectCameraSurfaceView(previewActivity, this);
    }

    @Override
    public void onControlClicked(int id) {
        // After the hide animation ends, shows the blend list in the bottom bar with the current
        // blend highlighted; every other id goes to the base handler.
        if (id == R.id.camera_r1_btn) {
            AnimatorListenerAdapter anim = new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    selectedIndex = blenderList.indexOf(currentBlender);
                    items = blenderList;
                    showBottomBar(101);
                }
            };
            hideWithListener(anim);
        } else {
            super.onControlClicked(id);
        }
    }

    @Override
    public void applyOperations() {
        ((BlendControl) currentBlender).setEffect(halfEffect);
        if (halfEffect)
            previewView.setOperation(new BlendInfo[]{currentEffect, currentBlender, currentFrame});
        else
            previewView.setOperation(new BlendInfo[]{currentBlender, currentEffect, currentFrame});
    }

    @Override
    protected void onHalfToggled(boolean checked) {
        halfEffect = checked;
        // Persisted so the next constructor restores it, then the preview is rebuilt with the new
        // order.
        AppPrefs.getInstance().putBoolean("PREF_BLENDER_EFFECT_HALF", checked);
        applyOperations();
    }

    @Override
    protected void onOperationClick(int position) {
        BlendInfo item = (BlendInfo) items.get(position);
        // The pick is stored only in the blend panel. The base call still updates the highlight
        // and re-applies, and its effect and frame branches do not match this mode.
        if (panelMode == 101) {
            currentBlender = item;
            AppPrefs.getInstance().putInt("PREF_BLENDER_ID", position);
        }
        super.onOperationClick(position);
    }
}
