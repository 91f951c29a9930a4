/*
 * Two quadrilaterals fan up from the edge at y 0.5, x 0.3 to 0.7, toward the top corners, above a
 * rectangle over the bottom half.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class ThreeBandPiecesWide3 extends BasePathShape {
    @Override public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[3];

        // Its right edge crosses piece 1's left edge at (0.5, about 0.167), so pieces 0 and 1
        // cover a common triangle above the rectangle.
        paths[0] = polygon(
                new float[]{0,0.4f,0.7f,0.3f},
                new float[]{0,0,0.5f,0.5f});
        paths[1] = polygon(
                new float[]{0.6f,1,0.7f,0.3f},
                new float[]{0,0,0.5f,0.5f});
        paths[2] = polygon(
                new float[]{0.3f,0.7f,0.7f,0.3f},
                new float[]{0.5f,0.5f,1,1});
    }
    @Override public String getHeaderCode() { return null; }
}
