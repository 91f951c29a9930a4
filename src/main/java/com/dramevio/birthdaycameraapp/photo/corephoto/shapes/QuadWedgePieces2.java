/*
 * Two quadrilaterals meet along the line from (0.8, 0.2) to (0.3, 0.7); the four corners of the
 * box lie outside both.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class QuadWedgePieces2 extends BasePathShape {
    @Override public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[2];

        paths[0] = polygon(
                new float[]{0,0.5f,0.8f,0.3f},
                new float[]{0.5f,0,0.2f,0.7f});
        // Listed from (0.8, 0.2), so its last edge runs back along that shared line.
        paths[1] = polygon(
                new float[]{0.8f,1,0.5f,0.3f},
                new float[]{0.2f,0.5f,1,0.7f});
    }
    @Override public String getHeaderCode() { return null; }
}
