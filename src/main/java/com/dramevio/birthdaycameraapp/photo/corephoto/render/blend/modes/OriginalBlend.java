/*
 * Contributes an empty shader body in both modes, along with its own thumbnail.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes;

public class OriginalBlend extends BaseBlend {
    @Override
    public String getThumbPath(){
        return "thumbs/blenders/original.png";
    }
    @Override
    public String getShaderCode() {
        return "";
    }
}
