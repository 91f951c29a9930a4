/*
 * Lays out four slanted bands, each 0.2 tall at every x, alternating between the right and left
 * halves while stepping down the box; drawing is inherited.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class FourQuadShape extends BasePathShape {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);

        paths = new Path[4];
        // Bands touch only at corner points such as 0.5, 0.3, so much of the box lies outside
        // every band.
        paths[0] = polygon(new float[]{0.5f, 1f, 1f, 0.5f}, new float[]{0.1f, 0f, 0.2f, 0.3f});
        paths[1] = polygon(new float[]{0f, 0.5f, 0.5f, 0f}, new float[]{0.2f, 0.3f, 0.5f, 0.4f});
        paths[2] = polygon(new float[]{0.5f, 1f, 1f, 0.5f}, new float[]{0.5f, 0.4f, 0.6f, 0.7f});
        paths[3] = polygon(new float[]{0f, 0.5f, 0.5f, 0f}, new float[]{0.6f, 0.7f, 0.9f, 0.8f});
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
