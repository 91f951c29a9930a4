/*
 * Compresses channels to 75% and adds a warm offset, so black becomes (0.18, 0.14, 0.08).
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect;

/**
 * Faded vintage.
 */
public class EffectItemR extends EffectItem {
    @Override
    protected String getEffectBody() {
        return "return clamp(color*0.75+vec3(0.18,0.14,0.08), 0.0, 1.0);";
    }
}
