/*
 * Template grid collage editor backed by a TemplateCollageHelper. Tapping add opens
 * PhotoPickerActivity, capped at the number of empty overlays. Returned paths (request 2002) fill
 * the template, a returned File (2001) replaces one image, and other codes go to
 * PhotoEditorActivity.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.camera.collage.TemplateCollageHelper;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;

import java.io.File;

public class GridCollageActivity extends PhotoEditorActivity {

	@Override
	protected void createPresenter() {
		presenter = new TemplateCollageHelper(this);
	}

	public void saveCollage() {
		// save is reached through the PhotoEditorBase type of the field, so no cast is needed.
		presenter.save();
	}

	protected void openMultiPicker(int maxPickNumber) {
		Intent intent = new Intent(this, PhotoPickerActivity.class);
		// The picker reads this action and the max-number extra, and its result returns under
		// 2002.
		intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
		intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", maxPickNumber);
		startActivityForResult(intent, 2002);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case 2001:
			File file = (File) data.getExtras().getSerializable(
					"INTENT_FILE");
			presenter.replaceImage(file);
			break;
		case 2002:
			String[] paths = data.getStringArrayExtra("INTENT_PATHS");
			((TemplateCollageHelper)presenter).setTemplateImages(paths);
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.action_add) {
			TemplateCollageHelper helper = (TemplateCollageHelper)presenter;
			int emptyCount = helper.getEmptyOverlayCount();
						
			// A count of 0 means every overlay already holds a photo, so a toast replaces the
			// picker.
			if(emptyCount > 0) {
				openMultiPicker(emptyCount);
			} else {
				ImageUtils.showCenteredToast(this, getString(R.string.str_all_grids_filled));
			}
		} else {
			super.onClick(v);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.action_add).setVisibility(View.VISIBLE);
	}
}
