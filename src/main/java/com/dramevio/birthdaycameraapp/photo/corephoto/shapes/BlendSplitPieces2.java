/*
 * Builds a left piece and a right piece with curvedPath, split at x 0.5, both using one pair of
 * control arrays.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class BlendSplitPieces2 extends BasePathShape {
    @Override public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[2];

        // Both pieces share the same curve arrays.
        float[] ctrlX = {0.2f,0.8f};
        float[] ctrlY = {0.5f,0.5f};
        // Corners (0,0), (0,1), (0.5,1), (0.5,0) give the left half.
        paths[0] = curvedPath(
                new float[]{0,0,0.5f,0.5f},
                new float[]{0,1,1,0},
                ctrlX,
                ctrlY);
        // The same corners with x 0 swapped for 1 give the right half; both lists end on the
        // shared edge from (0.5,1) to (0.5,0).
        paths[1] = curvedPath(
                new float[]{1,1,0.5f,0.5f},
                new float[]{0,1,1,0},
                ctrlX,
                ctrlY);
    }
    @Override public String getHeaderCode() { return null; }
}
