/*
 * Camera presenter that adds a choice of mirror style to the base capture flow. It builds a list
 * of 22 styles whose index matches its position, and restores the last choice and the half-effect
 * toggle from AppPrefs. The r1 button opens a bottom panel in mode 101 over that list. Picking an
 * item there stores it and its position. applyOperations then hands the preview a three-stage
 * chain whose first two stages swap depending on the toggle.
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.camera.CaptureHelper;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter.AbstractMirrorStyle;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter.CenterMirrorFilter;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter.DiagonalFlipFilter;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter.DiagonalMirrorStyle;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter.DownUpMirrorStyle;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter.EffectOnlyStyle;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter.HalfMirrorStyleA;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter.HalfMirrorStyleB;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter.LeftMidRightMirrorFilter;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter.LeftRightMirrorStyle;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter.MirrorStyle;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter.QuadrantMirrorStyle;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter.QuadrantMirrorStyleB;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter.RepeatFourStyle;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter.RepeatGrid2x3Filter;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter.RepeatGrid3x3Filter;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter.RepeatLeftRight2Filter;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter.RepeatQuad4Filter;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter.RepeatSixteenStyle;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter.RepeatThirdStyle;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter.RepeatUpDown2Filter;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter.RepeatVertical4Filter;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter.RowMirrorStyle;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter.UpDownMirrorFilter;
import com.dramevio.birthdaycameraapp.photo.photolib.CameraBaseActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.CameraSettingsActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.GalleryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MirrorCameraController extends CaptureHelper {
    /**
     * Style list from createEffects. Each item's index equals its position, which is what
     * PREF_MIRROR_ID stores.
     */
    protected List effects;
    /**
     * Mirror style currently applied to the preview; always an item of effects.
     */
    private BlendInfo selectedEffect;

    public MirrorCameraController(CameraBaseActivity activity) {
        super(activity);
        showToggle = true;
        effects = createEffects();
        // Defaults to 1, the LeftRightMirrorStyle. A saved id too large for the list also falls
        // back to 1: a stored 25, for example, is at least the list size of 22 and becomes 1.
        int selectedId = AppPrefs.getInstance().getInt("PREF_MIRROR_ID", 1);
        if (selectedId >= effects.size()) {
            selectedId = 1;
        }
        selectedEffect = (BlendInfo) effects.get(selectedId);
        halfEffect = AppPrefs.getInstance().getBoolean("PREF_EFFECT_HALF", true);
    }

    /**
     * Creates new style instances on every call. The list order defines the saved ids, so
     * reordering or inserting entries changes which style a stored PREF_MIRROR_ID selects.
     */
    public static List createEffects() {
        List list = new ArrayList();
        list.add(new EffectOnlyStyle());
        list.add(new LeftRightMirrorStyle());
        list.add(new RowMirrorStyle());
        list.add(new LeftMidRightMirrorFilter());
        list.add(new QuadrantMirrorStyle());
        list.add(new RepeatVertical4Filter());
        list.add(new RepeatQuad4Filter());
        list.add(new UpDownMirrorFilter());
        list.add(new DownUpMirrorStyle());
        list.add(new CenterMirrorFilter());
        list.add(new QuadrantMirrorStyleB());
        list.add(new HalfMirrorStyleA());
        list.add(new HalfMirrorStyleB());
        list.add(new DiagonalMirrorStyle());
        list.add(new DiagonalFlipFilter());
        list.add(new RepeatLeftRight2Filter());
        list.add(new RepeatUpDown2Filter());
        list.add(new RepeatFourStyle());
        list.add(new RepeatThirdStyle());
        list.add(new RepeatGrid2x3Filter());
        list.add(new RepeatGrid3x3Filter());
        list.add(new RepeatSixteenStyle());
        // Numbers the styles 0 to 21 and turns on coordinate mode for the camera preview. The cast
        // requires each entry to implement MirrorStyle.
        int index = 0;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            MirrorStyle bm = (MirrorStyle) ((BlendInfo) iterator.next());
            bm.setIndex(index);
            bm.setCoordinateMode(true);
            index++;
        }
        return list;
    }

    @Override
    protected void onCameraSettings() {
        Intent intent = new Intent(activity, CameraSettingsActivity.class);
        intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
        activity.startActivity(intent);
    }

    @Override
    protected void openGallery(File file) {
        Intent galleryIntent = new Intent(activity, GalleryActivity.class);
        galleryIntent.putExtra("INTENT_FILE", file);
        activity.startActivity(galleryIntent);
    }

    @Override
    public void onControlClicked(int id) {
        if (id == R.id.camera_r1_btn) {
            // The panel is switched only after the hide animation ends, so the bar is rebuilt
            // while hidden and then reopens on the style list with the current style highlighted.
            hideWithListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    selectedIndex = effects.indexOf(selectedEffect);
                    items = effects;
                    showBottomBar(101);
                }
            });
        } else {
            super.onControlClicked(id);
        }
    }

    @Override
    public void applyOperations() {
        // Each listed style must extend AbstractMirrorStyle for this cast. The toggle is pushed
        // into the style before the chain is rebuilt.
        AbstractMirrorStyle effect = (AbstractMirrorStyle) selectedEffect;
        effect.setEffectEnabled(halfEffect);
        // With the half effect on, the mirror is applied after the colour effect.
        if (halfEffect) {
            // currentFrame stays last in both orders.
            previewView.setOperation(new BlendInfo[]{currentEffect, selectedEffect, currentFrame});
        } else {
            previewView.setOperation(new BlendInfo[]{selectedEffect, currentEffect, currentFrame});
        }
    }

    @Override
    protected void onHalfToggled(boolean checked) {
        // Saves the toggle and rebuilds the chain at once, so the preview changes without another
        // selection.
        halfEffect = checked;
        AppPrefs.getInstance().putBoolean("PREF_EFFECT_HALF", checked);
        applyOperations();
    }

    @Override
    protected void onOperationClick(int position) {
        BlendInfo item = (BlendInfo) items.get(position);
        // Only the mirror panel, mode 101, records a choice here. Because index equals position,
        // the constructor later restores this same style. Other panels go only to the base
        // handling.
        if (panelMode == 101) {
            selectedEffect = item;
            AppPrefs.getInstance().putInt("PREF_MIRROR_ID", position);
        }
        super.onOperationClick(position);
    }
}
