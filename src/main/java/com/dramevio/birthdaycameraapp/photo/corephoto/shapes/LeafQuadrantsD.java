/*
 * Forms four centre-based cells whose seams have control points on the left or right edge at y 0.4
 * or 0.6. Seams to the left corners bend toward x 0 and seams to the right corners toward x 1,
 * which narrows the left and right cells and widens the top and bottom ones.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

/**
 * Four curved cells meeting at the centre, with control points on the left and
 * right edges.
 */
public class LeafQuadrantsD extends BasePathShape {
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
        // At width 100 and height 100 this seam leaves (50, 50), pulls toward (100, 40) and lands
        // on (100, 0), arriving vertically along the right edge.
        top.quadTo(w * 1f, h * 0.4f, w, h * 0f);
        top.lineTo(0, 0);
        top.quadTo(w * 0f, h * 0.4f, cx, cy);
        top.close();
        paths[0] = top;

        Path left = new Path();
        left.moveTo(cx, cy);
        left.quadTo(w * 0f, h * 0.4f, 0, h * 0f);
        left.lineTo(0, h * 1f);
        left.quadTo(w * 0f, h * 0.6f, cx, cy);
        left.close();
        paths[1] = left;

        Path bottom = new Path();
        bottom.moveTo(cx, cy);
        bottom.quadTo(w * 0f, h * 0.6f, 0, h * 1f);
        bottom.lineTo(w * 1f, h * 1f);
        bottom.quadTo(w * 1f, h * 0.6f, cx, cy);
        bottom.close();
        paths[2] = bottom;

        Path right = new Path();
        right.moveTo(cx, cy);
        right.quadTo(w * 1f, h * 0.6f, w, h * 1f);
        right.lineTo(w, h * 0f);
        right.quadTo(w * 1f, h * 0.4f, cx, cy);
        right.close();
        paths[3] = right;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
