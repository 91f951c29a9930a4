/*
 * Photo editor screen built on the base filter activity. It installs a MirrorEditorController as
 * presenter and, after the base onCreate, shows the action_random and action_change layouts.
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.controller.MirrorEditorController;
import com.dramevio.birthdaycameraapp.photo.photolib.PhotoFilterBaseActivity;

public class MirrorEditorActivity extends PhotoFilterBaseActivity {

    @Override
    protected void createPresenter() {
        presenter = new MirrorEditorController(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The casts throw ClassCastException if these ids point to views other than LinearLayout.
        LinearLayout actionRandom = (LinearLayout) findViewById(R.id.action_random);
        LinearLayout actionChange = (LinearLayout) findViewById(R.id.action_change);
        actionRandom.setVisibility(View.VISIBLE);
        actionChange.setVisibility(View.VISIBLE);
    }
}
