/*
 * Sub-editor panel for a grid collage's background, with width, corner radius, custom color and
 * pattern. Tapping a strip item hides the strip and, once the hide animation ends, opens a slider
 * or the pattern grid; the color item opens a picker instead. Slider, grid and picker callbacks
 * write the result to CollageView and to AppPrefs. Colors and patterns share one preference: a
 * picked color keeps only its low 24 bits, while a pattern is stored as 0x01000000 plus its grid
 * index.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.CollageView;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.IndexedItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.MenuItem2;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.EditorItems;

import java.util.ArrayList;
import java.util.List;

public class CollageBackgroundPanel extends SubEditorPanel {
    protected CollageView collageView;
    /**
     * Pattern entries from EditorItems; their count is what getItemCount reports.
     */
    protected List colorList;

    public CollageBackgroundPanel(BaseEditorActivity editorAct, CollageView collageView) {
        super(editorAct, collageView);
        this.collageView = collageView;
        this.colorList = EditorItems.buildIndexedItems(0);
    }

    /**
     * @see com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu.SubEditorPanel#buildMenuItems()
     */
    @Override
    protected List buildMenuItems() {
        List<MenuItem2> items = new ArrayList<MenuItem2>();
        // The last argument is the id onStripItemClick switches on; the strip order width, radius,
        // color, pattern differs from the id order.
        items.add(new MenuItem2(activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png",
                null, 501));
        items.add(new MenuItem2(activity.getString(R.string.editor_common_radius), "thumbs/menus/menu_border.png",
                null, 502));
        items.add(new MenuItem2(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png",
                null, 504));
        items.add(new MenuItem2(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png",
                null, 503));
        return items;
    }

    public int getItemCount() {
        return this.colorList.size();
    }

    @Override
    protected void onColorChanged(int color) {
        // Drops the alpha byte, so a custom color has a zero top byte and differs from any pattern
        // value; for example 0xFF336699 is stored as 0x00336699.
        color = 0x00FFFFFF & (color + 0x00000000);
        AppPrefs.getInstance().putInt("PREF_COLLAGE_BG_COLOR", color);
        this.collageView.applyOperation(color);
        this.collageView.requestRender();
    }

    @Override
    protected void onStripItemClick(int index) {
        IndexedItem item = (IndexedItem) this.subMenuItems.get(index);
        switch (item.getIndex()) {
            case 501:
                this.hideWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The slider shows ten times the border width, so a width of 0.5 starts
                        // the slider at 5; onSliderChanged divides by ten to undo this.
                        showRangeControls(501, R.array.collageBorderWidth,
                                new float[]{10.0f * CollageBackgroundPanel.this.collageView.getBorderWidth()});
                    }
                });
                break;
            case 502:
                this.hideWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Inverse of the radius mapping in onSliderChanged: a radius of 0.4 starts
                        // the slider at 2.
                        showRangeControls(502, R.array.collageBorderRadius,
                                new float[]{(collageView.getBorderRadius() - 0.0F) / 0.2F});
                    }
                });
                break;
            case 503:
                this.hideWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Set before showGridOperations so the grid opened in mode 503 works on
                        // the patterns rather than the menu items.
                        items = colorList;
                        showGridOperations(503);
                    }
                });
                break;
            case 504:
                this.hide();
                // With nothing saved, pickColor receives 0x01000010, which in this panel's
                // encoding is pattern index 16.
                int color = AppPrefs.getInstance().getInt("PREF_COLLAGE_BG_COLOR", 0x01000010);
                pickColor(color);
                break;
        }
    }

    @Override
    protected void onOperationClick(int index) {
        this.selectedIndex = index;
        this.refreshSelection(false);
        // Only mode 503, the id the pattern grid is opened with, acts on a grid click; width and
        // radius use the slider.
        switch (panelMode) {
            case 501:
                break;
            case 502:
                break;
            case 503:
                // A pattern at grid index 5 is stored and applied as 0x01000005.
                int color = 0x01000000 + index;
                AppPrefs.getInstance().putInt("PREF_COLLAGE_BG_COLOR", color);
                this.collageView.applyOperation(color);
                break;
        }
    }

    @Override
    protected void onSliderChanged(float value) {
        switch (panelMode) {
            case 501:
                collageView.setBorderWidth(value / 10.0f);
                AppPrefs.getInstance().putFloat("PREF_COLLAGE_BG_BORDER_WIDTH", value / 10.0f);
                break;
            case 502:
                // Slider value times 0.2 gives the radius, so slider 2 yields 0.4, which is also
                // what gets saved.
                value = value * 0.2F + 0.0F;
                collageView.setBorderRadius(value);
                AppPrefs.getInstance().putFloat("PREF_COLLAGE_BG_BORDER_RADIUS", value);
                break;
        }
        // Renders after either setting changes, and also for modes that match neither case.
        this.collageView.requestRender();
    }
}
