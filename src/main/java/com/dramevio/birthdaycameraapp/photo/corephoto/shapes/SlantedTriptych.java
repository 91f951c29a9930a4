package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

/**
 * Three slanted bands: upper right, middle left and lower right.
 */
public class SlantedTriptych extends BasePathShape {
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[3];
        // Upper-right slab.
        paths[0] = polygon(new float[]{0.5f, 1f, 1f, 0.5f}, new float[]{0.2f, 0f, 0.4f, 0.6f});
        // Middle-left slab.
        paths[1] = polygon(new float[]{0f, 0.5f, 0.5f, 0f}, new float[]{0.2f, 0.4f, 0.8f, 0.6f});
        // Lower-right slab.
        paths[2] = polygon(new float[]{0.5f, 1f, 1f, 0.5f}, new float[]{0.6f, 0.4f, 0.8f, 1f});
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
