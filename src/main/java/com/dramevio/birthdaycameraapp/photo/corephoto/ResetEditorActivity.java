/*
 * Adjust editor driven by an AdjustPanel presenter. onCreate shows the reset button and hides
 * change and random. onClick sends reset to commitChanges and passes other buttons to
 * PhotoEditorActivity.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.photo.corephoto.camera.AdjustPanel;

public class ResetEditorActivity extends PhotoEditorActivity {

    @Override
    protected void createPresenter() {
        // onClick's cast to AdjustPanel depends on this choice.
        presenter = new AdjustPanel(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout btnRandom = (LinearLayout) findViewById(R.id.action_random);
        LinearLayout btnReset = (LinearLayout) findViewById(R.id.action_reset);
        LinearLayout btnChange = (LinearLayout) findViewById(R.id.action_change);

        btnReset.setVisibility(View.VISIBLE);
        // GONE also frees the layout space these buttons took, unlike INVISIBLE.
        btnChange.setVisibility(View.GONE);
        btnRandom.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        try {
            // Reset commits the adjust panel's changes; every exception from any button is
            // logged and reported to the user here.
            if (v.getId() == R.id.action_reset) {
                ((AdjustPanel) presenter).commitChanges();
            } else
                super.onClick(v);
        } catch (Exception e) {
            Log.e("ResetEditorActivity", "Editor action failed", e);
            // The toast text is the exception's toString, which gives its class name and message.
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
