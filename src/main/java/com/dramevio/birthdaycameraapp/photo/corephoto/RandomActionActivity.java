package com.dramevio.birthdaycameraapp.photo.corephoto;

import android.os.Bundle;
import android.view.View;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.camera.collage.GlCollageHelper;

/**
 * Editor for one photo drawn through GlCollageHelper; it also shows the Random action.
 */
public class RandomActionActivity extends PhotoEditorActivity {

	@Override
	protected void createPresenter() {
		presenter = new GlCollageHelper(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.action_random).setVisibility(View.VISIBLE);
	}
}
