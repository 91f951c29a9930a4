/*
 * Forwards an image from another app to ChooserActivity as a plain path string in the "MIRROR"
 * extra, with no EXTRA_STREAM. EDIT resolves the data URI with AppUtils.getPathFromUri; SEND
 * resolves the EXTRA_STREAM URI with AppUtils.getRealPath. A URI that isPrivateFile puts inside
 * the app's data directory is refused. No layout is set, and the activity finishes on every
 * outcome.
 */
package com.dramevio.birthdaycameraapp.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dramevio.birthdaycameraapp.ChooserActivity;
import com.dramevio.birthdaycameraapp.grid.CollegeApplication;
import com.dramevio.birthdaycameraapp.util2.AppUtils;

import java.io.File;
import java.io.IOException;

/**
 * Activity launched when user selects mirror edit from other App to edit the given image
 */
public class MirrorEditImage extends Activity {

    /**
     * A file-scheme URI counts as private when its canonical path equals the data directory or
     * begins with it plus a separator; any other scheme is false. So
     * <dataDir>/x/../shared_prefs/p.xml matches, and <dataDir>2/p.xml does not. If resolving the
     * path throws, true is returned and the image is refused.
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
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        try {
            if (Intent.ACTION_EDIT.equals(action) && type != null) {
                if (type.startsWith("image/")) {
                    AppUtils.logEvent("INTENT", "MIRROR_EDIT");
                    Intent i = new Intent(this, ChooserActivity.class);
                    Uri parcelableExtra = intent.getData();
                    if (parcelableExtra != null && !isPrivateFile(parcelableExtra)) {
                        CollegeApplication application = (CollegeApplication) getApplication();
                        // Unlike most share handlers, the path itself is the extra's value, so
                        // ChooserActivity reads it from "MIRROR" rather than EXTRA_STREAM.
                        i.putExtra("MIRROR", AppUtils.getPathFromUri(this, parcelableExtra));
                        startActivity(i);
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } else if (Intent.ACTION_SEND.equals(action) && type != null) {
                if (type.startsWith("image/")) {
                    AppUtils.logEvent("INTENT", "MIRROR_SEND");
                    Intent i = new Intent(this, ChooserActivity.class);
                    Uri parcelableExtra = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (parcelableExtra != null && !isPrivateFile(parcelableExtra)) {
                        CollegeApplication application = (CollegeApplication) getApplication();
                        // SEND uses getRealPath where EDIT uses getPathFromUri; both yield the
                        // string stored under "MIRROR".
                        i.putExtra("MIRROR", AppUtils.getRealPath(this, parcelableExtra));
                        startActivity(i);
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        } finally {
            // Every path ends here, a rejected share or an exception too, so the wait screen closes.
            finish();
        }
    }
}
