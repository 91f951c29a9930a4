/*
 * A gallery screen that opens a chosen photo in PhotoActivity and shows a Camera button that
 * launches the camera screen. openPhoto hands the photo's position and an after-edit flag on as
 * extras. The camera is reached by a class name built at run time, and the gallery closes itself
 * once the camera starts.
 */
package com.dramevio.birthdaycameraapp.photo.photolib;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;

public class GalleryActivity extends com.dramevio.birthdaycameraapp.photo.corephoto.GalleryActivity {
    @Override
    protected void openPhoto(int i, boolean z) {
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("INTENT_POSITION", i);
        intent.putExtra("INTENT_IS_AFTER_EDIT", z);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout's Camera button calls onBtnClick, which only this gallery has.
        findViewById(R.id.btn_gallery_camera).setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onBtnClick(View view) {
        if (view.getId() == R.id.btn_gallery_camera) {
            String appName = ImageUtils.getPackageInfo(this).packageName;
            Intent intent = new Intent();
            // Builds the target class as package name, a dot, then the resource string; for
            // example package "a.b" and string "Cam" give "a.b.Cam".
            intent.setComponent(new ComponentName(appName, appName + "." + getString(R.string.camera_class)));
            startActivity(intent);
            // Closes the gallery after starting the camera, so it does not stay on the back stack.
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
