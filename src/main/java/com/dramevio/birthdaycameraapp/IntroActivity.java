/*
 * Intro screen that makes sure the camera and image-storage permissions are held before moving on
 * to ChooserActivity. Tapping the next layout runs checkPermissions, which picks the permission
 * set by SDK level: media images and camera on 13 and later, external storage read/write and
 * camera below that. Missing ones are requested under code 124, sometimes after an explanatory
 * dialog. onRequestPermissionsResult either opens the chooser or shows a toast and finishes. The
 * skip layout closes the task's activities instead.
 */
package com.dramevio.birthdaycameraapp;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntroActivity extends AppCompatActivity {
    private LinearLayout nextLayout;
    private LinearLayout skipLayout;

    /**
     * permissionsList receives every permission not yet held. manuallyAllowPermissionList receives
     * a label only for those where the system says a rationale should be shown, per
     * addIfPermissionMissing's false return.
     */
    private void checkPermissions() {
        List<String> manuallyAllowPermissionList = new ArrayList<>();
        List<String> permissionsList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!addIfPermissionMissing(permissionsList, Manifest.permission.READ_MEDIA_IMAGES)) {
                manuallyAllowPermissionList.add("Read MEDIA IMAGES");
            }
            if (!addIfPermissionMissing(permissionsList, Manifest.permission.CAMERA)) {
                manuallyAllowPermissionList.add("CAMERA");
            }
        } else {
            if (!addIfPermissionMissing(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                manuallyAllowPermissionList.add("Write external storage");
            }
            if (!addIfPermissionMissing(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                manuallyAllowPermissionList.add("Read MEDIA IMAGES");
            }
            if (!addIfPermissionMissing(permissionsList, Manifest.permission.CAMERA)) {
                manuallyAllowPermissionList.add("CAMERA");
            }
        }
        if (permissionsList.size() > 0) {
            if (manuallyAllowPermissionList.size() > 0) {
                // Labels are joined with ", ". For example, if both READ_MEDIA_IMAGES and CAMERA
                // need a rationale, the text is "You must grant access to Read MEDIA IMAGES,
                // CAMERA".
                StringBuilder message = new StringBuilder("You must grant access to " + manuallyAllowPermissionList.get(0));
                for (int i = 1; i < manuallyAllowPermissionList.size(); i++) {
                    message.append(", ");
                    message.append(manuallyAllowPermissionList.get(i));
                }
                // The request is sent only when OK is pressed. Cancel dismisses the dialog without
                // requesting anything, so the user stays on this screen and can tap next again.
                showRationaleDialog(message.toString(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // All of permissionsList is requested, including entries that did not
                            // need a rationale.
                            IntroActivity.this.requestPermissions(permissionsList.toArray(new String[0]), 124);
                        }
                    }
                });
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // No rationale is needed, so the system dialog is requested directly with the same
                // code 124 that onRequestPermissionsResult checks.
                requestPermissions(permissionsList.toArray(new String[0]), 124);
            }
        } else {
            // Nothing is missing, which is also every case below M, since addIfPermissionMissing
            // never adds anything there.
            openChooser();
        }
    }

    // Adds a missing permission to the list; returns false only when it is missing and a rationale is to be shown.
    private boolean addIfPermissionMissing(List<String> permissionsList, String permission) {
        // Any result other than PERMISSION_GRANTED means the permission is not yet held. Below M
        // every permission is granted at install, so nothing is ever added there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return !shouldShowRequestPermissionRationale(permission);
        }
        return true;
    }

    private void showRationaleDialog(String message, DialogInterface.OnClickListener onPositiveListener) {
        // The negative button has a null listener, so it only dismisses the dialog.
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", onPositiveListener).setNegativeButton("Cancel", null).create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        nextLayout = (LinearLayout) findViewById(R.id.linear_layout_next);
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntroActivity.this.checkPermissions();
            }
        });
        skipLayout = (LinearLayout) findViewById(R.id.linear_layout_skip);
        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity, rather than advancing to the chooser.
                IntroActivity.this.finishAffinity();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are handed back to the superclass untouched.
        if (requestCode != 124) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.READ_MEDIA_IMAGES, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            // Each permission starts as granted, so a permission absent from the result arrays
            // counts as granted. Only the ones actually requested can turn the check into a
            // denial.
            for (int i = 0; i < permissions.length; i++) {
                // Each entry in permissions is paired with the grantResults value at the same
                // index. For example, if only CAMERA was requested and denied, CAMERA maps to
                // PERMISSION_DENIED (-1) and the check below fails. If the arrays come back empty,
                // every entry stays granted and the chooser opens.
                perms.put(permissions[i], Integer.valueOf(grantResults[i]));
            }
            if (perms.get(Manifest.permission.READ_MEDIA_IMAGES).intValue() == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.CAMERA).intValue() == PackageManager.PERMISSION_GRANTED) {
                openChooser();
                return;
            }
        } else {
            // The pre-13 branch follows the same default-granted scheme over its three
            // permissions.
            Map<String, Integer> perms2 = new HashMap<>();
            perms2.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms2.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms2.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            for (int i2 = 0; i2 < permissions.length; i2++) {
                perms2.put(permissions[i2], Integer.valueOf(grantResults[i2]));
            }
            if (perms2.get(Manifest.permission.WRITE_EXTERNAL_STORAGE).intValue() == PackageManager.PERMISSION_GRANTED && perms2.get(Manifest.permission.READ_EXTERNAL_STORAGE).intValue() == PackageManager.PERMISSION_GRANTED && perms2.get(Manifest.permission.CAMERA).intValue() == PackageManager.PERMISSION_GRANTED) {
                openChooser();
                return;
            }
        }
        // Reached when any tracked permission came back not granted. The intro closes without
        // opening the chooser.
        Toast.makeText(this, "Some Permission is Denied", Toast.LENGTH_SHORT).show();
        finish();
    }

    public void openChooser() {
        // The no-argument Handler posts to the current thread's looper. Here that is the main
        // thread, because openChooser is called from click and permission callbacks. After 200 ms
        // the chooser is started, then finish removes this activity so back does not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IntroActivity.this.startActivity(new Intent(IntroActivity.this, ChooserActivity.class));
                IntroActivity.this.finish();
            }
        }, 200);
    }
}
