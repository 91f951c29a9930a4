/*
 * Describes one blend choice: its name, its mode, its thumbnail, and the header, body and footer
 * shader code it contributes.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render.blend;

import android.graphics.Bitmap;

public interface BlendInfo {
    String getName();
    int getMode();
    String getHeaderCode();
    String getShaderCode();
    String getFooterCode();
    String[] getParamNames();
    String getThumbPath();
    Bitmap getThumbnail();
}
