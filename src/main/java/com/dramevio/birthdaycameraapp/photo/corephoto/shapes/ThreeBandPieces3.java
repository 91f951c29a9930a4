/*
 * A 0.4-wide rectangle fills the top half from x 0.3 to 0.7, and two quadrilaterals fan from its
 * bottom edge to the lower corners.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class ThreeBandPieces3 extends BasePathShape {
    @Override public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[3];

        // This lower-right piece comes first in the array, before the rectangle at index 1.
        paths[0] = polygon(
                new float[]{0.3f,0.7f,1,0.6f},
                new float[]{0.5f,0.5f,1,1});
        paths[1] = polygon(
                new float[]{0.3f,0.7f,0.7f,0.3f},
                new float[]{0,0,0.5f,0.5f});
        // Its right edge crosses piece 0's left edge at about (0.5, 0.833), so the two lower
        // pieces cover a common triangle under the rectangle.
        paths[2] = polygon(
                new float[]{0.3f,0.7f,0.4f,0},
                new float[]{0.5f,0.5f,1,1});
    }
    @Override public String getHeaderCode() { return null; }
}
