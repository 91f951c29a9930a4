/*
 * Stacks four quarter-height slanted bands from top to bottom, alternating slant each step and
 * starting with the opposite slant to the first staircase.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

/**
 * Mirror of {@link StaircaseFour} — staggered steps mirrored horizontally.
 */
public class StaircaseFourB extends BasePathShape {
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[4];
        paths[0] = polygon(new float[]{0.2f, 1f, 0.8f, 0f}, new float[]{0f, 0f, 0.25f, 0.25f});
        // This band's top edge, x 0 to 0.8 at y 0.25, is the same segment as the bottom edge of
        // the band above, so the steps meet along it.
        paths[1] = polygon(new float[]{0f, 0.8f, 1f, 0.2f}, new float[]{0.25f, 0.25f, 0.5f, 0.5f});
        paths[2] = polygon(new float[]{0.2f, 1f, 0.8f, 0f}, new float[]{0.5f, 0.5f, 0.75f, 0.75f});
        paths[3] = polygon(new float[]{0f, 0.8f, 1f, 0.2f}, new float[]{0.75f, 0.75f, 1f, 1f});
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
