/*
 * Sub-editor panel for a collage border view, offering a width slider, custom color and pattern
 * grid. A strip tap hides the strip, then opens the chosen control when the hide animation ends.
 * Choices go to CollageBorderView and to AppPrefs under the same keys the background panel uses,
 * with custom colors masked to 24 bits and patterns stored as 0x01000000 plus their index.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.CollageBorderView;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.IndexedItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.MenuItem2;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.EditorItems;

import java.util.ArrayList;
import java.util.List;

public class CollageBorderPanel extends SubEditorPanel {
    protected CollageBorderView borderView;
    /**
     * Pattern entries; getItemCount reports their size.
     */
    protected List presetList;

    public CollageBorderPanel(BaseEditorActivity editorAct, CollageBorderView collageView) {
        super(editorAct, collageView);
        this.borderView = collageView;
        this.presetList = EditorItems.buildIndexedItems(0);
    }

    /**
     * @see com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu.SubEditorPanel#buildMenuItems()
     */
    @Override
    protected List buildMenuItems() {
        List<MenuItem2> items = new ArrayList<MenuItem2>();
        // Ids here are 501 width, 503 color and 502 pattern, unlike CollageBackgroundPanel, where
        // 502 is radius.
        items.add(new MenuItem2(activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null,
                501));
        items.add(new MenuItem2(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null,
                503));
        items.add(new MenuItem2(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png",
                null, 502));
        return items;
    }

    public int getItemCount() {
        return this.presetList.size();
    }

    @Override
    protected void onColorChanged(int color) {
        // Clears the alpha byte, so a picked 0x80123456 is stored as 0x00123456 and never matches
        // a pattern value.
        color = 0x00FFFFFF & (color + 0x00000000);
        AppPrefs.getInstance().putInt("PREF_COLLAGE_BG_COLOR", color);
        this.borderView.applyOperation(color);
    }

    @Override
    protected void onStripItemClick(int index) {
        IndexedItem item = (IndexedItem) this.subMenuItems.get(index);
        this.hide();
        // Stays null for an unknown id, in which case no hide with a listener is started.
        AnimatorListenerAdapter listener = null;
        switch (item.getIndex()) {
            case 501:
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The slider starts at ten times the width; a width of 0.3 shows as 3.
                        showRangeControls(501, R.array.collageBorderWidth,
                                new float[]{10.0f * CollageBorderPanel.this.borderView.getBorderWidth()});
                    }
                };
                break;
            case 502:
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Points items at the patterns before the grid for mode 502 is shown.
                        items = presetList;
                        showGridOperations(502);
                    }
                };
                break;
            case 503:
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Read when the animation ends, so the picker gets the latest stored color
                        // or pattern value, or 0x01000010 if none is stored.
                        int color = AppPrefs.getInstance().getInt("PREF_COLLAGE_BG_COLOR", 0x01000010);
                        pickColor(color);
                    }
                };
                break;
        }
        if (listener != null) {
            this.hideWithListener(listener);
        }
    }

    @Override
    protected void onOperationClick(int index) {
        this.selectedIndex = index;
        this.refreshSelection(false);
        // Only the pattern grid, mode 502, reacts to a grid click.
        switch (panelMode) {
            case 502:
                int color = 0x01000000 + index;
                AppPrefs.getInstance().putInt("PREF_COLLAGE_BG_COLOR", color);
                this.borderView.applyOperation(color);
                break;
        }
    }

    @Override
    protected void onSliderChanged(float value) {
        // Every slider change is taken as border width whatever the mode, since width is the only
        // slider this panel opens; slider 3 sets width 0.3.
        AppPrefs.getInstance().putFloat("PREF_COLLAGE_BG_BORDER_WIDTH", value / 10.0f);
        this.borderView.setBorderWidth(value / 10.0f);
    }
}
