/*
 * Moves each channel 30% of the way toward white: 0.0 becomes 0.3 and 1.0 stays 1.0.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect;

/**
 * Pastel.
 */
public class EffectItemP extends EffectItem {
    @Override
    protected String getEffectBody() {
        return "return mix(color, vec3(1.0), 0.3);";
    }
}
