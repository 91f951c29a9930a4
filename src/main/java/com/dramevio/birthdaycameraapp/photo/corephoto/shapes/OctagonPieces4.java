/*
 * Uses the same four-quadrant starPath layout as the 12-count version, but with 8 as the count and
 * 0.18 as the fourth argument.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class OctagonPieces4 extends BasePathShape {
    @Override public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[4];
        float cx = 0.25f, cy = 0.25f, r = 0.25f;
        // cx, cy and r are all 0.25, so index 1 sits at (0.25, 0.75) and index 2 at (0.75, 0.25).
        paths[0] = starPath(cx, cy, r, 0.18f, 8);
        paths[1] = starPath(cx, cy*3, r, 0.18f, 8);
        paths[2] = starPath(cx*3, cy, r, 0.18f, 8);
        paths[3] = starPath(cx*3, cy*3, r, 0.18f, 8);
    }
    @Override public String getHeaderCode() { return null; }
}
