/*
 * Editor screen backed by a FreeCollageHelper presenter. It shows the add button and sends its
 * clicks to the gallery picker, leaving every other button to PhotoEditorActivity.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import android.os.Bundle;
import android.view.View;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.camera.collage.FreeCollageHelper;

public class AddCollageActivity extends PhotoEditorActivity {

	@Override
	protected void createPresenter() {
		presenter = new FreeCollageHelper(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.action_add) {
			pickPhotoFromGallery();
		} else {
			super.onClick(v);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, which inflates the layout holding action_add and already
		// wires its listener.
		findViewById(R.id.action_add).setVisibility(View.VISIBLE);
	}
}
