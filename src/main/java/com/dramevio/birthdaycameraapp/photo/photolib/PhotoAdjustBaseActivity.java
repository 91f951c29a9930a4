/*
 * Runs ResetEditorActivity's behavior unchanged; PhotoActivity opens it to adjust a photo.
 */
package com.dramevio.birthdaycameraapp.photo.photolib;

import com.dramevio.birthdaycameraapp.photo.corephoto.ResetEditorActivity;

public class PhotoAdjustBaseActivity extends ResetEditorActivity {
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
