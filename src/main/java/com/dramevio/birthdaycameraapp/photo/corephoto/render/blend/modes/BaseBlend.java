/*
 * Default BlendControl that returns no name, mode 0, no thumbnail and no shader code. Subclasses
 * override the thumbnail path and the shader body, and read split and effect to decide which GLSL
 * to emit.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes;

import android.graphics.Bitmap;

public class BaseBlend implements BlendControl {
    /**
     * Both flags start false and only change what later getShaderCode calls return.
     */
    protected boolean split;
    protected boolean effect;

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public void setSplit(boolean split) {
        this.split = split;
    }

    @Override
    public void setEffect(boolean effect) {
        this.effect = effect;
    }

    @Override
    public String[] getParamNames() {
        // Returns an empty array, so callers can loop over it without a null check.
        return new String[0];
    }

    @Override
    public String getThumbPath() {
        return null;
    }

    @Override
    public Bitmap getThumbnail() {
        return null;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

    @Override
    public String getFooterCode() {
        return null;
    }
}
