package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * The oval split into two halves along the chord between 45° and 225°.
 */
public class ArcHalvesA extends BasePathShape {
    @Override
    public void setSize(int width, int height) {
        // Paths are rebuilt in full on every resize, so the pixel geometry always matches the
        // latest width and height.
        super.setSize(width, height);
        paths = new Path[2];
        RectF oval = new RectF(0, 0, width, height);
        // First half: arc from 45° sweeping 180°, closed along its chord.
        Path left = new Path();
        // Android angles run clockwise from the positive x axis, so 45° to 225° takes the
        // lower-left side of the oval.
        left.addArc(oval, 45f, 180f);
        left.close();
        paths[0] = left;
        // Second half: the remaining 180°.
        Path right = new Path();
        // Starting at 225° sweeps the other 180°, so the two chords coincide and the halves share
        // one edge.
        right.addArc(oval, 225f, 180f);
        right.close();
        paths[1] = right;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
