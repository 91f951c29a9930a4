/*
 * Splash screen that plays a looping animation and, on Android 6.0 and later, makes sure the
 * write-storage, read-storage and camera permissions are granted. It then opens ChooserActivity
 * after a five-second delay. onCreate calls checkPermissions, which either requests the missing
 * permissions, possibly behind an explanatory dialog, or goes straight to proceedToChooser.
 * onRequestPermissionsResult then proceeds only when all three permissions are granted and
 * otherwise finishes. The delayed launch is posted on splashHandler, and onDestroy removes it, so
 * a destroyed splash never starts the chooser.
 */
package com.dramevio.birthdaycameraapp;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends AppCompatActivity {


    /**
     * Milliseconds the splash stays up before the chooser is launched.
     */
    private final int SPLASH_DELAY = 5000;
    /**
     * Identifies this activity's own permission request in onRequestPermissionsResult; other codes
     * are passed to the superclass.
     */
    private final int PERMISSION_REQUEST_CODE = 124;
    private Handler splashHandler;

    /**
     * Adds permission to request when it is not granted. Returns false only for a missing
     * permission for which the system reports that no rationale should be shown, which covers one
     * never asked before and one denied with "don't ask again". Granted permissions, and missing
     * ones that warrant a rationale, return true.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean collectMissingPermission(List<String> request, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            request.add(permission);
            if (!shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Cancel and dismissing the dialog both finish the activity, so the splash never continues
     * without a decision; only OK runs the given listener.
     */
    private void showPermissionRationale(String message,
                                         DialogInterface.OnClickListener onOkClickListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", onOkClickListener)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * permissionsRejected collects readable names for the permissions where
     * collectMissingPermission returned false. If there are any, the request goes through the
     * explanatory dialog; otherwise the missing permissions are requested directly. With nothing
     * missing, the splash continues.
     */
    public void checkPermissions() {
        final List requestPermission = new ArrayList();
        final List permissionsRejected = new ArrayList();

        if (!collectMissingPermission(requestPermission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionsRejected.add("Write external storage");
        }
        if (!collectMissingPermission(requestPermission, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionsRejected.add("Read external storage");
        }
        if (!collectMissingPermission(requestPermission, Manifest.permission.CAMERA)) {
            permissionsRejected.add("Use Camera");
        }

        if (requestPermission.size() > 0) {
            if (permissionsRejected.size() > 0) {
                // Names are joined with commas; for example, missing write-storage and camera give
                // "You need to grant access to Write external storage, Use Camera".
                String message = "You need to grant access to " + permissionsRejected.get(0);

                for (int i = 1; i < permissionsRejected.size(); i++) {
                    message = message + ", " + permissionsRejected.get(i);
                }
                showPermissionRationale(
                        message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SplashActivity.this.requestPermissions(
                                        (String[]) requestPermission.toArray(
                                                new String[requestPermission.size()]),
                                        PERMISSION_REQUEST_CODE
                                );
                            }
                        }
                );
                // Returns here so the splash does not continue until the permission result
                // arrives.
                return;
            }
            requestPermissions(
                    (String[]) requestPermission.toArray(
                            new String[requestPermission.size()]),
                    PERMISSION_REQUEST_CODE
            );
            return;
        }
        proceedToChooser();
    }

    /**
     * Finishing before starting the chooser takes the splash off the back stack, so Back does not
     * return to it.
     */
    public void proceedToChooser() {
        splashHandler = new Handler();
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                startActivity(new Intent(SplashActivity.this, ChooserActivity.class));
            }
        }, SPLASH_DELAY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_splash);
        TextView title = (TextView) findViewById(R.id.textTitle);
        title.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Sofia-Regular.ttf"));
        LottieAnimationView lottieAnimationView = findViewById(R.id.animation_view);
        lottieAnimationView.setAnimation("loading.json");
        lottieAnimationView.loop(true);
        lottieAnimationView.playAnimation();
        // Runtime permissions exist only from API 23; older versions grant them at install and
        // skip straight to the delay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        } else {
            proceedToChooser();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // The map starts with each permission's current status and is then overwritten by the
            // returned results. A permission that was already granted and not part of this request
            // therefore still counts, and empty result arrays leave the current statuses to
            // decide.
            Map<String, Integer> perm = new HashMap<String, Integer>();
            perm.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            perm.put(Manifest.permission.READ_EXTERNAL_STORAGE, ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE));
            perm.put(Manifest.permission.CAMERA, ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA));
            for (int i = 0; i < permissions.length; i++) {
                perm.put(permissions[i], grantResults[i]);
            }

            // All three permissions must be granted; any denial shows a toast and closes the
            // splash.
            if (perm.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && perm.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && perm.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                proceedToChooser();
            } else {
                Toast.makeText(this, "Some Permission is Denied", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending chooser launch if the splash is destroyed before the delay ends.
        if (splashHandler != null) {
            splashHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

}
