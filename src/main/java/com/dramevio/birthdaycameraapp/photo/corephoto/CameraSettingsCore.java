package com.dramevio.birthdaycameraapp.photo.corephoto;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;

/**
 * Settings of the camera pages, kept in the preferences the pages read: whether a capture opens
 * the gallery (every camera), and for the collage camera (INTENT_CAMERA_SETTINGS = 2) whether the
 * next cell is captured at once and whether each cell gets a new random effect.
 */
public class CameraSettingsCore extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageUtils.initInstance(this);
        setContentView(R.layout.activity_camera_settings);
        setTitle(R.string.title_camera_settings);

        int mode = getIntent().getIntExtra("INTENT_CAMERA_SETTINGS", 1);
        bindSetting(R.id.settings_show_after_capture_cb, "PREF_SHOW_AFTER_CAPTURE", true, true);
        bindSetting(R.id.settings_capture_next_cb, "PREF_CAPTURE_N", true, mode == 2);
        bindSetting(R.id.settings_random_effect_cb, "PREF_RANDOM_EFFECT", false, mode == 2);
    }

    /**
     * Shows the stored value (or the default the cameras use) and stores every change at once.
     */
    private void bindSetting(int id, final String key, boolean defValue, boolean shown) {
        CheckBox checkBox = (CheckBox) findViewById(id);
        checkBox.setVisibility(shown ? View.VISIBLE : View.GONE);
        checkBox.setChecked(AppPrefs.getInstance().getBoolean(key, defValue));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.getInstance().putBoolean(key, isChecked);
            }
        });
    }
}
