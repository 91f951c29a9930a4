/*
 * Builds two upward-pointing chevrons from pairs of quadrilaterals meeting at x 0.5; every point
 * is FourRotatedShape's with y replaced by 1 minus y, so the 0.1 gap between chevrons remains;
 * drawing is inherited.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class RotatedQuadShape extends BasePathShape {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[4];
        paths[0] = polygon(new float[]{0f, 0.5f, 0.5f, 0f}, new float[]{1f, 0.7f, 0.40f, 0.7f});
        paths[1] = polygon(new float[]{0.5f, 1f, 1f, 0.5f}, new float[]{0.7f, 1f, 0.7f, 0.4f});
        paths[2] = polygon(new float[]{0.5f, 1f, 1f, 0.5f}, new float[]{0.3f, 0.6f, 0.3f, 0f});
        paths[3] = polygon(new float[]{0f, 0.5f, 0.5f, 0f}, new float[]{0.6f, 0.3f, 0, 0.3f});
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
