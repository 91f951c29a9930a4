/*
 * Tiles the unit square with two 0.4 corner squares and two pentagons, all bounded by the h1 and
 * h2 lines.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class QuadNotchPieces4 extends BasePathShape {
    @Override public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[4];
        // h1 and h2 sit symmetric about 0.5; piece 0 is the square up to h1 and piece 2 is the
        // square from h2.
        float h1 = 0.4f, h2 = 0.6f;

        paths[0] = polygon(
                new float[]{0,h1,h1,0},
                new float[]{0,0,h1,h1});
        // Runs down the right edge to h2, then back along the diagonal from (h2,h2) to (h1,h1),
        // which piece 3 traces in reverse; each pentagon has area 0.34.
        paths[1] = polygon(
                new float[]{h1,1,1,h2,h1},
                new float[]{0,0,h2,h2,h1});
        paths[2] = polygon(
                new float[]{h2,1,1,h2},
                new float[]{h2,h2,1,1});
        paths[3] = polygon(
                new float[]{0,h1,h2,h2,0},
                new float[]{h1,h1,h2,1,1});
    }
    @Override public String getHeaderCode() { return null; }
}
