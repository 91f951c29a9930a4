/*
 * Maps the luma g onto a straight line of colours, from dark blue at g=0 to pale yellow at g=1.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.view.model.effect;

/**
 * Blue-yellow duotone.
 */
public class EffectItemT extends EffectItem {
    @Override
    protected String getEffectBody() {
        return "float g=dot(color, vec3(0.299,0.587,0.114)); return mix(vec3(0.1,0.15,0.45), vec3(1.0,0.9,0.4), g);";
    }
}
