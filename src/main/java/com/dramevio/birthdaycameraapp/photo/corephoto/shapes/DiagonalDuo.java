package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

/**
 * Two pieces split by a slanted line from (0, 0.4) to (1, 0.6).
 */
public class DiagonalDuo extends BasePathShape {
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[2];
        // Top piece.
        paths[0] = polygon(new float[]{0f, 1f, 1f, 0f}, new float[]{0f, 0f, 0.6f, 0.4f});
        // Bottom piece.
        paths[1] = polygon(new float[]{0f, 1f, 1f, 0f}, new float[]{1f, 1f, 0.6f, 0.4f});
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
