/*
 * Places two circle pieces, with third arguments 0.3 and 0.25, on the top-left to bottom-right
 * diagonal at (0.32, 0.32) and (0.73, 0.73).
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class CirclePieces2 extends BasePathShape {
    @Override public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[2];
        paths[0] = circlePath(0.32f, 0.32f, 0.3f);
        paths[1] = circlePath(0.73f, 0.73f, 0.25f);
    }
    @Override public String getHeaderCode() { return null; }
}
