/*
 * Runs the grid-layout collage editor on a CollageView: photos are placed into a layout chosen
 * from a list built for the current photo count, and panels handle photo cells and the background.
 * The starting layout comes from an optional template index in the launching intent and is applied
 * on the first clear. The layout strip entry opens a grid of layouts; clicks in that grid or in
 * the aspect ratio grid are handled in onOperationClick, while randomizeStyle picks a random
 * layout and background color and stores the color in preferences.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.camera.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.CollageEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.camera.PhotoEditorBase;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu.CollageBackgroundPanel;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu.CollageItemPanel;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu.SubEditorPanel;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.CollageView;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.BaseEffectView;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.IndexedItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.MenuItem2;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.resolution.RatioItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.CameraState;
import com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader.FitSizeFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.overlay.sticker.StickerOverlay;
import com.dramevio.birthdaycameraapp.photo.corephoto.overlay.text.TextOverlay;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.CollageLayouts;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.EditorItems;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LayoutCollageHelper extends PhotoEditorBase {
    /**
     * Layout in use; null until onCleared first sets it, then replaced by layout grid clicks and
     * randomizeStyle.
     */
    protected BlendInfo currentLayout;
    protected CollageItemPanel layoutHelper;
    /**
     * Layouts for the current number of files, rebuilt on every clear.
     */
    protected List layouts;
    protected CollageBackgroundPanel bgHelper;
    /**
     * Position in layouts to start with; an out-of-range value falls back to 0 in onCleared.
     */
    protected int templateIndex = 0;

    /**
     * Typed reference to the view chosen in initView, used for the collage-specific calls.
     */
    protected CollageView collageView;

    public LayoutCollageHelper(BaseEditorActivity activity) {
        super(activity);
        // With no files the constructor stops here, leaving layoutHelper and bgHelper null.
        if (files.size() == 0) {
            return;
        }

        // getExtras() must be non-null here; templateIndex keeps 0 unless the extra is present.
        if (activity.getIntent().getExtras().containsKey("INTENT_TEMPLATE_INDEX")) {
            templateIndex = activity.getIntent().getExtras().getInt("INTENT_TEMPLATE_INDEX");
        }

        initLayoutHelper();
        bgHelper = new CollageBackgroundPanel(activity, collageView);
    }

    @Override
    protected List buildMenuItems() {
        List menuItems = new ArrayList();
        menuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_layout), "thumbs/menus/menu_layout.png", null, 101));
        menuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_border_bg), "thumbs/menus/menu_border.png", null, 102));
        menuItems.add(new MenuItem2(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
        return menuItems;
    }

    @Override
    public void selectItem(CameraState item) {
        super.selectItem(item);
        // Clears the view's current cell index so no photo cell stays marked when another item is
        // selected, then redraws.
        collageView.setCurIndex(-1);
        collageView.requestRender();
    }

    @Override
    public void replaceImage(File file) {
        // A null file is ignored; otherwise the view receives the file through setImageFile.
        if (file != null) {
            collageView.setImageFile(file);
        }
    }

    @Override
    protected void initView(BaseEffectView effectView) {
        if (effectView == null) {
            effectView = new CollageView(activity, this);
        }

        // A supplied view must be a CollageView, since it is cast here.
        collageView = (CollageView) effectView;
        super.initView(effectView);
    }

    @Override
    public void onSelectedItemChanged(CameraState item) {
        SubEditorPanel target = this;
        if (item != null) {
            if (item instanceof TextOverlay) {
                target = textTool;
            } else if (item instanceof FitSizeFilter) {
                target = layoutHelper;
                // The layout panel gets the item here whether or not it is already the current
                // tool; on a switch it gets selectItem a second time below.
                layoutHelper.selectItem(item);
            } else if (item instanceof StickerOverlay) {
                target = stickerTool;
            }
        }

        // currentTool is dereferenced without a check, so it must already be set; the null check
        // below only runs after this call.
        currentTool.setSelectedItem(item);
        if (currentTool != target) {
            if (currentTool != null) {
                currentTool.closeSubEditor();
            }
            currentTool = target;
            target.selectItem(item);
        }
    }

    @Override
    public void onCleared() {
        int maxOverlays = collageView.getMaxNumOfText();

        // Caps files at maxOverlays - 3: with maxOverlays 12, at most nine files are kept.
        if (files.size() > maxOverlays - 3) {
            files = files.subList(0, maxOverlays - 3);
        }

        layouts = CollageLayouts.createLayouts(files.size());
        // The layout is chosen only on the first clear; later clears keep the current one although
        // layouts is rebuilt. With 4 layouts and templateIndex 6, index 0 is used.
        if (currentLayout == null) {
            if (templateIndex >= layouts.size()) {
                templateIndex = 0;
            }
            currentLayout = (BlendInfo) layouts.get(templateIndex);
            collageView.setLayout(currentLayout);
        }
        super.onCleared();

        // Saved background color, or the default when none is stored, applied after the base
        // clear.
        int color = AppPrefs.getInstance().getInt("PREF_COLLAGE_BG_COLOR", 16777232);
        collageView.applyOperation(color);
    }


    @Override
    public void randomizeStyle() {
        currentLayout = pickRandomOperation(new List[]{layouts});

        collageView.setLayout(currentLayout);
        collageView.relayoutItems();
        collageView.createRenderers();

        int color;
        // (int)(Math.random() * 2) is 0 or 1, so each branch runs about half the time.
        if ((int) (Math.random() * 2) == 1) {
            // This branch yields 16777216 plus an index below the panel's item count, so its
            // values are at least 16777216.
            color = 16777216 + (int) (Math.random() * bgHelper.getItemCount());
        } else {
            Random random = new Random();
            // Masking with 0xffffff drops the alpha byte, keeping this branch at or below 0xFFFFFF
            // and apart from the other range: argb(255, 200, 10, 10) becomes 0xC80A0A.
            color = Color.argb(255, random.nextInt(256), random
                    .nextInt(256), random.nextInt(256)) & 0xffffff;
        }
        // Persisted so onCleared re-applies the same color later.
        AppPrefs.getInstance().putInt("PREF_COLLAGE_BG_COLOR", color);
        collageView.applyOperation(color);

        collageView.requestRender();
    }

    public void setTemplateImages(String[] images) {
        collageView.setImagePaths(images);
    }

    /**
     * activity must be a CollageEditorActivity for this cast to succeed.
     */
    protected void initLayoutHelper() {
        layoutHelper = new CollageItemPanel((CollageEditorActivity) activity,
                collageView, null, null);
    }

    public int getEmptyOverlayCount() {

        return collageView.getNumOfEmptyOverlays();
    }

    /**
     * True once the view reports no empty cells.
     */
    public boolean isFilled() {
        return collageView.getNumOfEmptyOverlays() == 0;
    }

    @Override
    protected int getAccentColor() {
        return R.color.Col_top;
    }

    @Override
    protected void onStripItemClick(int position) {
        IndexedItem item = (IndexedItem) subMenuItems.get(position);
        // The strip is hidden for every entry before the switch; the layout case then also waits
        // on a second hide animation before opening its grid.
        hide();

        switch (item.getIndex()) {

            case 101: //layout
                hideWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        items = layouts;
                        // indexOf gives -1 if currentLayout is not in layouts.
                        selectedIndex = layouts.indexOf(currentLayout);
                        showGridOperations(101);
                    }
                });
                break;
            case 102: //background
                if (currentTool != null) {
                    currentTool.closeSubEditor();
                }
                currentTool = bgHelper;
                currentTool.selectItem(null);
                break;
            default:
                super.onStripItemClick(position);
        }
    }

    @Override
    protected void onOperationClick(int index) {
        // The base onOperationClick is not called; selection state and the view are updated here
        // alone.
        selectedIndex = index;
        refreshSelection(false);
        // Every item in the open grid must be a BlendInfo, since this cast runs before the mode is
        // checked.
        BlendInfo frame = (BlendInfo) items.get(index);
        switch (panelMode) {

            case 101://layout
                // Setting the layout, re-laying out the items and recreating the renderers run in
                // that order before the redraw, as in randomizeStyle.
                currentLayout = (BlendInfo) items.get(index);
                collageView.setLayout(currentLayout);
                collageView.relayoutItems();
                collageView.createRenderers();
                collageView.requestRender();
                break;
            case 3://aspect ratio
                // Items in the aspect ratio grid must be RatioItems; the preview is resized to the
                // item's ratio.
                float ratio = ((RatioItem) frame).getRatio();
                EditorItems.fitPreviewToRatio(activity, collageView, ratio);
                break;
        }
    }

}
