/*
 * Static helpers around the legacy android.hardware.Camera API: opening a camera by id, picking
 * the supported size nearest a target, reading the screen width, and stopping and releasing a
 * camera.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.util;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.WindowManager;

import java.util.Iterator;
import java.util.List;

public class CameraUtils {

    /**
     * Camera.open throws a RuntimeException when the id is invalid or the camera is busy, and here
     * that becomes null, so callers must check for it.
     */
    public static Camera openCamera(int id) {
        try {
            return Camera.open(id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Picks the size with the smallest squared distance to width×height. For a 1280×720 target,
     * 1280×960 scores 57600 and beats 1920×1080 at 539200. The earliest size wins a tie, and an
     * empty list makes get(0) throw.
     */
    public static Camera.Size findClosestSize(List cameraSizes, int width, int height) {
        int closestRange = Integer.MAX_VALUE;
        int i = 0;
        int idx = 0;
        Iterator it = cameraSizes.iterator();
        while (it.hasNext()) {
            Camera.Size cameraSize = (Camera.Size) it.next();
            int currRange = ((cameraSize.width - width) * (cameraSize.width - width)) + ((cameraSize.height - height) * (cameraSize.height - height));
            if (currRange < closestRange) {
                idx = i;
                closestRange = currRange;
            }
            i++;
        }
        return (Camera.Size) cameraSizes.get(idx);
    }

    public static int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static boolean supportsFaceDetection() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static void releaseCamera(Camera camera) {
        // A null camera is ignored, and the preview is stopped before the camera is released.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
        }
    }
}
