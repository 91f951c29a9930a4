/*
 * Mirrors the slanted three-band layout left to right: each x becomes 1 - x, so 0.2 and 0.8 trade
 * places.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class ThreeBandPiecesAlt extends BasePathShape {
    @Override public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[3];

        // The top band now leans the other way, with its left edge running from (0.2, 0) to (0,
        // 0.333).
        paths[0] = polygon(
                new float[]{0.2f,1,0.8f,0},
                new float[]{0,0,0.333f,0.333f});
        // The middle band meets the top one from x 0 to 0.8 and the bottom one from 0.2 to 1.
        paths[1] = polygon(
                new float[]{0,0.8f,1,0.2f},
                new float[]{0.333f,0.333f,0.666f,0.666f});
        paths[2] = polygon(
                new float[]{0.2f,1,0.8f,0},
                new float[]{0.666f,0.666f,1,1});
    }
    @Override public String getHeaderCode() { return null; }
}
