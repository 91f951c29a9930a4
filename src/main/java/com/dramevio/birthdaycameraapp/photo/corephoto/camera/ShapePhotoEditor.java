/*
 * Shape variant of the editor, drawn by a ShapeRenderer, with a root menu of shape, background and
 * text entries. The background preference holds either a plain RGB color or a shape index, marked
 * by a high byte of 1. applyOperations decodes it on each call and pairs the resulting shape with
 * borderEffect. Strip entries 101 and 102 hand control to the two shape tools; others go to the
 * base class.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.camera;

import android.graphics.Color;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu.ShapeCategoryMenu;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu.ShapeMenu;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu.SubEditorPanel;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.BaseEffectView;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.ShapeRenderer;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.IndexedItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.MenuItem2;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.CameraState;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShapePhotoEditor extends PhotoEditorBase {
    protected ShapeCategoryMenu shapeLayerTool;
    protected ShapeMenu bgColorTool;
    protected BlendInfo shapeEffect;
    protected BlendInfo borderEffect;

    /**
     * The super constructor calls the overridden initView, so overlayView is already a
     * ShapeRenderer when the tools are created; bgColorTool relies on that cast.
     */
    public ShapePhotoEditor(BaseEditorActivity activity) {
        super(activity);
        this.shapeLayerTool = new ShapeCategoryMenu(activity, this.overlayView, this);
        this.bgColorTool = new ShapeMenu(activity, (ShapeRenderer) this.overlayView, this);
        this.borderEffect = this.shapeLayerTool.loadSavedShape();
    }

    @Override
    protected List buildMenuItems() {
        ArrayList menuItems = new ArrayList<>();
        menuItems.add(new MenuItem2(this.activity.getString(R.string.editor_shape_name), "thumbs/menus/menu_effect.png", null, 101));
        menuItems.add(new MenuItem2(this.activity.getString(R.string.editor_common_bg), "thumbs/menus/menu_border.png", null, 102));
        menuItems.add(new MenuItem2(this.activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
        return menuItems;
    }

    @Override
    public void selectItem(CameraState cameraState) {
        super.selectItem(cameraState);
    }

    @Override
    protected void initView(BaseEffectView overlayView) {
        this.overlayView = overlayView == null ? new ShapeRenderer(this.activity, this) : overlayView;
    }

    @Override
    public void randomizeStyle() {
        this.hide();
        int bgValue;
        if ((int) (Math.random() * 2.0D) == 1) {
            int shapeIndex = (int) (Math.random() * (double) this.bgColorTool.getShapeCount());
            bgValue = 16777216 + shapeIndex;
            this.setShapeEffect(this.bgColorTool.getShape(shapeIndex));
        } else {
            Random random = new Random();
            bgValue = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256)) & 16777215;
        }

        AppPrefs.getInstance().putInt("PREF_SHAPE_BG_COLOR", bgValue);
        ((ShapeRenderer) this.overlayView).applyBackgroundColor(bgValue);
        this.setBorderEffect(this.shapeLayerTool.pickRandomShape());
        this.applyOperations();
        this.overlayView.requestRender();
    }

    @Override
    public void onSizeChanged(int newSize, int oldSize) {
        this.applyOperations();
    }

    @Override
    public void applyOperations() {
        int savedBg = AppPrefs.getInstance().getInt("PREF_SHAPE_BG_COLOR", -1);
        // A high byte of 1 marks a shape index rather than a plain color.
        boolean isShapeIndex = (savedBg >> 24 & 255) == 1;
        int shapeIndex = 0;
        if (isShapeIndex) {
            shapeIndex = savedBg & 16777215;
        }

        this.shapeEffect = this.bgColorTool.getShape(shapeIndex);
        ((ShapeRenderer) this.overlayView).applyBackgroundColor(savedBg);
        this.overlayView.setOperation(new BlendInfo[]{this.shapeEffect, this.borderEffect});
    }

    public void setShapeEffect(BlendInfo shapeEffect) {
        this.shapeEffect = shapeEffect;
    }

    public void setBorderEffect(BlendInfo borderEffect) {
        this.borderEffect = borderEffect;
    }

    @Override
    protected void onStripItemClick(int position) {
        this.hide();
        SubEditorPanel tool;
        switch (((IndexedItem) this.subMenuItems.get(position)).getIndex()) {
            case 101:
                tool = this.shapeLayerTool;
                this.currentTool = tool;
                tool.selectItem(null);
                break;
            case 102:
                tool = this.bgColorTool;
                this.currentTool = tool;
                tool.selectItem(null);
                break;
            default:
                super.onStripItemClick(position);
        }

    }
}
