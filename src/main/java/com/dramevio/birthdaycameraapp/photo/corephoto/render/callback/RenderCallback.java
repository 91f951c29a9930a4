/*
 * Events a renderer reports to its host: readiness, loaded bitmaps, size changes, render requests,
 * clearing, and overlay items being moved, deleted or selected.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render.callback;

import android.graphics.Bitmap;

import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.CameraState;

public interface RenderCallback {
    void onReady();
    void onBitmapLoaded(Bitmap bitmap);
    void onSizeChanged(int width, int height);
    void onItemMoved(CameraState cameraState);
    void onItemDeleted(CameraState cameraState);
    void onSelectedItemChanged(CameraState cameraState);
    void onRenderRequested();
    void onCleared();
}
