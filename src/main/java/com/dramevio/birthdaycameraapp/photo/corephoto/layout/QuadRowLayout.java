/*
 * Stacks four rows, each with one cell spanning two of four columns. The first and third cells sit
 * in the left half, and the second and fourth start at the third column.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class QuadRowLayout extends AbstractLayout {
    public QuadRowLayout() {
        super(4);
    }

    @Override
    public void reset() {
        float vheight = (1 - 5 * margin) / 4;
        // With margin 0.02, vheight is 0.225, vwidth is 0.45, and each cell is 0.47 wide.
        float vwidth = (1 - 5 * margin) / 4 * 2;
        cells[0] = new RectF(margin, margin, margin + vwidth, vheight);
        cells[1] = new RectF(margin * 3 + vwidth, margin * 2 + vheight, margin + vwidth, vheight);
        cells[2] = new RectF(margin, margin * 3 + vheight * 2, margin + vwidth, vheight);
        cells[3] = new RectF(margin * 3 + vwidth, margin * 4 + vheight * 3, margin + vwidth, vheight);
    }
    @Override
    public String getHeaderCode() {
        return null;
    }
}
