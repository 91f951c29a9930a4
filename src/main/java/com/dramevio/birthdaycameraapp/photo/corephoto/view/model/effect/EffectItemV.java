/*
 * Raises each channel to the power 0.7, which lifts mid-tones: 0.5 becomes about 0.62.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect;

/**
 * Brightened.
 */
public class EffectItemV extends EffectItem {
    @Override
    protected String getEffectBody() {
        return "return clamp(pow(color, vec3(0.7)), 0.0, 1.0);";
    }
}
