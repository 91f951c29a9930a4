/*
 * A grid collage screen that keeps GridCollageActivity's behavior, supplies a CameraMenuController
 * as presenter, and opens MultiPhotoPickerActivity when photos must be chosen.
 */
package com.dramevio.birthdaycameraapp.photo.photolib;

import android.content.Intent;

import com.dramevio.birthdaycameraapp.photo.corephoto.GridCollageActivity;
import com.dramevio.birthdaycameraapp.photo.photolib.controllers.collage.CameraMenuController;

public class PhotoCollageSBaseActivity extends GridCollageActivity {
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void createPresenter() {
        presenter = new CameraMenuController(this);
    }

    @Override
    protected void openMultiPicker(int num) {
        Intent intent = new Intent(this, MultiPhotoPickerActivity.class);
        // Sets the multi-pick action on the picker and caps the number of photos at num.
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", num);
        // Request code 2002 marks the picker's result when it returns to this activity.
        startActivityForResult(intent, 2002);
    }
}
