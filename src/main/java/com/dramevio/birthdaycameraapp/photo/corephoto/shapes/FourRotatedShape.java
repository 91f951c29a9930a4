/*
 * Builds two downward-pointing chevrons, each a left and a right quadrilateral meeting along x
 * 0.5: the upper spans y 0 to 0.6, the lower 0.4 to 1; drawing is inherited.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class FourRotatedShape extends BasePathShape {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[4];
        // At x 0.5 the upper chevron ends at 0.6 and the lower starts at 0.7, so a 0.1 gap runs
        // between them.
        paths[0] = polygon(new float[]{0.0f, 0.5f, 0.5f, 0.0f}, new float[]{0.0f, 0.3f, 0.6f, 0.3f});
        paths[1] = polygon(new float[]{0.5f, 1.0f, 1.0f, 0.5f}, new float[]{0.3f, 0, 0.3f, 0.6f});
        paths[2] = polygon(new float[]{0.5f, 1.0f, 1.0f, 0.5f}, new float[]{0.7f, 0.4f, 0.7f, 1.0f});
        paths[3] = polygon(new float[]{0.0f, 0.5f, 0.5f, 0.0f}, new float[]{0.4f, 0.7f, 1.0f, 0.7f});
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
