package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

/**
 * Four slanted horizontal bands stacked from top to bottom, alternating direction.
 */
public class StaircaseFour extends BasePathShape {
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[4];
        // Step 1 (top).
        paths[0] = polygon(new float[]{0f, 0.8f, 1f, 0.2f}, new float[]{0f, 0f, 0.25f, 0.25f});
        // Step 2.
        paths[1] = polygon(new float[]{0.2f, 1f, 0.8f, 0f}, new float[]{0.25f, 0.25f, 0.5f, 0.5f});
        // Step 3.
        paths[2] = polygon(new float[]{0f, 0.8f, 1f, 0.2f}, new float[]{0.5f, 0.5f, 0.75f, 0.75f});
        // Step 4 (bottom).
        paths[3] = polygon(new float[]{0.2f, 1f, 0.8f, 0f}, new float[]{0.75f, 0.75f, 1f, 1f});
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
