/*
 * Forms four cells that each start and end at the centre, with seams whose control points sit on
 * the top or bottom edge at x 0.3 or 0.7. Because those controls lie on the edges, the seams
 * toward the top corners bulge up toward y 0 and those toward the bottom corners bulge down. The
 * top and bottom cells therefore stay thin, and the left and right cells take most of the area.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

/**
 * Four curved cells meeting at the centre, with control points on the top and
 * bottom edges.
 */
public class LeafQuadrantsC extends BasePathShape {
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[4];
        float w = width;
        float h = height;
        float cx = w * 0.5f;
        float cy = h * 0.5f;

        Path top = new Path();
        top.moveTo(cx, cy);
        top.quadTo(w * 0.7f, h * 0f, w, h * 0f);
        top.lineTo(0, 0);
        top.quadTo(w * 0.3f, h * 0f, cx, cy);
        top.close();
        paths[0] = top;

        Path left = new Path();
        left.moveTo(cx, cy);
        left.quadTo(w * 0.3f, h * 0f, 0, h * 0f);
        left.lineTo(0, h * 1f);
        left.quadTo(w * 0.3f, h * 1f, cx, cy);
        left.close();
        paths[1] = left;

        Path bottom = new Path();
        bottom.moveTo(cx, cy);
        bottom.quadTo(w * 0.3f, h * 1f, 0, h * 1f);
        bottom.lineTo(w, h * 1f);
        bottom.quadTo(w * 0.7f, h * 1f, cx, cy);
        bottom.close();
        paths[2] = bottom;

        Path right = new Path();
        right.moveTo(cx, cy);
        right.quadTo(w * 0.7f, h * 1f, w, h * 1f);
        right.lineTo(w, h * 0f);
        right.quadTo(w * 0.7f, h * 0f, cx, cy);
        right.close();
        paths[3] = right;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
