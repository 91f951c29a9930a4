/*
 * Builds four pieces with the hexagon helper, one at each quadrant centre (0.25 or 0.75 on each
 * axis), each with size 0.24, ordered top-left, top-right, bottom-left, bottom-right.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class DiamondPieces4 extends BasePathShape {
    @Override public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[4];

        paths[0] = hexagon(0.25f, 0.25f, 0.24f);
        paths[1] = hexagon(0.75f, 0.25f, 0.24f);
        paths[2] = hexagon(0.25f, 0.75f, 0.24f);
        paths[3] = hexagon(0.75f, 0.75f, 0.24f);
    }
    @Override public String getHeaderCode() { return null; }
}
