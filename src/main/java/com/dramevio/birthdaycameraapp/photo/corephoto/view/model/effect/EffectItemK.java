/*
 * Raises each channel to the power 1.5, which darkens mid-tones: 0.5 becomes about 0.35.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect;

/**
 * Darkened, moody.
 */
public class EffectItemK extends EffectItem {
    @Override
    protected String getEffectBody() {
        return "return pow(color, vec3(1.5));";
    }
}
