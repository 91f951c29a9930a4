/*
 * Cuts the unit square into three vertical bands whose borders bend right to a point at y 0.5.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class SixStepPieces3 extends BasePathShape {
    @Override public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[3];

        // The border runs from x 0.3 out to 0.4 and back, so this band holds 0.3 plus a 0.05
        // triangle, for 0.35.
        paths[0] = polygon(
                new float[]{0,0.3f,0.4f,0.3f,0},
                new float[]{0,0,0.5f,1,1});
        // The middle band follows both borders, each shifted by 0.3, and keeps an area of 0.3; the
        // right band gets 0.4 - 0.05 = 0.35.
        paths[1] = polygon(
                new float[]{0.3f,0.6f,0.7f,0.6f,0.3f,0.4f},
                new float[]{0,0,0.5f,1,1,0.5f});
        paths[2] = polygon(
                new float[]{0.6f,1,1,0.6f,0.7f},
                new float[]{0,0,1,1,0.5f});
    }
    @Override public String getHeaderCode() { return null; }
}
