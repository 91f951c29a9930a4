/*
 * A photo picker that keeps PhotoPickerActivity's behavior and adds nothing when the layout is
 * prepared.
 */
package com.dramevio.birthdaycameraapp.photo.photolib;

import com.dramevio.birthdaycameraapp.photo.corephoto.PhotoPickerActivity;

public class MultiPhotoPickerActivity extends PhotoPickerActivity {
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPrepareLayout() {
        // Nothing extra to prepare.
    }
}
