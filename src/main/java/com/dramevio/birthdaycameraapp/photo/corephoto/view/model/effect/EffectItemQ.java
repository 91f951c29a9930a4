/*
 * Stretches each channel about 0.5 by a factor of 1.6 and clamps, so 0.25 becomes 0.1.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect;

/**
 * High contrast.
 */
public class EffectItemQ extends EffectItem {
    @Override
    protected String getEffectBody() {
        return "return clamp((color-0.5)*1.6+0.5, 0.0, 1.0);";
    }
}
