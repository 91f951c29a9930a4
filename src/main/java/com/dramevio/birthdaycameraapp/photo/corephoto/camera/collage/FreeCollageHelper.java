/*
 * Drives the free-form collage editor: a FreeCollageView shows the loaded photos, one panel edits
 * the background and another edits the selected photo, and the inherited frame list supplies
 * foreground frames. Touch selections arrive through onSelectedItemChanged, which picks the panel
 * that edits the touched item and swaps it in as currentTool. onCleared trims the photo list to a
 * cap derived from the view's text capacity, may grow the menu strip, and then re-applies the
 * saved background and operations. The chosen frame index is written to preferences on each frame
 * click and read back in the constructor.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.camera.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.camera.PhotoEditorBase;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu.FreeCollageBackgroundPanel;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu.OverlayOperationPanel;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu.SubEditorPanel;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.FreeCollageView;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.BaseEffectView;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.IndexedItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.MenuItem2;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.shape.DefaultShape;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.CameraState;
import com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader.BitmapSourceFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.overlay.sticker.StickerOverlay;
import com.dramevio.birthdaycameraapp.photo.corephoto.overlay.text.TextOverlay;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FreeCollageHelper extends PhotoEditorBase {
    protected FreeCollageBackgroundPanel frameHelper;
    protected OverlayOperationPanel collageHelper;

    public FreeCollageHelper(BaseEditorActivity activity) {
        super(activity);

        // overlayView must already be a FreeCollageView, which initView guarantees when no view is
        // supplied.
        frameHelper = new FreeCollageBackgroundPanel(activity, (FreeCollageView) overlayView);
        collageHelper = new OverlayOperationPanel(activity, overlayView);

        // The saved index is used directly as a position in frameList, so it must stay within that
        // list's range; 6 is used until a frame has been picked.
        selectedFrame = (BlendInfo) frameList.get(
                AppPrefs.getInstance().getInt("PREF_FREE_COLLAGE_FG_FRAME", 6));
    }

    @Override
    protected List buildMenuItems() {
        List menuItems = new ArrayList();
        menuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_border_bg), "thumbs/menus/menu_border.png", null, 102));
        menuItems.add(new MenuItem2(activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
        return menuItems;
    }

    @Override
    public void replaceImage(File file) {
        AppUtils.logDebug("PhotoEditorBaseHelper", "changeImage");
        // A null file and a null files list are both ignored; otherwise the file is recorded in
        // files and handed to the view as a one-element array.
        if (files != null && file != null) {
            files.add(file);
            overlayView.addImages(new File[]{file});
        }
    }

    @Override
    protected void initView(BaseEffectView effectView) {
        // A supplied view is kept as is, so the FreeCollageView cast in the constructor relies on
        // callers passing either null or a FreeCollageView.
        if (effectView == null) {
            effectView = new FreeCollageView(activity, this);
        }

        super.initView(effectView);
    }

    @Override
    public void onSelectedItemChanged(CameraState item) {
        // Defaults to this editor itself, which stays the target for null items and for item types
        // not matched below.
        SubEditorPanel target = this;

        if (item != null) {
            if (item instanceof TextOverlay) {
                target = textTool;
            } else if (item instanceof BitmapSourceFilter) {
                target = collageHelper;
            } else if (item instanceof StickerOverlay) {
                target = stickerTool;
            }
        }

        // The target panel is hidden before any switch, including when it is already the current
        // tool.
        target.hide();

        // The current tool sees the new item first, even when it is about to be closed below.
        if (currentTool != null) {
            currentTool.setSelectedItem(item);
        }
        // Only a change of panel closes the old sub-editor and opens the new one; selecting again
        // within the same panel stops after setSelectedItem.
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
        int maxOverlays = overlayView.getMaxNumOfText();

        // More than 8 text slots enables the full menu and a tighter photo cap; otherwise the cap
        // is looser and the effect is reset to a DefaultShape.
        if (maxOverlays > 8) {
            // The three extra entries are added only while the strip holds exactly two items, so
            // later clears, which find five, do not append them again.
            if (subMenuItems.size() == 2) {
                subMenuItems.add(new MenuItem2(activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
                subMenuItems.add(new MenuItem2(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
                subMenuItems.add(new MenuItem2(activity.getString(R.string.editor_common_sticker), "thumbs/menus/menu_sticker.png", null, 9));

                items = subMenuItems;
                // Posting with runOnUiThread keeps the menu refresh on the UI thread whatever
                // thread onCleared is called from.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        refreshMenuBar();
                    }
                });
            }

            // Caps files at maxOverlays - 11: with maxOverlays 13, only the first two files are
            // kept.
            if (files.size() > maxOverlays - 11) {
                files = files.subList(0, maxOverlays - 11);
            }
        } else {
            // Caps files at maxOverlays - 4: with maxOverlays 8, at most four files remain.
            if (files.size() > maxOverlays - 4) {
                files = files.subList(0, maxOverlays - 4);
            }
            selectedEffect = new DefaultShape();
        }

        // files is trimmed before the base clear runs, and the background and operations are
        // re-applied only after it returns.
        super.onCleared();

        frameHelper.applySavedBackground();
        applyOperations();
    }


    @Override
    public void randomizeStyle() {
        hide();
        frameHelper.randomizeBackground();
    }

    @Override
    protected void onStripItemClick(int position) {
        IndexedItem item = (IndexedItem) subMenuItems.get(position);

        switch (item.getIndex()) {

            case 2: //frame
                // The frame grid is opened from the animation-end callback, so items and
                // selectedIndex change only once the strip has finished hiding.
                hideWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        items = frameList;
                        // indexOf gives -1 when selectedFrame is not in frameList.
                        selectedIndex = frameList.indexOf(selectedFrame);
                        showGridOperations(2);
                    }
                });

                break;
            // Hands control to the background panel after closing whatever sub-editor was open;
            // selectItem(null) calls it with no item.
            case 102: //background
                hide();

                if (currentTool != null) {
                    currentTool.closeSubEditor();
                }
                currentTool = frameHelper;
                currentTool.selectItem(null);
                break;
            default:
                super.onStripItemClick(position);
        }
    }

    @Override
    protected void onOperationClick(int index) {
        switch (panelMode) {
            case 2://frame
                // Stores the clicked position so the constructor picks the same frame next time;
                // the base class still handles the click afterwards.
                AppPrefs.getInstance().putInt("PREF_FREE_COLLAGE_FG_FRAME", index);
                break;

        }
        super.onOperationClick(index);
    }
}
