/*
 * Divides the frame into four cells, top, left, bottom and right, each bounded by one whole frame
 * side and two quadratic curves running out from the centre to that side's corners. Neighbouring
 * cells trace each shared seam with the same control point and endpoints, once outward and once
 * back, so the seams coincide and the cells tile the frame without gaps.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

/**
 * Four leaf-shaped quadrants meeting at the centre.
 */
public class LeafQuadrants extends BasePathShape {
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[4];
        float w = width;
        float h = height;
        // With width 100 and height 200 the centre is (50, 100), and the top cell's first curve
        // bends toward (90, 80) on its way to (100, 0).
        float cx = w * 0.5f;
        float cy = h * 0.5f;

        // Top cell.
        Path top = new Path();
        top.moveTo(cx, cy);
        top.quadTo(w * 0.9f, h * 0.4f, w * 1f, h * 0f);
        top.lineTo(0, 0);
        top.quadTo(w * 0.4f, h * 0.1f, cx, cy);
        top.close();
        paths[0] = top;

        // Left cell.
        Path left = new Path();
        left.moveTo(cx, cy);
        left.quadTo(w * 0.4f, h * 0.1f, 0, 0);
        left.lineTo(0, h * 1f);
        left.quadTo(w * 0.1f, h * 0.6f, cx, cy);
        left.close();
        paths[1] = left;

        // Bottom cell.
        Path bottom = new Path();
        bottom.moveTo(cx, cy);
        bottom.quadTo(w * 0.1f, h * 0.6f, 0, h * 1f);
        bottom.lineTo(w * 1f, h * 1f);
        bottom.quadTo(w * 0.6f, h * 0.9f, cx, cy);
        bottom.close();
        paths[2] = bottom;

        // Right cell.
        Path right = new Path();
        right.moveTo(cx, cy);
        right.quadTo(w * 0.6f, h * 0.9f, w * 1f, h * 1f);
        right.lineTo(w * 1f, h * 0f);
        right.quadTo(w * 0.9f, h * 0.4f, cx, cy);
        right.close();
        paths[3] = right;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
