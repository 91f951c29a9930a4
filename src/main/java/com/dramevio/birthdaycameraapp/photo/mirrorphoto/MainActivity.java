/*
 * Chooser screen for the mirror photo feature: the camera action opens MirrorCameraActivity, and
 * picked files go to MirrorEditorActivity when editorType is 101.
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto;

import android.content.Intent;

import com.dramevio.birthdaycameraapp.photo.corephoto.ChooserActivity2;

import java.io.File;

public class MainActivity extends ChooserActivity2 {
    @Override
    protected void startBaseCamera() {
        Intent camera = new Intent(this, MirrorCameraActivity.class);
        startActivityForResult(camera, 101);
    }

    @Override
    protected void dispatchPickedFile(File path) {
        // Other editor types fall back to the base chooser's handling.
        if (editorType == 101) {
            launchEditor(path, MirrorEditorActivity.class);
        } else {
            super.dispatchPickedFile(path);
        }
    }
}
