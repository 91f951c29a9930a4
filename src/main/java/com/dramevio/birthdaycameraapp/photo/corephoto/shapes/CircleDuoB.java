/*
 * Builds the same kind of circle pair, but centred on the main diagonal at upper left and lower
 * right; each size change replaces the whole paths array with new circles.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

/**
 * Two circles of different sizes at (0.27, 0.27) and (0.68, 0.68).
 */
public class CircleDuoB extends BasePathShape {
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[2];
        paths[0] = circlePath(0.27f, 0.27f, 0.25f);
        paths[1] = circlePath(0.68f, 0.68f, 0.30f);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
