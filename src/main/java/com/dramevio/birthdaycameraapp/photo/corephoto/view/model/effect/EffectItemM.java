/*
 * Scales red down to 85% and blue up to 115%, leaves green as it is, and clamps.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect;

/**
 * Cool tint.
 */
public class EffectItemM extends EffectItem {
    @Override
    protected String getEffectBody() {
        return "return clamp(color*vec3(0.85,1.0,1.15), 0.0, 1.0);";
    }
}
