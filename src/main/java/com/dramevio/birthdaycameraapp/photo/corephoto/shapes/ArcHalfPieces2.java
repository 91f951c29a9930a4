/*
 * Splits the ellipse inscribed in the w by h box into a left half and a right half, rebuilt in
 * pixels on each setSize call.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * 프레임 아크 2분할
 */
public class ArcHalfPieces2 extends BasePathShape {
    @Override public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[2];
        RectF r = new RectF(0,0,w,h);
        Path p = new Path();
        // Angles start at 3 o'clock and sweep clockwise on screen, so 90 through 270 traces the
        // left side; close() then adds the vertical chord.
        p.addArc(r, 90f, 180f);
        p.close();
        paths[0] = p;
        Path p2 = new Path();
        // Starting at 270 and sweeping 180 gives the right half.
        p2.addArc(r, 270f, 180f);
        p2.close();
        paths[1] = p2;
    }
    @Override public String getHeaderCode() { return null; }
}
