/*
 * Builds two circle paths, one centred toward the upper right and one toward the lower left; the
 * third argument (0.25 against 0.30) is the only value setting their different sizes.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

/**
 * Two circles of different sizes at (0.73, 0.27) and (0.32, 0.68).
 */
public class CircleDuo extends BasePathShape {
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[2];
        paths[0] = circlePath(0.73f, 0.27f, 0.25f);
        paths[1] = circlePath(0.32f, 0.68f, 0.30f);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
