/*
 * Sub-editor panel that acts on the selected overlay: remove it, move it up or down a layer,
 * rotate it, or resize it with a slider. Each strip tap first hides the strip, then calls the
 * overlay view or changes selectedItem and renders again.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.BaseEffectView;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.IndexedItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.MenuItem2;

import java.util.ArrayList;
import java.util.List;

public class OverlayOperationPanel extends SubEditorPanel {
	public OverlayOperationPanel(BaseEditorActivity editorAct, BaseEffectView overlayView) {
		super(editorAct, overlayView);
	}

	/**
	 * @see com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu.SubEditorPanel#buildMenuItems()
	 */
	@Override
	protected List buildMenuItems() {
		List<MenuItem2> items = new ArrayList<MenuItem2>();
		items.add(new MenuItem2(activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png",
				null, 501));
		items.add(new MenuItem2(activity.getString(R.string.editor_action_up), "thumbs/menus/layer_up.png",
				null, 502));
		items.add(new MenuItem2(activity.getString(R.string.editor_action_down), "thumbs/menus/layer_down.png",
				null, 503));
		items.add(new MenuItem2(activity.getString(R.string.editor_action_left), "thumbs/menus/menu_rotate_left.png",
				null, 506));
		items.add(new MenuItem2(activity.getString(R.string.editor_action_right), "thumbs/menus/menu_rotate_right.png",
				null, 505));
		items.add(new MenuItem2(activity.getString(R.string.editor_action_size), "thumbs/menus/menu_reso.png",
				null, 504));
		return items;
	}

	@Override
	protected void onStripItemClick(int index) {
		// Hides first for every id, including size, whose slider is then opened by
		// showRangeControls.
		this.hide();
		IndexedItem item = (IndexedItem) this.subMenuItems.get(index);
		switch (item.getIndex()) {
		case 501:
			this.overlayView.removeOverlay(selectedItem);
			break;
		case 502:
			overlayView.bringToFront(selectedItem);
			break;
		case 503:
			overlayView.sendToBack(selectedItem);
			break;
		case 506:
			// Each tap turns the overlay by a fixed 0.08 in the rotation units of CameraState;
			// left subtracts and right adds.
			float angle = (float) (selectedItem.getRotation() - 0.08);
			selectedItem.setRotation(angle);
			overlayView.requestRender();
			break;
		case 505:
			angle = (float) (selectedItem.getRotation() + 0.08);
			selectedItem.setRotation(angle);
			overlayView.requestRender();
			break;
		case 504:
			// Maps scale 0.5 to 3.5 onto the slider; a scale of 2.0 starts the slider at 0.5.
			this.showRangeControls(504, R.array.overlaySize, new float[]{(selectedItem.getScaleX() - 0.5f) / 3});
			break;
		}
	}

	@Override
	protected void onSliderChanged(float value) {
		// Inverse of the mapping above: slider 0.5 gives 0.5 + 0.5 * 3 = 2.0, applied to both axes
		// to keep the aspect ratio.
		float setValue = 0.5f + value * (3.5f - 0.5f);
		selectedItem.setScaleX(setValue);
		selectedItem.setScaleY(setValue);
		overlayView.requestRender();
	}
}
