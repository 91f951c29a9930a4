/*
 * Cuts the box into two quadrilaterals along the single line from 0.4, 0 to 0.6, 1, leaning right
 * going down; drawing is inherited.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class SlantedPetalShape extends BasePathShape {
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);

        paths = new Path[2];
        paths[0] = polygon(new float[]{0f, 0f, 0.6f, 0.4f}, new float[]{0f, 1f, 1f, 0f});
        paths[1] = polygon(new float[]{1f, 1f, 0.6f, 0.4f}, new float[]{0f, 1f, 1f, 0f});
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
