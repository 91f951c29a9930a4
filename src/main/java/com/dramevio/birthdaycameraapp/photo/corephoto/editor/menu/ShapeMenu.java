/*
 * Controls the shape background: its strip opens a transparency slider, a color picker or a
 * pattern grid, each only after the strip's hide animation ends. Color and pattern share one
 * AppPrefs int, PREF_SHAPE_BG_COLOR. A color is masked to its low 24 bits and a pattern is stored
 * as its grid position plus 16777216 (2^24), so the two kinds of value never overlap. The slider
 * writes the renderer's split value and PREF_SHAPE_BG_TRANSPARENT. getShape and getShapeCount
 * expose the pattern list to outside callers.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.camera.ShapePhotoEditor;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.ShapeRenderer;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.IndexedItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.MenuItem2;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.EditorItems;

import java.util.ArrayList;
import java.util.List;

public class ShapeMenu extends SubEditorPanel {
    protected List shapeList;
    protected ShapePhotoEditor shapeEditor;
    protected ShapeRenderer shapeView;

    public ShapeMenu(BaseEditorActivity editor, ShapeRenderer view, ShapePhotoEditor shapeEditor) {
        super(editor, view);
        this.shapeEditor = shapeEditor;
        this.shapeView = view;
        // This one list serves both the pattern grid and getShape.
        shapeList = EditorItems.buildIndexedItems(2);
    }

    @Override
    protected List buildMenuItems() {
        List actions = new ArrayList();
        actions.add(new MenuItem2(activity.getString(R.string.editor_shape_transparency),
                "thumbs/menus/menu_border.png", null,
                501));
        actions.add(new MenuItem2(activity.getString(R.string.editor_common_color),
                "thumbs/menus/menu_color.png", null,
                503));
        actions.add(new MenuItem2(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null,
                502));

        return actions;
    }

    public BlendInfo getShape(int i) {
        // Indexes past the end clamp to the last item, so with 5 shapes getShape(9) returns item
        // 4; an empty list or a negative index still throws.
        if (i >= shapeList.size()) i = shapeList.size() - 1;
        return (BlendInfo) this.shapeList.get(i);
    }

    public double getShapeCount() {
        return shapeList.size();
    }

    // callback on color picked
    @Override
    protected void onColorChanged(int color) {
        // Dropping alpha keeps every stored color below 16777216, so it is never read as a pattern
        // id; 0xFFFF0000 is stored as 0x00FF0000.
        color &= 0x00ffffff;
        AppPrefs.getInstance().putInt("PREF_SHAPE_BG_COLOR", color);
        shapeView.applyBackgroundColor(color);
        shapeView.requestRender();
    }

    @Override
    protected void onStripItemClick(final int position) {
        final IndexedItem indexedItem = (IndexedItem) subMenuItems.get(position);
        hide();
        int mode = indexedItem.getIndex();
        switch (mode) {
            case 501: {
                super.hideWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The slider starts at the renderer's current split value, using
                        // R.array.adjustV for its range.
                        showRangeControls(501, R.array.adjustV, new float[]{shapeView.getSplitV()});
                    }
                });
                return;
            }
            case 502: {
                super.hideWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // items is switched to the pattern list only when the grid is about to
                        // show, after the strip has hidden.
                        items = shapeList;
                        showGridOperations(502);
                    }
                });
                return;
            }
            case 503: {
                super.hideWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The picker starts from the stored value, or white when nothing is stored
                        // yet.
                        int color = AppPrefs.getInstance().getInt("PREF_SHAPE_BG_COLOR", Color.WHITE);
                        pickColor(color);
                    }
                });
                return;
            }
            default:
        }
    }

    @Override
    protected void onOperationClick(int position) {
        // selectedIndex is set before refreshSelection so the grid highlights the new position.
        selectedIndex = position;
        refreshSelection(false);
        int id = position;
        switch (super.panelMode) {
            case 502:
                // pattern ids are stored above the 24-bit color range
                id += 16777216;
                AppPrefs.getInstance().putInt("PREF_SHAPE_BG_COLOR", id);
                shapeView.applyBackgroundColor(id);
                // setShapeEffect only records the pattern; applyOperations renders it.
                shapeEditor.setShapeEffect((BlendInfo) shapeList.get(position));
                shapeEditor.applyOperations();
                return;
        }
    }

    @Override
    protected void onSliderChanged(float value) {
        // The same value goes to the renderer and to AppPrefs, then a redraw shows it.
        shapeView.setSplitV(value);
        AppPrefs.getInstance().putFloat("PREF_SHAPE_BG_TRANSPARENT", value);
        shapeView.requestRender();
    }
}
