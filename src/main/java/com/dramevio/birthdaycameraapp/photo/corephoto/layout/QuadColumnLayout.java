/*
 * Stacks four rows, each with one cell two of four columns wide. The first and third cells sit in
 * the right half, and the second and fourth in the left half.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class QuadColumnLayout extends AbstractLayout {
    public QuadColumnLayout() {
        super(4);
    }

    @Override
    public void reset() {
        float hwidth = (1 - margin * 5) / 4;
        // vheight is two column widths. margin+vheight spans two columns and the margin between
        // them, and margin*3+vheight is where the third column starts.
        float vheight = (1 - 5 * margin) / 4 * 2;
        cells[0] = new RectF(margin * 3 + vheight, margin, margin + vheight, hwidth);
        cells[1] = new RectF(margin, margin * 2 + hwidth, margin + vheight, hwidth);
        cells[2] = new RectF(margin * 3 + vheight, margin * 3 + hwidth * 2, margin + vheight, hwidth);
        cells[3] = new RectF(margin, margin * 4 + hwidth * 3, margin + vheight, hwidth);
    }
    @Override
    public String getHeaderCode() {
        return null;
    }
}
