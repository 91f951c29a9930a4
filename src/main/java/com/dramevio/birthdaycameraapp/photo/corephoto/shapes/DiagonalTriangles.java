package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

/**
 * Three irregular quadrilateral cells meeting near the centre.
 */
public class DiagonalTriangles extends BasePathShape {
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        // The polygon coordinates are fractions of the size; for example, 0.4 on a width of 500 is
        // 200 px.
        paths = new Path[3];
        // Cell A: top-left.
        paths[0] = polygon(new float[]{0f, 0.4f, 0.5f, 0f}, new float[]{0f, 0f, 0.5f, 0.6f});
        // Cell B: top-right.
        paths[1] = polygon(new float[]{0.4f, 1f, 1f, 0.5f}, new float[]{0f, 0f, 0.4f, 0.5f});
        // Cell C: bottom band.
        paths[2] = polygon(new float[]{0f, 1f, 1f, 0f}, new float[]{0.6f, 0.4f, 1f, 1f});
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
