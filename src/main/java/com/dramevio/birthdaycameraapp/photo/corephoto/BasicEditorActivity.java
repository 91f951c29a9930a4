/*
 * Keeps all of PhotoEditorActivity's behaviour but installs a BlendPanel as the presenter.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import com.dramevio.birthdaycameraapp.photo.corephoto.camera.BlendPanel;

public class BasicEditorActivity extends PhotoEditorActivity {

	@Override
	protected void createPresenter() {
		presenter = new BlendPanel(this);
	}
}
