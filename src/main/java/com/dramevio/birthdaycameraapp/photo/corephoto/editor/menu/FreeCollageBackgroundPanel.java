/*
 * Sub-editor panel for a free collage's background, which combines a color or pattern with a
 * frame. The frame, color and pattern strip items open a frame grid, a color picker or a pattern
 * grid once the hide animation ends, and each choice is applied to FreeCollageView and saved in
 * AppPrefs. randomizeBackground and applySavedBackground set both parts at once, from random picks
 * or from stored preferences. currentOperation is the frame state shared by the constructor, the
 * random pick and frame grid clicks.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.FreeCollageView;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.IndexedItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.MenuItem2;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.EditorItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FreeCollageBackgroundPanel extends SubEditorPanel {
    protected FreeCollageView freeCollageView;
    protected List colorList;
    /**
     * Frames from EditorItems.loadFrames; frame grid clicks index into this list.
     */
    protected List frameList;

    /**
     * Frame currently applied; applySavedBackground sends it again and the frame grid marks it as
     * selected.
     */
    protected BlendInfo currentOperation;

    public FreeCollageBackgroundPanel(BaseEditorActivity editorAct, FreeCollageView collageView) {
        super(editorAct, collageView);
        this.freeCollageView = collageView;
        this.colorList = EditorItems.buildIndexedItems(0);
        this.frameList = EditorItems.loadFrames(activity);
        // Saved frame index, 35 if none is saved; it must be a valid index into frameList, or get
        // throws IndexOutOfBoundsException.
        int frame = AppPrefs.getInstance().getInt("PREF_FREE_COLLAGE_BG_FRAME", 35);
        this.currentOperation = (BlendInfo) this.frameList.get(frame);
    }

    /**
     * @see com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu.SubEditorPanel#buildMenuItems()
     */
    @Override
    protected List buildMenuItems() {
        List<MenuItem2> items = new ArrayList<MenuItem2>();
        items.add(new MenuItem2(activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png",
                null, 2));
        items.add(new MenuItem2(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png",
                null, 503));
        items.add(new MenuItem2(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png",
                null, 502));
        return items;
    }

    public void randomizeBackground() {
        // Math.random() lies in [0, 1), so randValue is 0 or 1 with equal odds.
        int randValue = (int) (Math.random() * 2);
        // pick random color.
        int color = 0;
        if (randValue == 1) {
            randValue = (int) (Math.random() * this.colorList.size());
            // Pattern form: for a random index 7 the stored value is 0x01000007.
            color = 0x01000000 + randValue;
        } else {
            Random random = new Random();
            // A random RGB color with the alpha stripped, matching the form onColorChanged stores.
            color = 0x00FFFFFF & Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
        }
        AppPrefs.getInstance().putInt("PREF_FREE_COLLAGE_BG_COLOR", color);
        this.freeCollageView.applyOperation(color);
        // pick a random frame
        this.currentOperation = (BlendInfo) this.pickRandomOperation(new List[] { this.frameList });
        this.freeCollageView.setBgOperation(new BlendInfo[] { this.currentOperation });
    }

    public void applySavedBackground() {
        // The default 0x01000010 is pattern index 16 in this encoding.
        int color = AppPrefs.getInstance().getInt("PREF_FREE_COLLAGE_BG_COLOR", 0x01000010);
        this.freeCollageView.applyOperation(color);
        this.freeCollageView.setBgOperation(new BlendInfo[] { this.currentOperation });
    }

    @Override
    protected void onColorChanged(int color) {
        // Same 24-bit masking as the other background panels; the alpha byte is lost.
        color = 0x00FFFFFF & (color + 0x00000000);
        AppPrefs.getInstance().putInt("PREF_FREE_COLLAGE_BG_COLOR", color);
        this.freeCollageView.applyOperation(color);
    }

    @Override
    protected void onStripItemClick(int index) {
        IndexedItem item = (IndexedItem) this.subMenuItems.get(index);
        this.hide();
        AnimatorListenerAdapter listener = null;
        switch (item.getIndex()) {
            case 2:
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        items = frameList;
                        // Marks the current frame as selected in the grid; indexOf yields -1 if
                        // currentOperation is not in frameList.
                        selectedIndex = frameList.indexOf(currentOperation);
                        showGridOperations(2);
                    }
                };
                break;
            case 502:
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        items = colorList;
                        showGridOperations(502);
                    }
                };
                break;
            case 503:
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        int color = AppPrefs.getInstance().getInt("PREF_FREE_COLLAGE_BG_COLOR", 0x01000010);
                        pickColor(color);
                    }
                };
                break;
            default:
                // Unknown ids return here, so hideWithListener is never given a null listener.
                return;
        }
        this.hideWithListener(listener);
    }

    @Override
    protected void onOperationClick(int index) {
        this.selectedIndex = index;
        this.refreshSelection(false);
        switch (panelMode) {
            case 2:
                // The frame index is saved so that the constructor restores this frame next time.
                this.currentOperation = (BlendInfo) this.frameList.get(index);
                AppPrefs.getInstance().putInt("PREF_FREE_COLLAGE_BG_FRAME", index);
                this.freeCollageView.setBgOperation(new BlendInfo[] { this.currentOperation });
                break;
            case 502:
                // Pattern index 3 becomes 0x01000003 in the color preference.
                int color = 0x01000000 + index;
                AppPrefs.getInstance().putInt("PREF_FREE_COLLAGE_BG_COLOR", color);
                this.freeCollageView.applyOperation(color);
                break;
        }
    }
}
