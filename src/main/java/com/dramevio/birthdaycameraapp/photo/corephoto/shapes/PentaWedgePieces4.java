/*
 * Tiles the unit square with four polygons: two 0.4-wide squares in the top-right and bottom-left
 * corners, and two pentagons that meet on a short diagonal cut.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class PentaWedgePieces4 extends BasePathShape {
    @Override public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[4];

        // This is the top-left 0.6 square minus the corner beyond the cut from (0.6,0.4) to
        // (0.4,0.6), giving an area of 0.36 - 0.02 = 0.34.
        paths[0] = polygon(
                new float[]{0,0.6f,0.6f,0.4f,0},
                new float[]{0,0,0.4f,0.6f,0.6f});
        paths[1] = polygon(
                new float[]{0.6f,1,1,0.6f},
                new float[]{0,0,0.4f,0.4f});
        paths[2] = polygon(
                new float[]{0,0.4f,0.4f,0},
                new float[]{0.6f,0.6f,1,1});
        // The bottom-right pentagon shares that cut, so the areas sum to 0.34 + 0.16 + 0.16 + 0.34
        // = 1.
        paths[3] = polygon(
                new float[]{0.6f,1,1,0.4f,0.4f},
                new float[]{0.4f,0.4f,1,1,0.6f});
    }
    @Override public String getHeaderCode() { return null; }
}
