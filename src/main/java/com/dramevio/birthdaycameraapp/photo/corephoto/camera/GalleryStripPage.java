/*
 * Effect strip for the photo editor: tapping a thumbnail selects that effect, highlights it and
 * applies it to overlayView as the only blend operation. Selection state is selectedIndex and
 * selectedEffect, both tied to effectList, which also serves as items.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.camera;

import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.EditorItems;

import java.util.List;

public class GalleryStripPage extends PhotoEditorBase {

    public GalleryStripPage(BaseEditorActivity activity) {
        super(activity);
    }

    /**
     * Clears the background of every thumbnail, then highlights the one at selectedIndex. When
     * scrollHighlight is set, it scrolls so that thumbnail is centred: on a 1080 px wide screen, a
     * 200 px thumbnail at left 900 scrolls to 900 - 440 = 460.
     */
    @Override
    protected void refreshSelection(boolean scrollHighlight) {
        if (itemLayout == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            View thumbView = itemLayout.getChildAt(i);
            if (thumbView != null) {
                thumbView.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        View thumbView = itemLayout.getChildAt(selectedIndex);
        if (thumbView != null) {
            if (scrollHighlight) {
                int left = thumbView.getLeft();
                int top = thumbView.getTop();

                // Center the selected thumbnail horizontally
                WindowManager wm = activity.getWindowManager();
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                left -= ((size.x - thumbView.getWidth()) / 2);
                scrollView.scrollTo(left, top);
            }
            thumbView.setBackgroundColor(activity.getResources().getColor(R.color.gallery_color));
        }
    }

    /**
     * Points items at effectList as a side effect and returns a freshly built effect list.
     */
    @Override
    protected List buildMenuItems() {
        items = effectList;
        return EditorItems.buildEffectList(false);
    }

    /**
     * After clearing, drops one entry from subMenuItems when it is longer than a new effect list,
     * at index size - 2; with 10 new items and 11 sub-items, index 8 is removed.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        List newItems = buildMenuItems();
        if (subMenuItems.size() > newItems.size()) {
            subMenuItems.remove(newItems.size() - 2);
        }
    }

    /**
     * Syncs selectedIndex with the effect chosen by the superclass and scrolls the strip to it.
     */
    @Override
    public void randomizeStyle() {
        super.randomizeStyle();

        selectedIndex = effectList.indexOf(selectedEffect);
        refreshSelection(true);
    }

    @Override
    protected void applyOperations() {
        overlayView.setOperation(new BlendInfo[]{selectedEffect});
    }

    /**
     * Positions beyond effectList are ignored; otherwise the effect is selected, highlighted
     * without scrolling, and applied.
     */
    @Override
    protected void onStripItemClick(int position) {
        if (position < effectList.size()) {
            selectedEffect = (BlendInfo) effectList.get(position);
            selectedIndex = position;
            refreshSelection(false);
            applyOperations();
        }
    }

}
