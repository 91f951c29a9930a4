/*
 * A collage editing screen that keeps RandomActionActivity's behavior and only supplies a
 * MenuItemsProvider, built around this activity, as its presenter.
 */
package com.dramevio.birthdaycameraapp.photo.photolib;

import com.dramevio.birthdaycameraapp.photo.corephoto.RandomActionActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.controllers.collage.MenuItemsProvider;

public class CollageEditorBaseActivity extends RandomActionActivity {
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void createPresenter() {
        // Each call builds a fresh presenter bound to this activity.
        presenter = new MenuItemsProvider(this);
    }
}
