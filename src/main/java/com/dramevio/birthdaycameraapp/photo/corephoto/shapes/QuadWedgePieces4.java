/*
 * Four wedges meet at (0.5, 0.5) in a pinwheel that fills the unit square, each starting in a
 * different corner.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class QuadWedgePieces4 extends BasePathShape {
    @Override public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[4];

        // The spoke ends step a quarter turn clockwise, (0.7, 0) to (1, 0.7) to (0.3, 1) to (0,
        // 0.3), and each end is shared by two neighbouring wedges.
        paths[0] = polygon(
                new float[]{0,0.7f,0.5f,0},
                new float[]{0,0,0.5f,0.3f});
        paths[1] = polygon(
                new float[]{0.7f,1,1,0.5f},
                new float[]{0,0,0.7f,0.5f});
        paths[2] = polygon(
                new float[]{0.5f,1,1,0.3f},
                new float[]{0.5f,0.7f,1,1});
        paths[3] = polygon(
                new float[]{0,0.5f,0.3f,0},
                new float[]{0.3f,0.5f,1,1});
    }
    @Override public String getHeaderCode() { return null; }
}
