/*
 * A mix weight of 1.8 extrapolates past the colour, away from its grey luma, which raises
 * saturation; the result is then clamped.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect;

/**
 * Boosted saturation.
 */
public class EffectItemU extends EffectItem {
    @Override
    protected String getEffectBody() {
        return "float g=dot(color, vec3(0.299,0.587,0.114)); return clamp(mix(vec3(g), color, 1.8), 0.0, 1.0);";
    }
}
