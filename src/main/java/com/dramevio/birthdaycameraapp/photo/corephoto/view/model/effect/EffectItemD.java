/*
 * Red goes through smoothstep between 0.05 and 0.95, green is raised 10%, and blue is squeezed
 * into 0.15..0.85, all clamped.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect;

/**
 * Cross process.
 */
public class EffectItemD extends EffectItem {
    @Override
    protected String getEffectBody() {
        return "return clamp(vec3(smoothstep(0.05,0.95,color.r), color.g*1.1, color.b*0.7+0.15), 0.0, 1.0);";
    }
}
