/*
 * Builds four starPath pieces with 12 as the count argument, one per quadrant; cx*3 and cy*3 turn
 * 0.25 into 0.75.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class DodecagonPieces4 extends BasePathShape {
    @Override public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[4];
        float cx = 0.25f, cy = 0.25f, r = 0.25f;
        // The order is top-left, bottom-left, top-right, bottom-right, unlike the row-by-row order
        // of DiamondPieces4.
        paths[0] = starPath(cx, cy, r, 0.15f, 12);
        paths[1] = starPath(cx, cy*3, r, 0.15f, 12);
        paths[2] = starPath(cx*3, cy, r, 0.15f, 12);
        paths[3] = starPath(cx*3, cy*3, r, 0.15f, 12);
    }
    @Override public String getHeaderCode() { return null; }
}
