/*
 * Stacks three slanted parallelogram bands, each 0.8 wide and offset 0.2 at top or bottom, so the
 * bands lean alternately.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class ThreeBandPieces extends BasePathShape {
    @Override public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[3];

        // Rows 0.333 and 0.666 are the shared edges: pieces 0 and 1 meet from x 0.2 to 1, and
        // pieces 1 and 2 from 0 to 0.8; small side triangles fall outside every band.
        paths[0] = polygon(
                new float[]{0,0.8f,1,0.2f},
                new float[]{0,0,0.333f,0.333f});
        paths[1] = polygon(
                new float[]{0.2f,1,0.8f,0},
                new float[]{0.333f,0.333f,0.666f,0.666f});
        paths[2] = polygon(
                new float[]{0,0.8f,1,0.2f},
                new float[]{0.666f,0.666f,1,1});
    }
    @Override public String getHeaderCode() { return null; }
}
