/*
 * Masks one circle centred in the target with a radius of 45% of the width, rebuilt on every
 * setSize call.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class CircleShape extends BasePathShape {
    @Override
    public String getHeaderCode() {
        return null;
    }
    @Override
    public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[1];
        paths[0] = circlePath( .5f, .5f, .45f);
    }
}
