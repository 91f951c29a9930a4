/*
 * Cuts the whole box into four pieces around the inner points 0.33, 0.33 and 0.66, 0.66, with
 * neighbours sharing slanted edges so nothing is left uncovered; drawing is inherited.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class OffsetFourShape extends BasePathShape {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);

        paths = new Path[4];
        paths[0] = polygon(new float[]{0f, 0.66f, 0.33f, 0f}, new float[]{0f, 0f, 0.33f, 0.33f});
        // This piece has five corners and touches both the top and right box edges.
        paths[1] = polygon(new float[]{0.66f, 1.0f, 1.0f, 0.66f, 0.33f}, new float[]{0f, 0f, 0.66f, 0.66f, 0.33f});
        paths[2] = polygon(new float[]{0f, 0.33f, 0.66f, 0.33f, 0f}, new float[]{0.33f, 0.33f, 0.66f, 1.0f, 1.0f});
        paths[3] = polygon(new float[]{0.66f, 1.0f, 1.0f, 0.33f}, new float[]{0.66f, 0.66f, 1.0f, 1.0f});
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
