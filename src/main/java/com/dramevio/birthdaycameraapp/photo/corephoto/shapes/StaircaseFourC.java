/*
 * Places four quarter-width slanted columns side by side, with each column's top and bottom edges
 * tilted opposite to its neighbour's.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

/**
 * Four slanted vertical columns side by side, alternating direction.
 */
public class StaircaseFourC extends BasePathShape {
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[4];
        paths[0] = polygon(new float[]{0f, 0.25f, 0.25f, 0f}, new float[]{0f, 0.2f, 1f, 0.8f});
        // Its left side, x 0.25 from y 0.2 to 1, matches the first column's right side, so
        // adjacent columns share that vertical edge.
        paths[1] = polygon(new float[]{0.25f, 0.5f, 0.5f, 0.25f}, new float[]{0.2f, 0f, 0.8f, 1f});
        paths[2] = polygon(new float[]{0.5f, 0.75f, 0.75f, 0.5f}, new float[]{0f, 0.2f, 1f, 0.8f});
        paths[3] = polygon(new float[]{0.75f, 1f, 1f, 0.75f}, new float[]{0.2f, 0f, 0.8f, 1f});
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
