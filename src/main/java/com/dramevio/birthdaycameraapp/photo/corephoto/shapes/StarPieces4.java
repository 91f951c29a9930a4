/*
 * Builds four starPath pieces with 5 as the count argument and 0.15 as the fourth, one per
 * quadrant centre.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class StarPieces4 extends BasePathShape {
    @Override public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[4];
        float cx = 0.25f, cy = 0.25f, r = 0.25f;
        // The order runs down the left column first: (0.25,0.25), (0.25,0.75), then (0.75,0.25),
        // (0.75,0.75).
        paths[0] = starPath(cx, cy, r, 0.15f, 5);
        paths[1] = starPath(cx, cy*3, r, 0.15f, 5);
        paths[2] = starPath(cx*3, cy, r, 0.15f, 5);
        paths[3] = starPath(cx*3, cy*3, r, 0.15f, 5);
    }
    @Override public String getHeaderCode() { return null; }
}
