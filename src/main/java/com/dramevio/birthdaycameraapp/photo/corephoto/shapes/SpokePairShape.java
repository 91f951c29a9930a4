/*
 * Masks two eight-pointed stars, a smaller one at the upper left and a larger one at the lower
 * right. Their radii are fractions of the width and are rebuilt on every setSize.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class SpokePairShape extends BasePathShape {
    @Override
    public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[2];
        paths[0] = starPath(0.25f, 0.3f, 0.25f, 0.18f, 8);
        paths[1] = starPath( 0.68f, 0.66f, 0.33f, 0.22f, 8 );
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
