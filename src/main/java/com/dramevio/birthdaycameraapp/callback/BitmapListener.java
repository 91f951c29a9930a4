/*
 * Callback contract: onBitmapReady delivers a produced bitmap, and onFinished signals that the
 * work has ended.
 */
package com.dramevio.birthdaycameraapp.callback;

import android.graphics.Bitmap;

public interface BitmapListener {
    public abstract void onBitmapReady(Bitmap bitmap);

    public abstract void onFinished();

}
