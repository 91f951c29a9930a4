/*
 * Sub-editor for one collage cell that builds a menu depending on whether the cell already holds
 * an image. It offers background color, gallery pick, camera capture, external editing and
 * swapping. Gallery, camera and editor are started with startActivityForResult under request codes
 * 1002, 1001 and 2001. Swapping takes two taps: the swap item sets swapMode, and the next cell
 * passed to selectItem is swapped with the remembered one, after which the mode ends.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu;

import android.content.Intent;
import android.provider.MediaStore;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.CollageEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.BaseEffectView;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.IndexedItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.MenuItem2;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.CameraState;
import com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader.FitSizeFilter;

import java.io.File;

public class CollageItemPanel extends SubEditorPanel {
	/**
	 * Set only outside swap mode, so during a swap it still names the first cell.
	 */
	private int selectedCellIndex;
	/**
	 * True between tapping the swap item and selecting the second cell; closeSubEditor clears it.
	 */
	private boolean swapMode;
	/**
	 * Activity classes launched for camera capture and for editing, supplied by the caller.
	 */
	private Class captureClass;
	private Class editClass;

	public CollageItemPanel(CollageEditorActivity editorAct, BaseEffectView overlayView, Class captureClass, Class editClass) {
		super(editorAct, overlayView);
		this.captureClass = captureClass;
		this.editClass = editClass;
        // Set after super so these values stay in effect over any a base constructor sets.
        textSize = 20;
        padding = 10;
	}

	private void openGallery() {
		Intent photoPickerIntent = new Intent();
		photoPickerIntent.setType("image/*");
		photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
		activity.startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Photo"), 1002);
	}

	@Override
	public boolean closeSubEditor() {
		// Cleared first so that closing the panel cancels a pending swap.
		this.swapMode = false;
		return super.closeSubEditor();
	}

	@Override
	public void selectItem(CameraState item) {
		((CollageEditorActivity) this.activity).saveCollage();
		// Reselecting the current item is ignored, which also keeps a cell from being swapped with
		// itself.
		if (this.selectedItem != item) {
			// The cell index is used as the slot for swapping and as the name of the edited file.
			int currentIndex = ((FitSizeFilter) item).getCellIndex();
			if (!this.swapMode) {
				selectedCellIndex = currentIndex;
				selectedItem = item;
				this.subMenuItems.clear();
				// A filled cell gets change, swap and edit; an empty one gets gallery and camera;
				// both get background color.
				if (((FitSizeFilter) this.selectedItem).hasImage()) {
					this.subMenuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png",
							null, 206));
					this.subMenuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_change), "thumbs/menus/part_gallery.png",
							null, 203));
					this.subMenuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_swap), "thumbs/menus/menu_swap.png",
							null, 201));
					this.subMenuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_edit), "thumbs/menus/menu_edit.png",
							null, 204));
				} else {
					this.subMenuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png",
							null, 206));
					this.subMenuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_gallery), "thumbs/menus/part_gallery.png",
							null, 202));
					this.subMenuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_camera), "thumbs/menus/part_camera.png",
							null, 205));
				}
				// The strip shows the rebuilt entries through items, as in
				// SubEditorPanel.selectItem.
				this.items = this.subMenuItems;
				this.refreshMenuBar();
			} else {
				// Swaps the remembered cell with the one just tapped; selectedItem and
				// selectedCellIndex still refer to the first cell afterwards.
				this.overlayView.swapOverlays(selectedCellIndex, currentIndex);
				this.overlayView.requestRender();
				this.hide();
				this.swapMode = false;
			}
		}
	}

    protected void openEditor() {
        Intent intent = new Intent(activity, editClass);
        // The selected item's source path is sent as a one-element array, and the output file is
        // named by the cell index in the external cache directory, for example 2.jpg for cell 2.
        File[] files = new File[]{new File(selectedItem.getSource())};
        intent.putExtra("INTENT_FILES", files);
        intent.putExtra("INTENT_FILE", new File(activity.getExternalCacheDir(), this.selectedCellIndex + ".jpg"));
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        activity.startActivityForResult(intent, 2001);
    }

	protected void openCamera() {
		Intent cameraIntent = new Intent(activity, captureClass);
		cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		activity.startActivityForResult(cameraIntent, 1001);
	}

	@Override
	protected void onColorChanged(int color) {
		((FitSizeFilter) this.selectedItem).setBackgroundColor(color);
		this.overlayView.requestRender();
	}

	@Override
	protected void onStripItemClick(int index) {
		IndexedItem item = (IndexedItem) this.subMenuItems.get(index);
		switch (item.getIndex()) {
		case 206:
			// Opens the picker at the cell's current background color; onColorChanged then applies
			// the picked color to the same cell.
			super.pickColor(((FitSizeFilter) this.selectedItem).getBackgroundColor());
			break;
		case 201:
			// The menu stays open; the next selectItem call performs the swap.
			this.swapMode = true;
			this.showTextLabel(activity.getString(R.string.str_select_to_swap));
			break;
		case 204:
			this.openEditor();
			break;
		// Changing a filled cell's photo and adding one to an empty cell both go through the
		// gallery.
		case 203:
		case 202:
			this.openGallery();
			break;
		case 205:
			this.openCamera();
			break;
		}
	}
}
