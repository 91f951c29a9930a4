/*
 * Editor presenter that adds a mirror style menu to the base editor controller. It keeps its own
 * list of 22 mirror styles in the same order as the camera controller. It shares the
 * PREF_MIRROR_ID and PREF_EFFECT_HALF keys with that controller, so a choice made on one screen
 * carries over to the other. Menu entry 101 opens the mirror panel and entry 1 the colour effects;
 * the rest go to the base. Picking a style or changing the toggle rebuilds the overlay's operation
 * chain.
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.BaseEffectView;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.IndexedItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.MenuItem2;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.view.MirrorRenderer;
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
import com.dramevio.birthdaycameraapp.photo.photolib.controllers.GalleryFileActionTwo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MirrorEditorController extends GalleryFileActionTwo {
    /**
     * Same style order as MirrorCameraController.createEffects, so a saved index means the same
     * style on both screens.
     */
    private List mirrorStyles;
    private BlendInfo selectedMirror;

    public MirrorEditorController(BaseEditorActivity activity) {
        super(activity);
        showToggle = true;
        mirrorStyles = createMirrorStyles();
        // The stored index is used directly as the list position; the default of 1 selects
        // LeftRightMirrorStyle.
        selectedMirror = (BlendInfo) mirrorStyles.get(AppPrefs.getInstance().getInt("PREF_MIRROR_ID", 1));
        halfEffect = AppPrefs.getInstance().getBoolean("PREF_EFFECT_HALF", true);
    }

    /**
     * Unlike the camera list, these styles are only numbered and are not put in coordinate mode.
     */
    private List createMirrorStyles() {
        List effectList = new ArrayList();
        effectList.add(new EffectOnlyStyle());
        effectList.add(new LeftRightMirrorStyle());
        effectList.add(new RowMirrorStyle());
        effectList.add(new LeftMidRightMirrorFilter());
        effectList.add(new QuadrantMirrorStyle());
        effectList.add(new RepeatVertical4Filter());
        effectList.add(new RepeatQuad4Filter());
        effectList.add(new UpDownMirrorFilter());
        effectList.add(new DownUpMirrorStyle());
        effectList.add(new CenterMirrorFilter());
        effectList.add(new QuadrantMirrorStyleB());
        effectList.add(new HalfMirrorStyleA());
        effectList.add(new HalfMirrorStyleB());
        effectList.add(new DiagonalMirrorStyle());
        effectList.add(new DiagonalFlipFilter());
        effectList.add(new RepeatLeftRight2Filter());
        effectList.add(new RepeatUpDown2Filter());
        effectList.add(new RepeatFourStyle());
        effectList.add(new RepeatThirdStyle());
        effectList.add(new RepeatGrid2x3Filter());
        effectList.add(new RepeatGrid3x3Filter());
        effectList.add(new RepeatSixteenStyle());
        int index = 0;
        Iterator iterator = effectList.iterator();
        while (iterator.hasNext()) {
            MirrorStyle mirror = (MirrorStyle) ((BlendInfo) iterator.next());
            mirror.setIndex(index);
            index++;
        }
        return effectList;
    }

    /**
     * The last argument is the menu id. onStripItemClick handles 101 (mirror) and 1 (effects)
     * itself and leaves 2, 3 and 5 to the base controller.
     */
    @Override
    protected List buildMenuItems() {
        List menuItems = new ArrayList();
        menuItems.add(new MenuItem2(
                activity.getString(R.string.editor_mirror_name), "thumbs/menus/mirror.jpg", null, 101));
        menuItems.add(new MenuItem2(
                activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
        menuItems.add(new MenuItem2(
                activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
        menuItems.add(new MenuItem2(
                activity.getString(R.string.editor_common_reso), "thumbs/menus/menu_reso.png", null, 3));
        menuItems.add(new MenuItem2(
                activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
        return menuItems;
    }

    @Override
    protected void initView(BaseEffectView baseEffectView) {
        // The passed view is ignored; a MirrorRenderer tied to this controller is handed to the
        // base instead.
        super.initView(new MirrorRenderer(activity, this));
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Once the base handling has run, the chain is rebuilt so the overlay again holds the
        // mirror, effect and frame in the current order.
        applyOperations();
    }

    @Override
    public void applyOperations() {
        // Same chain as the camera controller, but built from selectedEffect and selectedFrame and
        // sent to overlayView.
        AbstractMirrorStyle effect = (AbstractMirrorStyle) selectedMirror;
        effect.setEffectEnabled(halfEffect);
        // With the half effect on, the mirror is applied after the colour effect.
        if (halfEffect) {
            overlayView.setOperation(new BlendInfo[]{selectedEffect, selectedMirror, selectedFrame});
        } else {
            overlayView.setOperation(new BlendInfo[]{selectedMirror, selectedEffect, selectedFrame});
        }
    }

    @Override
    protected void onHalfToggled(boolean checked) {
        // Shares PREF_EFFECT_HALF with the camera screen and re-applies the chain straight away.
        halfEffect = checked;
        AppPrefs.getInstance().putBoolean("PREF_EFFECT_HALF", checked);
        applyOperations();
    }

    @Override
    protected void onStripItemClick(int position) {
        AnimatorListenerAdapter action;
        // Branches on the item's menu id, not its position in the strip.
        int menuItemID = ((IndexedItem) subMenuItems.get(position)).getIndex();
        if (menuItemID == 1) {
            action = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // effectList is the base controller's list of colour effects.
                    items = effectList;
                    selectedIndex = effectList.indexOf(selectedEffect);
                    showBottomBar(1);
                }
            };
        } else if (menuItemID == 101) {
            action = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    items = mirrorStyles;
                    selectedIndex = mirrorStyles.indexOf(selectedMirror);
                    showBottomBar(101);
                }
            };
        } else {
            super.onStripItemClick(position);
            return;
        }
        // Both custom panels open only after the current bar has finished hiding.
        hideWithListener(action);
    }

    @Override
    protected void onOperationClick(int position) {
        BlendInfo item = (BlendInfo) items.get(position);
        // As on the camera screen, mode 101 stores the pick and its position, which equals the
        // style's index. Other modes are left to the base.
        if (panelMode == 101) {
            selectedMirror = item;
            AppPrefs.getInstance().putInt("PREF_MIRROR_ID", position);
        }
        super.onOperationClick(position);
    }
}
