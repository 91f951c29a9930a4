/*
 * A filter editing screen that keeps FilterActionActivity's behavior and only supplies an
 * ExtendedMenuOption, built around this activity, as its presenter.
 */
package com.dramevio.birthdaycameraapp.photo.photolib;

import com.dramevio.birthdaycameraapp.photo.corephoto.FilterActionActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.controllers.ExtendedMenuOption;

public class FiltersEditorBaseActivity extends FilterActionActivity {
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void createPresenter() {
        // Each call builds a fresh presenter bound to this activity.
        presenter = new ExtendedMenuOption(this);
    }
}
