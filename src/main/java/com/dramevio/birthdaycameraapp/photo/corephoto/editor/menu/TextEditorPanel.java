/*
 * Lets the user change the selected text overlay through a strip of six actions: edit its text,
 * remove it, recolor its background or its text, swap its font, or resize it. Every action except
 * removal hides the strip first and opens its control only when the hide animation ends. The
 * control callbacks (onColorChanged, onOperationClick, onSliderChanged, onTextConfirmed) apply the
 * change to selectedItem and request a render. Colors and the font index are saved in AppPrefs, so
 * the next picker opens on the last choice.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.BaseEffectView;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.IndexedItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.MenuItem2;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.text.TextItem;
import com.dramevio.birthdaycameraapp.photo.corephoto.overlay.text.TextOverlay;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class TextEditorPanel extends SubEditorPanel {

	/**
	 * Set to true by action 203 and to false by action 204; onColorChanged reads it to choose
	 * between the background color and the text color.
	 */
	private boolean useBackgroundColor;

	/**
	 * One TextItem per file in the assets "fonts" folder, built once in the constructor and shown
	 * as the grid for the font action.
	 */
	private List fontList;

	public TextEditorPanel(BaseEditorActivity activity, BaseEffectView overlayView) {
		super(activity, overlayView);

		// A failure here is swallowed: if listing the folder fails, fontList stays empty, and if a
		// TextItem fails partway, only the fonts before it are kept.
		try {
			fontList = new ArrayList();
			String[] fonts = activity.getAssets().list("fonts");
			for (String s : fonts) {
				fontList.add(new TextItem(s, activity));
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected List buildMenuItems() {
		// Menu indexes 201 to 206 are matched by onStripItemClick.
		List menuItems = new ArrayList();
		menuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_edit), "thumbs/menus/menu_edit.png", null, 201));
		menuItems.add(new MenuItem2(activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png", null,
				202));
		menuItems.add(new MenuItem2(activity.getString(R.string.editor_common_bg), "thumbs/menus/text_color.png", null,
				203));
		menuItems.add(new MenuItem2(activity.getString(R.string.editor_common_color), "thumbs/menus/text_color.png", null,
				204));
		menuItems.add(new MenuItem2(activity.getString(R.string.editor_text_font), "thumbs/menus/text_font.png", null,
				205));
		menuItems.add(new MenuItem2(activity.getString(R.string.editor_action_size), "thumbs/menus/text_size.png", null,
				206));

		return menuItems;
	}

	protected void setFontPath(final String path) {

		// The font change is queued on overlayView rather than run directly, and the render
		// request runs inside the same task so it comes after the update.
		overlayView.queueEvent(new Runnable() {
			@Override
			public void run() {
				overlayView.updateTextLayer((TextOverlay) selectedItem, path);
				overlayView.requestRender();
			}
		});

	}

	@Override
	protected void onColorChanged(int color) {
		// The color is both stored under its pref key and applied, so the picker reopens on it;
		// for example, action 203 reads PREF_TEXT_BG_COLOR back.
		if (useBackgroundColor) {
			AppPrefs.getInstance().putInt("PREF_TEXT_BG_COLOR", color);
			((TextOverlay) selectedItem).setBackgroundColor(color);
		} else {
			AppPrefs.getInstance().putInt("PREF_TEXT_COLOR", color);
			((TextOverlay) selectedItem).setTextColor(color);
		}
		overlayView.requestRender();
	}

	@Override
	protected void onStripItemClick(int position) {
		// The switch uses the item's own index, not its strip position, so reordering
		// buildMenuItems does not change which action runs.
		switch (((IndexedItem) subMenuItems.get(position)).getIndex()) {
			case 201:
				// The dialog opens only after the strip finishes hiding, so the two never show at
				// once.
				hideWithListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						showTextInputDialog(((TextOverlay) selectedItem).getText());
					}
				});

				break;
			case 202:
				hide();
				// The overlay is removed and a render requested before going back, so the picture
				// no longer shows the text.
				overlayView.removeOverlay(selectedItem);
				overlayView.requestRender();
				activity.onBackPressed();
				break;

			case 203:
				useBackgroundColor = true;
				hideWithListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// The background falls back to transparent and the text color to white
						// when no color has been saved yet.
						int color = AppPrefs.getInstance().getInt("PREF_TEXT_BG_COLOR", Color.TRANSPARENT);
						showColorPicker(color, true);
					}
				});

				break;
			case 204:
				useBackgroundColor = false;
				hideWithListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						int color = AppPrefs.getInstance().getInt("PREF_TEXT_COLOR", Color.WHITE);
						pickColor(color);
					}
				});

				break;
			case 205:
				hideWithListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// items is pointed at fontList before the grid opens, so onOperationClick
						// indexes into the fonts.
						items = fontList;
						showGridOperations(205);
					}
				});

				break;
			case 206:
				hideWithListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// Turns the current scale back into a slider position, the inverse of
						// onSliderChanged: scale 2.0 gives (2.0 - 0.5) / 3 = 0.5.
						showRangeControls(206, R.array.overlaySize, new float[]{
								(selectedItem.getScaleX() - 0.5F) / 3.0F
						});
					}
				});

				break;
		}
	}

	@Override
	protected void onOperationClick(int position) {
		BlendInfo item = (BlendInfo) items.get(position);
		// Only in font mode (205) does a click change the font and save its position as the
		// default font index; in other modes only the highlight moves.
		if (panelMode == 205) {
			String fontPath = ((TextItem) item).getFontName();
			AppPrefs.getInstance().putInt("PREF_DEFAULT_FONT_INDEX", position);
			setFontPath(fontPath);
		}

		selectedIndex = position;

		// selectedIndex is set before refreshSelection, which redraws the highlight on the clicked
		// position.
		refreshSelection(false);
	}

	@Override
	protected void onSliderChanged(float progress) {
		// slider position maps linearly onto the overlay scale, starting at 0.5
		float newScale = progress * 3.0F + 0.5F;
		// X and Y get the same value, which is why the size action reads back only getScaleX;
		// progress 0 gives 0.5 and progress 1 gives 3.5.
		selectedItem.setScaleX(newScale);
		selectedItem.setScaleY(newScale);
		overlayView.requestRender();
	}

	@Override
	protected void onTextConfirmed(String text) {
		((TextOverlay) selectedItem).setText(text);
		// Called with the text confirmed in the dialog opened by action 201.
		overlayView.requestRender();
	}
}
