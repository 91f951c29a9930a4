/*
 * Drives the menu for one cell of a grid collage. When the host activity selects a cell,
 * selectItem saves the collage, remembers that cell's slot and rebuilds the strip with actions
 * that depend on whether the cell already holds an image. Strip clicks start the camera, the image
 * chooser or the editor activity for that slot, open a color picker for the cell background, or
 * arm a swap that the next selectItem call completes with a different cell. slotIndex and swapping
 * carry state between those two selectItem calls. Results come back to the host activity under
 * request codes 1001, 1002 and 2001.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.provider.MediaStore;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.GridCollageActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.BaseEffectView;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.IndexedItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.MenuItem2;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.CameraState;
import com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader.BitmapFilter;

import java.io.File;

public class CollageMenu extends SubEditorPanel {

    /**
     * Cell index of the last cell selected outside swap mode; it is the first side of a swap and
     * names the cache file given to the editor.
     */
    private int slotIndex;
    /**
     * True from choosing the swap action (201) until the next selectItem on another cell;
     * closeSubEditor resets it, so leaving the panel cancels a pending swap.
     */
    private boolean swapping;
    private Class cameraClass;
    private Class galleryClass;

    /**
     * The two classes are the activities started by openCamera and launchEditor.
     */
    public CollageMenu(GridCollageActivity editor, BaseEffectView view, Class camera, Class gallery) {
        super(editor, view);
        cameraClass = camera;
        galleryClass = gallery;
        super.textSize = 20;
        super.padding = 10;
    }

    /**
     * Request code 1002 serves both the empty-cell gallery action (202) and the filled-cell change
     * action (203).
     */
    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(Intent.createChooser(intent, "Select Photo"), 1002);
    }

    @Override
    public boolean closeSubEditor() {
        swapping = false;
        return super.closeSubEditor();
    }

    @Override
    public void selectItem(CameraState selected) {
        ((GridCollageActivity) activity).saveCollage();
        // Tapping the already selected cell ends here even in swap mode, so a swap needs a
        // different cell.
        if (super.selectedItem == selected) return;
        int slot = ((BitmapFilter) selected).getCellIndex();
        // Exchanges the overlays of the remembered slot and the tapped one, for example slot 0
        // then cell 2 swaps 0 and 2; selectedItem and slotIndex stay unchanged.
        if (swapping) {
            overlayView.swapOverlays(slotIndex, slot);
            overlayView.requestRender();
            hide();
            swapping = false;
            return;
        }
        slotIndex = slot;
        super.selectedItem = selected;
        subMenuItems.clear();
        // Filled cells offer background color, change, swap and edit; empty cells offer background
        // color, gallery and camera.
        if (((BitmapFilter) super.selectedItem).hasImage()) {
            subMenuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png",
                    null, 206));
            subMenuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_change), "thumbs/menus/part_gallery.png",
                    null, 203));
            subMenuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_swap), "thumbs/menus/menu_swap.png",
                    null, 201));
            subMenuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_edit), "thumbs/menus/menu_edit.png",
                    null, 204));
        } else {
            subMenuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png",
                    null, 206));
            subMenuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_gallery), "thumbs/menus/part_gallery.png",
                    null, 202));
            subMenuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_camera), "thumbs/menus/part_camera.png",
                    null, 205));
        }
        items = subMenuItems;
        super.refreshMenuBar();
    }

    /**
     * Passes the selected cell's source file to the gallery activity and asks for the result at
     * "<slotIndex>.jpg" in the external cache, so slot 3 writes 3.jpg.
     */
    protected void launchEditor() {
        Intent intent = new Intent(activity, galleryClass);
        intent.putExtra("INTENT_FILES", new File[]{new File(super.selectedItem.getSource())});
        intent.putExtra("INTENT_FILE", new File(activity.getExternalCacheDir(), "" + slotIndex + ".jpg"));
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        activity.startActivityForResult(intent, 2001);
    }

    // callback on color picked
    @Override
    protected void onColorChanged(int color) {
        ((BitmapFilter) super.selectedItem).setBackgroundColor(color);
        overlayView.requestRender();
    }

    @Override
    protected void onStripItemClick(final int position) {
        // Dispatch uses the item's index, not its position, because filled and empty cells build
        // different strips.
        int index = ((IndexedItem) subMenuItems.get(position)).getIndex();
        switch (index) {
            case 204:
                launchEditor();
                return;
            case 205:
                openCamera();
                return;
            case 202:
            case 203:
                openGallery();
                return;
            case 201:
                swapping = true;
                // The prompt appears only after the panel has finished hiding; the swap itself
                // waits for the next selectItem.
                super.hideWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showTextLabel(activity.getString(R.string.str_select_to_swap));
                    }
                });
                return;
            case 206:
                // The picker opens after the hide animation and starts from the cell's current
                // background color.
                super.hideWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        int color = ((BitmapFilter) selectedItem).getBackgroundColor();
                        pickColor(color);
                    }
                });
                return;
        }
    }

    /**
     * Request code 1001 distinguishes camera results from the chooser (1002) and the editor
     * (2001).
     */
    protected void openCamera() {
        Intent intent = new Intent(activity, cameraClass);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(intent, 1001);
    }
}
