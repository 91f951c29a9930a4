/*
 * Hands an image from another app to ChooserActivity with an empty "TEXT" extra. EDIT resolves the
 * data URI to a path through AppUtils.getPathFromUri and parses it back into a Uri. SEND forwards
 * the EXTRA_STREAM URI directly. A URI that isPrivateFile finds inside the app's data directory is
 * refused, and the activity finishes on every outcome.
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
 * Activity launched when user selects text feature from other App to write text to the given image
 */
public class TextImage extends Activity {

    /**
     * Returns false for every non-file scheme. A file URI is private when its canonical path is
     * the data directory or lies under it with a separator boundary, so <dataDir>/u/../v.png is
     * caught and <dataDir>v.png is not. When canonicalization throws, true is returned and the
     * image is refused.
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

            // EDIT reads the image from getData() and SEND from EXTRA_STREAM; other actions, a
            // null type or a non-image type return at once.
            if (Intent.ACTION_EDIT.equals(action) && type != null) {
                if (type.startsWith("image/")) {
                    AppUtils.logEvent("INTENT", "TEXT_EDIT");
                    Intent i = new Intent(this, ChooserActivity.class);
                    Uri parcelableExtra = intent.getData();
                    if (parcelableExtra != null && !isPrivateFile(parcelableExtra)) {
                        CollegeApplication application = (CollegeApplication) getApplication();
                        i.putExtra("TEXT", "");
                        // Reparsing the resolved path gives ChooserActivity a Uri under
                        // EXTRA_STREAM, the same type as on SEND; if resolution throws, it is
                        // logged and nothing starts.
                        i.putExtra(Intent.EXTRA_STREAM, Uri.parse(AppUtils.getPathFromUri(this, parcelableExtra)));
                        startActivity(i);
                    } else {
                        // The early returns still reach finish() in the finally block.
                        return;
                    }

                } else {
                    return;
                }
            } else if (Intent.ACTION_SEND.equals(action) && type != null) {
                if (type.startsWith("image/")) {
                    AppUtils.logEvent("INTENT", "TEXT_SEND");
                    Intent i = new Intent(this, ChooserActivity.class);
                    CollegeApplication application = (CollegeApplication) getApplication();
                    // The TEXT flag is added before the URI check, but the intent is never started
                    // when the check fails.
                    i.putExtra("TEXT", "");
                    Uri parcelableExtra = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (parcelableExtra != null && !isPrivateFile(parcelableExtra)) {
                        i.putExtra(Intent.EXTRA_STREAM, parcelableExtra);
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
