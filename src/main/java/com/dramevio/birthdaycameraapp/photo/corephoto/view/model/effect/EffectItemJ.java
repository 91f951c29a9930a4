/*
 * Keeps only the luma g, putting 1.2 times it in green and a tenth of it in red and blue.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect;

/**
 * Green-black night vision.
 */
public class EffectItemJ extends EffectItem {
    @Override
    protected String getEffectBody() {
        return "float g=dot(color, vec3(0.299,0.587,0.114)); return vec3(0.1*g, g*1.2, 0.1*g);";
    }
}
