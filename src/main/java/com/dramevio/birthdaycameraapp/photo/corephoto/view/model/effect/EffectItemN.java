/*
 * Blends the colour halfway to its grey luma, then stretches it by 1.2, lowers it by 0.05 and
 * clamps.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect;

/**
 * Bleach bypass.
 */
public class EffectItemN extends EffectItem {
    @Override
    protected String getEffectBody() {
        return "float g=dot(color, vec3(0.299,0.587,0.114)); return clamp(mix(color, vec3(g), 0.5)*1.2-0.05, 0.0, 1.0);";
    }
}
