/*
 * Places five cells on a four-by-four grid in units where the full side is 1: a one-step square in
 * each corner and a two-step square in the centre. Each RectF holds x, y, width and height.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class FiveCellGridLayout extends AbstractLayout {
    public FiveCellGridLayout() {
        super(5, .15f);
    }

    @Override
    public void reset() {
        // Five margins and four equal steps fill the side. With margin 0.02 a step is 0.225, so
        // the far corner cells start at 0.755 and end at 0.98, one margin short of 1.
        float width1 = (1 - margin * 5) / 4;
        float width2 = (1 - margin * 5) / 4;
        cells[0] = new RectF(margin, margin, width1, width2);
        cells[1] = new RectF(margin * 4 + width1 * 3, margin, width1, width2);
        cells[2] = new RectF(margin * 2 + width1 * 1, margin * 2 + width2, margin + width1 * 2, margin + width2 * 2);
        cells[3] = new RectF(margin, margin * 4 + width2 * 3, width1, width2);
        cells[4] = new RectF(margin * 4 + width1 * 3, margin * 4 + width2 * 3, width1, width2);

    }
    @Override
    public String getHeaderCode() {
        return null;
    }
}
