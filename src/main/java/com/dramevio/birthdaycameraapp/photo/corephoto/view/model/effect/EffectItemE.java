/*
 * Replaces every channel with the weighted luma g, so each texel becomes a grey of equal
 * brightness.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect;

/**
 * Black and white.
 */
public class EffectItemE extends EffectItem {
    @Override
    protected String getEffectBody() {
        return "float g=dot(color, vec3(0.299,0.587,0.114)); return vec3(g);";
    }
}
