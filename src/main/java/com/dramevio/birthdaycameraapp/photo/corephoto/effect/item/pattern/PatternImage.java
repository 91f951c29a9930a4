/*
 * Pattern entry keyed by a numeric id. Its texture unit serves both as the mode value and as the
 * sampler suffix in the snippet, and the texture and thumbnail share one jpg path.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.pattern;

import android.graphics.Bitmap;

public class PatternImage implements PatternItem {
    private int patternId, textureUnit;

    public PatternImage(int patternId, int textureUnit) {
        this.patternId = patternId;
        this.textureUnit = textureUnit;
    }

    @Override
    public String getName() {
        return "P-" + patternId;
    }

    @Override
    public int getMode() {
        return textureUnit;
    }

    @Override
    public String[] getParamNames() {
        return new String[]{"thumbs/patterns/" + patternId + ".jpg"};
    }

    @Override
    public String getThumbPath() {
        return "thumbs/patterns/" + patternId + ".jpg";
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
        // When isColor exceeds 0.5 the flat patternColor is used. Otherwise
        // fract(textureCoordinate*4.0) tiles the image four times per axis, so s = 0.3 samples at
        // 0.2. The host shader must declare isColor, patternColor and patternTexel.
        return "if(isColor>0.5){patternTexel=patternColor;}else{patternTexel = texture2D(inputImageTexture" + textureUnit + ", fract(textureCoordinate*4.0)).rgb;}\n";
    }

    @Override
    public String getFooterCode() {
        return null;
    }
}
