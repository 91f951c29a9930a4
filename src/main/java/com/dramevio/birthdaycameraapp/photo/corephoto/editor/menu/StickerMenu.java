/*
 * Runs the sticker menu in two strip modes chosen by selectItem. With no sticker selected, it
 * reads categories from stickers.json in the assets, keeps each as a list of StickerImage in
 * stickerCategories and shows one strip item per category, indexed by its position. With a sticker
 * overlay selected, it shows remove, rotate, size and color actions coded 401 to 405. Picking a
 * grid thumbnail loads the matching texture as a new overlay, and the slider maps 0..1 to a
 * uniform scale of 0.5 to 3.5.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.BaseEffectView;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.IndexedItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.MenuItem2;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.sticker.StickerImage;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.CameraState;
import com.dramevio.birthdaycameraapp.photo.corephoto.overlay.sticker.StickerOverlay;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StickerMenu extends SubEditorPanel {

    /**
     * This field holds the editor that this menu was built with.
     */
    private BaseEditorActivity editor;

    /**
     * Position i holds the images of the strip item with index i; buildMenuItems only appends, so
     * it must be cleared before each rebuild.
     */
    ArrayList<ArrayList<BlendInfo>> stickerCategories = new ArrayList<>();

    public StickerMenu(BaseEditorActivity editor, BaseEffectView view) {
        super(editor, view);
        try {
            this.editor = editor;

        } catch (Exception e) {

        }
    }

    @Override
    protected List buildMenuItems() {
        // Expects a top-level "category" array of objects, each with an "images" array of names.
        // Any exception, including a missing "category" array, is printed, and the categories
        // parsed up to that point are kept.
        List actions = new ArrayList();

        try {
            JSONObject obj = new JSONObject(AppUtils.readFromAssets(activity, "stickers.json"));
            JSONArray category = obj.optJSONArray("category");
            for (int i = 0; i < category.length(); i++) {
                ArrayList<BlendInfo> list = new ArrayList<>();
                JSONObject categoryObj = category.getJSONObject(i);
                JSONArray images = categoryObj.getJSONArray("images");
                String[] imageArr = new String[images.length()];
                for (int j = 0; j < images.length(); j++) {
                    String imgName = images.getString(j);
                    imageArr[j] = imgName;
                    list.add(new StickerImage(imgName));
                }
                stickerCategories.add(list);
                // Every category gets the same label and icon; only its index i tells them apart.
                actions.add(new MenuItem2("Stickers",
                        "thumbs/menus/menu_sticker.png", null,
                        i));
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
        return actions;
    }

    @Override
    public boolean closeSubEditor() {
        // panelMode is reset whatever the outcome, but the selection is dropped only when
        // hideAnimated returns false.
        final boolean hidden = super.hideAnimated(null, 0);
        super.panelMode = 0;
        if (!hidden) {
            super.selectedItem = null;
        }
        return hidden;
    }

    @Override
    public void selectItem(CameraState state) {
        super.selectedItem = state;
        // With a sticker selected, the strip switches to actions for it.
        if (state != null) {
            subMenuItems.clear();
            subMenuItems.add(new MenuItem2(activity.getString(R.string.editor_action_remove),
                    "thumbs/menus/text_remove.png", null,
                    401));
            subMenuItems.add(new MenuItem2(activity.getString(R.string.editor_action_rleft),
                    "thumbs/menus/menu_rotate_left.png", null,
                    405));
            subMenuItems.add(new MenuItem2(activity.getString(R.string.editor_action_rright),
                    "thumbs/menus/menu_rotate_right.png", null,
                    404));
            subMenuItems.add(new MenuItem2(activity.getString(R.string.editor_action_size),
                    "thumbs/menus/menu_reso.png", null,
                    403));
            subMenuItems.add(new MenuItem2(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 402));
        } else {
            // A null selection rebuilds the list from JSON, which repopulates stickerCategories
            // after it is cleared.
            stickerCategories.clear();
            subMenuItems = buildMenuItems();
        }
        this.items = subMenuItems;
        super.refreshMenuBar();
    }

    // callback on color picked
    @Override
    protected void onColorChanged(int color) {
        AppPrefs.getInstance().putInt("PREF_STICKER_BG_COLOR", color);
        ((StickerOverlay) super.selectedItem).setBackgroundColor(color);
        overlayView.requestRender();
    }

    @Override
    protected void onStripItemClick(final int position) {
        try {
            final IndexedItem indexedItem = (IndexedItem) subMenuItems.get(position);
            super.hide();
            // Indexes below the category count open a category grid; action codes 401 to 405 reach
            // the switch only while there are at most 401 categories.
            if (indexedItem.getIndex() < stickerCategories.size()) {
                hideWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            items = stickerCategories.get(indexedItem.getIndex());
                            showGridOperations(indexedItem.getIndex());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return;
            }
            int index = indexedItem.getIndex();
            switch (index) {
                case 402:
                    // The picker starts from the last stored sticker color, or transparent if none
                    // is stored.
                    int color = AppPrefs.getInstance().getInt("PREF_STICKER_BG_COLOR", Color.TRANSPARENT);
                    showColorPicker(color, true);
                    return;
                case 404:
                    // Each tap turns the sticker by 0.08: 404 adds, 405 subtracts.
                    float angle = (float) (super.selectedItem.getRotation() + 0.08);
                    super.selectedItem.setRotation(angle);
                    overlayView.requestRender();
                    return;
                case 405:
                    float angle2 = (float) (super.selectedItem.getRotation() - 0.08);
                    super.selectedItem.setRotation(angle2);
                    overlayView.requestRender();
                    return;
                case 403:
                    // Maps the current scaleX from 0.5..3.5 onto the slider's 0..1, so scale 2.0
                    // shows as 0.5; scaleY is not read.
                    float s = (super.selectedItem.getScaleX() - 0.5f) / (3.5f - 0.5f);
                    showRangeControls(403, R.array.overlaySize, new float[]{s});
                    return;
                case 401: {
                    // The mask is removed and redrawn before backing out, since the action strip
                    // no longer has a sticker to act on.
                    overlayView.removeMask(selectedItem);
                    overlayView.requestRender();
                    // exit back to main editor
                    activity.onBackPressed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onOperationClick(int position) {
        BlendInfo item = (BlendInfo) items.get(position);
        String category = item.getThumbPath();
        // The grid shows the thumbnails; the full texture is loaded into the overlay.
        category = category.replace("thumbs", "textures");
        overlayView.loadMaskImage(category);
        activity.onBackPressed();
        activity.onBackPressed();
    }

    @Override
    protected void onSliderChanged(float value) {
        // Inverse of the mapping used for case 403: 0 gives 0.5, 0.5 gives 2.0 and 1 gives 3.5.
        // Writing the same value to both axes keeps the sticker's proportions.
        float scale = (3.5f - 0.5f) * value + 0.5f;
        super.selectedItem.setScaleX(scale);
        super.selectedItem.setScaleY(scale);
        overlayView.requestRender();
    }
}
