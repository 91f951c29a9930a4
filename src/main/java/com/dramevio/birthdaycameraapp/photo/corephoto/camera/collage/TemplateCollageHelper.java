/*
 * Runs the template collage editor on a CollageBorderView: PathRenderer templates are built for
 * the number of loaded files, one is chosen from the launching intent, and it is applied to the
 * view on every size change. A CollageMenu panel edits photo cells and a CollageBorderPanel edits
 * the background, whose color is kept in preferences, set by randomizeStyle and re-applied on each
 * clear. The template strip entry opens a grid of templates, and a click there swaps the template
 * and redraws.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.camera.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.GridCollageActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.camera.PhotoEditorBase;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu.CollageBorderPanel;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu.CollageMenu;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu.SubEditorPanel;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.CollageLayouts;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.CollageBorderView;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.BaseEffectView;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.IndexedItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.MenuItem2;
import com.dramevio.birthdaycameraapp.photo.corephoto.shapes.PathRenderer;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.CameraState;
import com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader.BitmapFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.overlay.sticker.StickerOverlay;
import com.dramevio.birthdaycameraapp.photo.corephoto.overlay.text.TextOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TemplateCollageHelper extends PhotoEditorBase {
    protected CollageBorderPanel bgHelper;
    protected CollageMenu overlayHelper;
    /**
     * Template in use; set in the constructor and by template grid clicks, and applied to the view
     * in onSizeChanged.
     */
    protected PathRenderer template;
    protected List templates;

    public TemplateCollageHelper(BaseEditorActivity activity) {
        super(activity);

        // Both the cell panel and the background panel are built on overlayView, which must be set
        // by this point.
        initLayoutHelper();
        // overlayView is cast to CollageBorderView, which initView supplies by default.
        bgHelper = new CollageBorderPanel(activity, (CollageBorderView) overlayView);

        // Bundle.getInt returns 0 when the extra is absent, so the first template is used then;
        // getExtras() itself must be non-null.
        int index = activity.getIntent().getExtras().getInt("INTENT_TEMPLATE_INDEX");
        templates = CollageLayouts.createTemplates(files.size());
        // The index is used unchecked, so it must be below the number of templates built for this
        // file count.
        template = (PathRenderer) templates.get(index);
    }

    @Override
    protected List buildMenuItems() {
        List menuItems = new ArrayList();
        menuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_layout), "thumbs/menus/menu_layout.png", null, 101));
        menuItems.add(new MenuItem2(activity.getString(R.string.editor_common_bg), "thumbs/menus/menu_border.png", null, 102));
        menuItems.add(new MenuItem2(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
        return menuItems;
    }

    /**
     * Clears the collage's own cell selection and redraws whenever an item is selected through
     * this editor.
     */
    @Override
    public void selectItem(CameraState item) {
        super.selectItem(item);
        ((CollageBorderView) overlayView).deselect();
        overlayView.requestRender();
    }

    @Override
    public void replaceImage(File file) {
        // A null file is ignored; otherwise the view receives the file through setSelectedImage.
        if (file != null) {
            ((CollageBorderView) overlayView).setSelectedImage(file);
        }
    }

    @Override
    protected void initView(BaseEffectView effectView) {
        if (effectView == null) {
            // A supplied view is kept as is, so the CollageBorderView casts throughout this class
            // rely on callers passing either null or a CollageBorderView.
            effectView = new CollageBorderView(activity, this);
        }

        super.initView(effectView);
    }

    @Override
    public void onSelectedItemChanged(CameraState item) {
        SubEditorPanel target = this;
        if (item != null) {
            if (item instanceof TextOverlay) {
                target = textTool;
            } else if (item instanceof BitmapFilter) {
                target = overlayHelper;
                // The cell panel gets the item here even when no tool switch follows; on a switch
                // it gets selectItem a second time below.
                overlayHelper.selectItem(item);
            } else if (item instanceof StickerOverlay) {
                target = stickerTool;
            }
        }

        // currentTool is dereferenced without a check, so it must already be set before the null
        // check below.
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
        // The base clear runs first, then the saved background color, or its default, is applied.
        super.onCleared();

        int color = AppPrefs.getInstance().getInt("PREF_COLLAGE_BG_COLOR", 16777232);
        overlayView.applyOperation(color);
    }


    @Override
    public void randomizeStyle() {
        int color;
        // Same two-range choice as the layout editor: an index-based value from 16777216 up, or a
        // random RGB masked to 0xFFFFFF, so argb(255, 0, 128, 255) becomes 0x0080FF.
        if ((int) (Math.random() * 2) == 1) {
            color = 16777216 + (int) (Math.random() * bgHelper.getItemCount());
        } else {
            Random random = new Random();
            color = Color.argb(255, random.nextInt(256), random
                    .nextInt(256), random.nextInt(256)) & 0xffffff;
        }
        // Persisted so onCleared re-applies the same color later.
        AppPrefs.getInstance().putInt("PREF_COLLAGE_BG_COLOR", color);
        overlayView.applyOperation(color);
        overlayView.requestRender();
    }

    /**
     * Each size change re-applies the current template to the view, ignoring the width and height
     * passed in.
     */
    @Override
    public void onSizeChanged(int width, int height) {
        ((CollageBorderView) overlayView).setCollage(template);
    }

    /**
     * Cell selection is cleared before the base save begins.
     */
    @Override
    public void requestSave(boolean needTiles) {
        ((CollageBorderView) overlayView).deselect();
        super.requestSave(needTiles);
    }

    public void setTemplateImages(String[] images) {
        ((CollageBorderView) overlayView).fillEmptySources(images);
    }

    /**
     * activity must be a GridCollageActivity for this cast to succeed.
     */
    protected void initLayoutHelper() {
        overlayHelper = new CollageMenu((GridCollageActivity) activity,
                overlayView, null, null);
    }

    public int getEmptyOverlayCount() {

        return ((CollageBorderView) overlayView).getNumOfEmptyOverlays();
    }

    public boolean isFilled() {
        // True once the view reports no empty cells.
        return ((CollageBorderView) overlayView).getNumOfEmptyOverlays() == 0;
    }

    @Override
    protected void onStripItemClick(int position) {
        IndexedItem item = (IndexedItem) subMenuItems.get(position);
        // The strip is hidden for every entry; the template case then waits on a second hide
        // animation before opening its grid.
        hide();

        switch (item.getIndex()) {

            case 101: //template
                hideWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        items = templates;
                        // indexOf gives -1 if template is not in templates.
                        selectedIndex = templates.indexOf(template);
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
        // The base onOperationClick is not called; every grid item must be a BlendInfo, and in
        // template mode a PathRenderer.
        selectedIndex = index;
        refreshSelection(false);
        BlendInfo frame = (BlendInfo) items.get(index);
        switch (panelMode) {

            case 101://template
                // The new template is stored first so a later onSizeChanged re-applies it rather
                // than the old one.
                template = (PathRenderer) frame;
                ((CollageBorderView) overlayView).setCollage(template);
                overlayView.requestRender();
                break;
        }
    }
}
