/*
 * Collage editor in which the add button asks the LayoutCollageHelper presenter how many overlays
 * are still empty. It then opens PhotoPickerActivity in multi-pick mode, capped at that number.
 * Picked paths return under request code 2002 and become the template images, and a File returned
 * under 2001 replaces one image. Other codes fall through to PhotoEditorActivity's gallery
 * handling.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.camera.collage.LayoutCollageHelper;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;

import java.io.File;

public class CollageEditorActivity extends PhotoEditorActivity {

	@Override
	protected void createPresenter() {
		presenter = new LayoutCollageHelper(this);
	}

	public void saveCollage() {
		// The cast holds because createPresenter always installs a LayoutCollageHelper.
		LayoutCollageHelper helper = (LayoutCollageHelper) presenter;
		helper.save();
	}

	protected void openMultiPicker(int maxPickNumber) {
		Intent intent = new Intent(this, PhotoPickerActivity.class);
		// PhotoPickerActivity reads the action string and the max-number extra, and its result
		// comes back to onActivityResult as 2002.
		intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
		intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", maxPickNumber);
		startActivityForResult(intent, 2002);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are dropped here, before the base class could see them.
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
			((LayoutCollageHelper)presenter).setTemplateImages(paths);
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
			LayoutCollageHelper helper = (LayoutCollageHelper)presenter;
			int emptyCount = helper.getEmptyOverlayCount();
						
			// With 3 empty overlays the picker allows at most 3 photos. At 0, a toast says every
			// grid is filled instead of opening the picker.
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
