/*
 * Editor screen driven by a ShapePhotoEditor presenter that also shows the change and random
 * buttons. The base class already routes those clicks to the gallery picker and to randomizeStyle.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.camera.ShapePhotoEditor;

public class ChangeRandomEditorActivity extends PhotoEditorActivity {

	@Override
	protected void createPresenter() {
		presenter = new ShapePhotoEditor(this);
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		LinearLayout btnRandom = (LinearLayout) findViewById(R.id.action_random);
		LinearLayout btnChange = (LinearLayout) findViewById(R.id.action_change);

		// Both buttons got their listeners in super.onCreate, so only their visibility changes
		// here.
		btnChange.setVisibility(View.VISIBLE);
		btnRandom.setVisibility(View.VISIBLE);
	}
	
}
