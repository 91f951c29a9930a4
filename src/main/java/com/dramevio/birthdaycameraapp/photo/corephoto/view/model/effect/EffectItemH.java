/*
 * Mixes a blue-leaning tint for dark texels with an orange-leaning tint for bright ones, weighted
 * by luma g, then clamps to 0..1.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect;

/**
 * Sunset: orange highlights, purple shadows.
 */
public class EffectItemH extends EffectItem {
    @Override
    protected String getEffectBody() {
        return "float g=dot(color, vec3(0.299,0.587,0.114)); return clamp(mix(color*vec3(0.9,0.8,1.1), color*vec3(1.2,0.95,0.7), g), 0.0, 1.0);";
    }
}
