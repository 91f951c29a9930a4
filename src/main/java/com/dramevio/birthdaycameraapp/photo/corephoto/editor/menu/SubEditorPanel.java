/*
 * Base sub-editor panel on OperationPanel that tracks one selected CameraState on an effect view
 * and shows its own strip of menu items. Subclasses supply the strip through buildMenuItems and
 * respond to it through the inherited callbacks they override.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu;

import android.view.ViewGroup;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.camera.OperationPanel;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.BaseEffectView;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.CameraState;

import java.util.ArrayList;
import java.util.List;

public class SubEditorPanel extends OperationPanel {
	protected CameraState selectedItem;
	protected BaseEffectView overlayView;
	protected List subMenuItems;

	public SubEditorPanel(BaseEditorActivity editorAct, BaseEffectView overlayView) {
		super(editorAct);
		this.overlayView = overlayView;
		// Called during this constructor, before subclass constructors set their own fields, so
		// overrides may only use inherited state such as activity.
		this.subMenuItems = this.buildMenuItems();
		this.contentContainer = (ViewGroup) editorAct.findViewById(R.id.operations_ll);
		this.menuContainer = (ViewGroup) editorAct.findViewById(R.id.menus_ll);
	}

	/**
	 * Pick one operation at random.
	 * 
	 * @return a random operation, or null when there are no lists
	 */
	public BlendInfo pickRandomOperation(List[] targetLists) {
		BlendInfo localOp = null;
		if (targetLists != null) {
			// With several lists, a list is picked first and then an entry, so entries of shorter
			// lists are likelier; a null array gives null, while an empty array or an empty chosen
			// list throws on indexing.
			if (targetLists.length != 1) {
				int slot = (int) (Math.random() * targetLists.length);
				List<?> sLOI = targetLists[slot];
				slot = (int) (Math.random() * sLOI.size());
				localOp = (BlendInfo) sLOI.get(slot);
			} else {
				List<?> sLOI = targetLists[0];
				int slot = (int) (Math.random() * sLOI.size());
				localOp = (BlendInfo) sLOI.get(slot);
			}
		}
		return localOp;
	}

	protected List buildMenuItems() {
		return new ArrayList();
	}

	/**
	 * Closes the sub editor panel.
	 */
	public boolean closeSubEditor() {
		boolean result = this.hide();
		// The mode is reset even when hide returns true; the selection is dropped only when it
		// returns false.
		this.panelMode = 0;
		if (!result) {
			selectedItem = null;
		}
		return result;
	}

	public void setSelectedItem(CameraState item) {
		this.selectedItem = item;
	}

	/**
	 * Select an overlay item.
	 */
	public void selectItem(CameraState item) {
		this.selectedItem = item;
		this.items = this.subMenuItems;
		this.refreshMenuBar();
	}

	@Override
	protected int getAccentColor() {
		return R.color.default_sub_editor_actionbar;
	}
}
