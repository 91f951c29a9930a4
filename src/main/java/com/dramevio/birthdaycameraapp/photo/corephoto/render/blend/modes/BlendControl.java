/*
 * Adds to BlendInfo the two flags that blend modes read when they generate their shader code.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes;

import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;

public interface BlendControl extends BlendInfo {
    void setSplit(boolean b);
    void setEffect(boolean b);
}
