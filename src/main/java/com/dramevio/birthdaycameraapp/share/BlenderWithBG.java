/*
 * Takes an image that another app hands over with an EDIT or SEND intent and starts
 * ChooserActivity with the image's resolved file path in the "BLENDER_BG" extra. The EXTRA_STREAM
 * URI is tried first and the intent's data URI is used only as a fallback. A candidate is dropped
 * when isPrivateFile places it inside this app's data directory. A please-wait layout shows while
 * this runs, and every path, including an exception, ends in finish(), so the activity never stays
 * open.
 */
package com.dramevio.birthdaycameraapp.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dramevio.birthdaycameraapp.ChooserActivity;
import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.grid.CollegeApplication;
import com.dramevio.birthdaycameraapp.util2.AppUtils;

import java.io.File;
import java.io.IOException;

/**
 * Activity launched when an image is shared or sent for editing from another App;
 * passes the image to ChooserActivity as blend background.
 */
public class BlenderWithBG extends Activity {

    /**
     * Returns true only for a file-scheme URI whose canonical path is the app's data directory or
     * lies under it; content and other schemes always return false. Canonicalizing resolves ".."
     * segments, so <dataDir>/../<dataDir name>/files/a.jpg still matches. Appending the separator
     * keeps a sibling such as <dataDir>x from passing the prefix test. If canonicalizing throws,
     * the URI is treated as private and rejected.
     */
    private boolean isPrivateFile(Uri uri) {
        if (!"file".equalsIgnoreCase(uri.getScheme()) || uri.getPath() == null) {
            return false;
        }
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String path = new File(uri.getPath()).getCanonicalPath();
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.please_wait_screen);
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        try {
            // EDIT and SEND share one path here. A null MIME type, or one that does not start with
            // "image/", goes straight to finish().
            if ((Intent.ACTION_EDIT.equals(action) || Intent.ACTION_SEND.equals(action)) && type != null) {
                if (type.startsWith("image/")) {
                    AppUtils.logEvent("INTENT", "BLENDER_BG");
                    Intent i = new Intent(this, ChooserActivity.class);
                    String s;
                    // A missing stream extra or a private one sends control to the getData()
                    // fallback below.
                    Uri parcelableExtra = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (parcelableExtra != null && !isPrivateFile(parcelableExtra)) {
                        // Every URI is resolved to a path (AppUtils.getRealPath), on either branch.
                        if (parcelableExtra.toString().contains("file")) {
                            CollegeApplication application = (CollegeApplication) getApplication();
                            s = AppUtils.getRealPath(this, parcelableExtra);
                        } else {
                            CollegeApplication application = (CollegeApplication) getApplication();
                            s = AppUtils.getRealPath(this, parcelableExtra);
                        }

                        i.putExtra("BLENDER_BG", s);
                    } else {
                        Uri parcelableExtra1 = intent.getData();
                        if (parcelableExtra1 != null && !isPrivateFile(parcelableExtra1)) {
                            if (parcelableExtra1.toString().contains("file")) {
                                CollegeApplication application = (CollegeApplication) getApplication();
                                s = AppUtils.getRealPath(this, parcelableExtra1);
                            } else {
                                CollegeApplication application = (CollegeApplication) getApplication();
                                s = AppUtils.getRealPath(this, parcelableExtra1);
                            }

                            i.putExtra("BLENDER_BG", s);
                        }
                    }
                    // Reached even when both URIs were rejected; ChooserActivity then starts
                    // without the BLENDER_BG extra.
                    startActivity(i);
                    finish();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            // Exceptions are logged and the wait screen closes.
            AppUtils.logException(e);
            finish();
        }
    }
}
