/*
 * Finds the luma g with the standard 0.299/0.587/0.114 weights, tints it brown per channel, adds a
 * small red-green lift, and clamps to 0..1.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect;

/**
 * Sepia.
 */
public class EffectItemC extends EffectItem {
    @Override
    protected String getEffectBody() {
        return "float g=dot(color, vec3(0.299,0.587,0.114)); return clamp(vec3(g*1.07, g*0.74, g*0.43)+vec3(0.08,0.04,0.0), 0.0, 1.0);";
    }
}
