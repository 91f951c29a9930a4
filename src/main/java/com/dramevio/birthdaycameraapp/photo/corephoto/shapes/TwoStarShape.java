/*
 * Builds two separate starPath outlines from different arguments, both with 5 as the last
 * argument, and leaves drawing to the inherited drawPath.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class TwoStarShape extends BasePathShape {
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);

        paths = new Path[2];
        paths[0] = starPath(0.25f, 0.7f, 0.25f, 0.18f, 5);
        paths[1] = starPath(0.66f, 0.33f, 0.33f, 0.22f, 5);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
