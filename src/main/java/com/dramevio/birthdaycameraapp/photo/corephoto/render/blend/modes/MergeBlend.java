/*
 * Emits a plain cross-fade of srcTexel into desTexel weighted by splitV, and nothing in split
 * mode.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.modes;

public class MergeBlend extends BaseBlend {
    @Override
    public String getThumbPath(){
        return "thumbs/blenders/merge.png";
    }
    @Override
    public String getShaderCode() {
        // mix weights desTexel by splitV, so splitV 0.8 gives 20% srcTexel and 80% desTexel.
        if (split) return "";
        else return "texel= mix(srcTexel, desTexel, splitV);\n";
    }
}
