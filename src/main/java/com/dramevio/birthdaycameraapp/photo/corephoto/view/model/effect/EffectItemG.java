/*
 * Inverts each channel, so 0.2 becomes 0.8 and 1.0 becomes 0.0.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect;

/**
 * Negative.
 */
public class EffectItemG extends EffectItem {
    @Override
    protected String getEffectBody() {
        return "return vec3(1.0)-color;";
    }
}
