/*
 * Multiplies red by 1.12, green by 1.02 and blue by 0.85, then clamps to 0..1.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect;

/**
 * Warm tint.
 */
public class EffectItemL extends EffectItem {
    @Override
    protected String getEffectBody() {
        return "return clamp(color*vec3(1.12,1.02,0.85), 0.0, 1.0);";
    }
}
