package com.dramevio.birthdaycameraapp.photo.corephoto;

import com.dramevio.birthdaycameraapp.photo.corephoto.camera.GalleryStripPage;

/**
 * Filter editor: a single strip of effects over the photo (GalleryStripPage).
 */
public class FilterActionActivity extends PhotoEditorActivity {

	@Override
	protected void createPresenter() {
		presenter = new GalleryStripPage(this);
	}
}
