package com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.shape;

import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BasicBlendInfo;

/**
 * The "no effect" entry, first in the effect list: it shows the photo unchanged and defines the
 * identity effect() that mirror styles and split blends call.
 */
public class DefaultShape extends BasicBlendInfo {

    public DefaultShape() {
        super("thumbs/effects/0.jpg");
    }

    @Override
    public String getHeaderCode() {
        return "vec3 effect(vec3 color){return color;}\n";
    }
}
