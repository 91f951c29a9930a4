/*
 * Splits the oval inscribed in the frame into two closed halves whose straight edges lie on the
 * chord between the 315° and 135° points of its outline.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * The oval split into two halves along the chord between 315° and 135°.
 */
public class ArcHalvesB extends BasePathShape {
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[2];
        RectF oval = new RectF(0, 0, width, height);
        Path top = new Path();
        // Android arc angles run clockwise from 3 o'clock, so starting at 315° and sweeping 180°
        // ends at 135°, which is where the second half begins.
        top.addArc(oval, 315f, 180f);
        top.close();
        paths[0] = top;
        Path bottom = new Path();
        bottom.addArc(oval, 135f, 180f);
        bottom.close();
        paths[1] = bottom;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
