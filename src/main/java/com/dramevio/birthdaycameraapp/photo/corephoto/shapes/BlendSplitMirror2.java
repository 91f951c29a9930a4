/*
 * Builds two curved pieces from triangle corner lists that split the box along the diagonal from
 * top-left to bottom-right.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class BlendSplitMirror2 extends BasePathShape {
    @Override public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[2];

        // Both pieces share the same curve arrays.
        float[] ctrlX = {0.42f,0.58f};
        float[] ctrlY = {0,1};
        // Corners (1,0), (1,1), (0,0) give the top-right side of that diagonal.
        paths[0] = curvedPath(
                new float[]{1,1,0},
                new float[]{0,1,0},
                ctrlX,
                ctrlY);
        // Corners (0,0), (1,1), (0,1) give the bottom-left side.
        paths[1] = curvedPath(
                new float[]{0,1,0},
                new float[]{1,1,0},
                ctrlX,
                ctrlY);
    }
    @Override public String getHeaderCode() { return null; }
}
