/*
 * Builds four centre-to-corner cells like the leaf layout, with curve control points at x 0.1 or
 * 0.9 and y 0.3 or 0.7 of the frame. Each seam's control point appears once in each of the two
 * cells that share it, so a change must be made in both places to keep the cells fitting together.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

/**
 * Four curved cells meeting at the centre.
 */
public class LeafQuadrantsB extends BasePathShape {
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[4];
        float w = width;
        float h = height;
        // For a 200 by 100 frame the centre is (100, 50) and the seam toward the top-right corner
        // bends toward (180, 30).
        float cx = w * 0.5f;
        float cy = h * 0.5f;

        Path top = new Path();
        top.moveTo(cx, cy);
        top.quadTo(w * 0.9f, h * 0.3f, w, h * 0f);
        top.lineTo(0, 0);
        top.quadTo(w * 0.099999994f, h * 0.3f, cx, cy);
        top.close();
        paths[0] = top;

        Path left = new Path();
        left.moveTo(cx, cy);
        left.quadTo(w * 0.099999994f, h * 0.3f, 0, 0);
        left.lineTo(0, h);
        left.quadTo(w * 0.099999994f, h * 0.7f, cx, cy);
        left.close();
        paths[1] = left;

        Path bottom = new Path();
        bottom.moveTo(cx, cy);
        bottom.quadTo(w * 0.099999994f, h * 0.7f, 0, h);
        bottom.lineTo(w, h);
        bottom.quadTo(w * 0.9f, h * 0.7f, cx, cy);
        bottom.close();
        paths[2] = bottom;

        Path right = new Path();
        right.moveTo(cx, cy);
        right.quadTo(w * 0.9f, h * 0.7f, w, h);
        right.lineTo(w, h * 0f);
        right.quadTo(w * 0.9f, h * 0.3f, cx, cy);
        right.close();
        paths[3] = right;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
