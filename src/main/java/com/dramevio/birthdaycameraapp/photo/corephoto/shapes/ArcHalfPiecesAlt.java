/*
 * Splits the ellipse inscribed in the w by h box into a bottom half and a top half along its
 * horizontal diameter.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * 타원 arc 2분할
 */
public class ArcHalfPiecesAlt extends BasePathShape {
    @Override public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[2];
        RectF r = new RectF(0,0,w,h);
        Path p = new Path();
        // From 3 o'clock a clockwise sweep of 180 passes 6 o'clock, so piece 0 is the bottom half;
        // close() draws the chord across the middle.
        p.addArc(r, 0f, 180f);
        p.close();
        paths[0] = p;
        Path p2 = new Path();
        p2.addArc(r, 180f, 180f);
        p2.close();
        paths[1] = p2;
    }
    @Override public String getHeaderCode() { return null; }
}
