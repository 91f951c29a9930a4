/*
 * Accepts an image from another app via EDIT or SEND and starts ChooserActivity with the image's
 * resolved path in the "OVERLAY" extra. The EXTRA_STREAM URI is checked first, then the intent
 * data URI as a fallback, each resolved with AppUtils.getRealPath. Each candidate is skipped when
 * isPrivateFile puts it inside the app's data directory. A wait layout shows meanwhile, and every
 * branch, the catch included, calls finish().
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
 * Activity launched when user selects Overlay from other App to pass the selected image as Overlay
 */
public class OverlayImage extends Activity {

    /**
     * Only file URIs are examined: the canonical path must equal the data directory or start with
     * it plus a separator. Resolving ".." means <dataDir>/tmp/../files/o.png is still caught,
     * while the separator keeps <dataDir>-backup/o.png out. If canonicalization throws an
     * IOException, the URI is considered private and not used.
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
            // Both actions are handled alike; a null or non-image MIME type ends the activity
            // without starting anything.
            if ((Intent.ACTION_EDIT.equals(action) || Intent.ACTION_SEND.equals(action)) && type != null) {
                if (type.startsWith("image/")) {
                    AppUtils.logEvent("INTENT", "OVERLAY");
                    Intent i = new Intent(this, ChooserActivity.class);
                    String s;

                    // When this stream URI is null or private, the getData() URI is tried instead.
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

                        i.putExtra("OVERLAY", s);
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

                            i.putExtra("OVERLAY", s);
                        }

                    }
                    // ChooserActivity starts even if both URIs were rejected; it then receives no
                    // OVERLAY extra.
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
