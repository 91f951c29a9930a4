package com.dramevio.birthdaycameraapp.photo.corephoto;

import androidx.fragment.app.FragmentActivity;

import com.dramevio.birthdaycameraapp.photo.corephoto.shape.PathShape;

/**
 * Host of the template pages (TemplatePagerAdapter); a picked template opens the editor named
 * here.
 */
public abstract class TabbedActivity extends FragmentActivity {

	/**
	 * Templates are shaped collages, which the template collage editor lays out from
	 * INTENT_TEMPLATE_INDEX.
	 */
	public Class getEditorClass(PathShape shape) {
		return GridCollageActivity.class;
	}
}
