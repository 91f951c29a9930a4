package com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect;

import android.graphics.Bitmap;

import com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.indexed.IndexedItem;

/**
 * A colour effect: its header code defines {@code vec3 effect(vec3 color)} (mirror styles and split
 * blends call it on their own texels) and its shader code applies it to the current texel.
 */
public abstract class EffectItem implements IndexedItem {
    protected int index;
    protected boolean half;
    private String headerCode;

    /**
     * GLSL body of effect(); reads and returns the vec3 {@code color}.
     */
    protected abstract String getEffectBody();

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Builds the shader code; with {@code half} set the effect covers only the right half.
     */
    public void init(boolean half) {
        this.half = half;
        headerCode = "vec3 effect(vec3 color){\n" + getEffectBody() + "\n}\n";
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public String getName() {
        return "E-" + index;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public String getHeaderCode() {
        if (headerCode == null) {
            init(false);
        }
        return headerCode;
    }

    @Override
    public String getShaderCode() {
        return half ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" : "texel=effect(texel);\n";
    }

    @Override
    public String getFooterCode() {
        return null;
    }

    @Override
    public String[] getParamNames() {
        return null;
    }

    @Override
    public String getThumbPath() {
        return "thumbs/effects/" + index + ".jpg";
    }

    @Override
    public Bitmap getThumbnail() {
        return null;
    }
}
