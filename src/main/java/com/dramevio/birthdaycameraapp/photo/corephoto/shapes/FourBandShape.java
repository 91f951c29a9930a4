/*
 * Splits the box into four vertical strips a quarter wide whose top and bottom edges slope in
 * alternating directions, giving a zigzag; drawing is inherited.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class FourBandShape extends BasePathShape {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);

        // four part bands
        paths = new Path[4];
        paths[0] = polygon(new float[]{0f, 0.25f, 0.25f, 0f}, new float[]{0.2f, 0f, 0.8f, 1.0f});
        // Neighbouring strips share their whole common edge, for example x 0.25 from y 0 to 0.8,
        // so they never overlap, while small triangles at the box corners stay uncovered.
        paths[1] = polygon(new float[]{0.25f, 0.5f, 0.5f, 0.25f}, new float[]{0f, 0.2f, 1.0f, 0.8f});
        paths[2] = polygon(new float[]{0.5f, 0.75f, 0.75f, 0.5f}, new float[]{0.2f, 0f, 0.8f, 1.0f});
        paths[3] = polygon(new float[]{0.75f, 1.0f, 1.0f, 0.75f}, new float[]{0f, 0.2f, 1.0f, 0.8f});
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
