package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

/**
 * A top band above a slanted seam, with the lower part split into left and right pieces.
 */
public class SplitTriptychB extends BasePathShape {
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[3];
        // Top slab.
        paths[0] = polygon(new float[]{0f, 1f, 1f, 0f}, new float[]{0f, 0f, 0.4f, 0.6f});
        // Lower-left slab.
        paths[1] = polygon(new float[]{0f, 0.5f, 0.6f, 0f}, new float[]{0.6f, 0.5f, 1f, 1f});
        // Lower-right slab.
        paths[2] = polygon(new float[]{1f, 0.5f, 0.6f, 1f}, new float[]{0.4f, 0.5f, 1f, 1f});
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
