/*
 * A photo viewer that sends the photo being shown to one of three editors: adjust, mirror or
 * shape. Each launch passes currentFile twice, once as the single file and once as a one-element
 * file list, sets the done-to-finish flag, and waits for a result. The mirror editor is found by
 * its full class name rather than by a class reference.
 */
package com.dramevio.birthdaycameraapp.photo.photolib;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.dramevio.birthdaycameraapp.photo.corephoto.PhotoViewActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;

import java.io.File;

public class PhotoActivity extends PhotoViewActivity {
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
    }



    @Override
    protected void onAdjustClicked() {
        Intent adjust = new Intent(this, PhotoAdjustBaseActivity.class);
        adjust.putExtra("INTENT_FILE", currentFile);
        adjust.putExtra("INTENT_DONE_TO_FINISH", true);
        adjust.putExtra("INTENT_FILES", new File[]{currentFile});
        // All three editors use request code 1, so a returning result cannot tell by its code
        // alone which editor ran.
        startActivityForResult(adjust, 1);
    }

    @Override
    protected void onEditClicked() {
        // The component is built from this app's package name at run time plus a fixed full class
        // name, so that class must exist under that name.
        String packageName = ImageUtils.getPackageInfo(this).packageName;
        Intent collageEditor = new Intent();
        collageEditor.putExtra("INTENT_FILE", currentFile);
        collageEditor.putExtra("INTENT_DONE_TO_FINISH", true);
        collageEditor.putExtra("INTENT_FILES", new File[]{currentFile});
        collageEditor.setComponent(new ComponentName(packageName, "com.dramevio.birthdaycameraapp.photo.mirrorphoto.MirrorEditorActivity"));
        // Same request code and extras as the other two editors, so each hands back the same kind
        // of result.
        startActivityForResult(collageEditor, 1);
    }

    @Override
    protected void onShapeEditClicked() {
        Intent adjust = new Intent(this, PhotoShapeBaseActivity.class);
        adjust.putExtra("INTENT_FILE", currentFile);
        adjust.putExtra("INTENT_DONE_TO_FINISH", true);
        adjust.putExtra("INTENT_FILES", new File[]{currentFile});
        startActivityForResult(adjust, 1);
    }


}
