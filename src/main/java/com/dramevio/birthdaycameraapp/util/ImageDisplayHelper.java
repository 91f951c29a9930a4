/*
 * Loads a bitmap from a URL with Universal Image Loader, shows a progress dialog while it loads,
 * and reports the outcome to a BitmapListener: onBitmapReady on success, onFinished on failure or
 * cancellation. loadImage stores the activity, dialog and callback in fields that the loader's
 * listener reads when it fires. An instance therefore serves one load at a time, and a second call
 * before the first finishes sends the first load's results to the newer callback.
 */
package com.dramevio.birthdaycameraapp.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import com.dramevio.birthdaycameraapp.callback.BitmapListener;

public class ImageDisplayHelper {

    BitmapListener callback;

    ProgressDialog progressDialog;
    Activity activity;

    /**
     * Skips dismissal once the activity is destroyed, since its windows are already gone;
     * otherwise it closes whichever dialog the field holds at that moment.
     */
    private void dismissProgress() {

        if (activity.isDestroyed()) return;

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void loadImage(final Activity ctx, String url, ProgressDialog progressDialog, final String message, BitmapListener callback) {

        try {
            activity = ctx;
            this.progressDialog = progressDialog;
            this.callback = callback;

            ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                    try {
                        // Replaces the stored dialog with a newly shown one, which is the dialog
                        // that dismissProgress later closes. A failure to show it is ignored, so
                        // loading continues without a dialog.
                        ImageDisplayHelper.this.progressDialog =
                                ProgressDialog.show(ctx, "Please wait...", message);

                    } catch (Exception ex) {
                    }
                    super.onLoadingStarted(imageUri, view);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                    dismissProgress();
                    ImageDisplayHelper.this.callback.onFinished();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    super.onLoadingComplete(imageUri, view, loadedImage);
                    dismissProgress();
                    // The bitmap goes to the callback only after the dialog is closed, so the
                    // callback can show its own UI.
                    ImageDisplayHelper.this.callback.onBitmapReady(loadedImage);

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    super.onLoadingCancelled(imageUri, view);
                    dismissProgress();
                    ImageDisplayHelper.this.callback.onFinished();
                }
            });

        } catch (Exception e) {

            e.printStackTrace();

        }
    }
}
