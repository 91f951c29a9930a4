/*
 * Splits the frame into two quadrilaterals along a seam from (0, 0.6) to (1, 0.4); both polygons
 * end with that seam's two points in the same order, so the pieces share one edge.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

/**
 * Two pieces split by a slanted line from (0, 0.6) to (1, 0.4).
 */
public class DiagonalDuoB extends BasePathShape {
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[2];
        paths[0] = polygon(new float[]{0f, 1f, 1f, 0f}, new float[]{0f, 0f, 0.4f, 0.6f});
        paths[1] = polygon(new float[]{0f, 1f, 1f, 0f}, new float[]{1f, 1f, 0.4f, 0.6f});
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
