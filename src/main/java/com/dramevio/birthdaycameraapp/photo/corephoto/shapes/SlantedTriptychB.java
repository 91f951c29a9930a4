package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

/**
 * Mirror of {@link SlantedTriptych} — slanted bands at upper left, middle right
 * and lower left.
 */
public class SlantedTriptychB extends BasePathShape {
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[3];
        // Upper-left slab.
        paths[0] = polygon(new float[]{0f, 0.5f, 0.5f, 0f}, new float[]{0f, 0.2f, 0.6f, 0.4f});
        // Middle-right slab.
        paths[1] = polygon(new float[]{0.5f, 1f, 1f, 0.5f}, new float[]{0.4f, 0.2f, 0.6f, 0.8f});
        // Lower-left slab.
        paths[2] = polygon(new float[]{0f, 0.5f, 0.5f, 0f}, new float[]{0.4f, 0.6f, 1f, 0.8f});
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
