/*
 * Stacks five rows, each holding one cell four of five columns wide. The second and fourth cells
 * are pushed one column right, and the others sit at the left margin.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class FiveCellStackLayout extends AbstractLayout {
    public FiveCellStackLayout() {
        super(5);
    }

    @Override
    public void reset() {
        float width1 = (1 - margin * 6) / 5;
        float width2 = (1 - margin * 6) / 5;
        // With margin 0.02, width1 is 0.176 and each cell is 4*0.176+0.06=0.764 wide.
        float width = width1 * 4 + margin * 3;
        cells[0] = new RectF(margin, margin, width, width2);
        cells[1] = new RectF(margin * 2 + width1, margin * 2 + width2, width, width2);
        cells[2] = new RectF(margin, margin * 3 + width2 * 2, width, width2);
        cells[3] = new RectF(margin * 2 + width1, margin * 4 + width2 * 3, width, width2);
        cells[4] = new RectF(margin, margin * 5 + width2 * 4, width, width2);
    }
    @Override
    public String getHeaderCode() {
        return null;
    }
}
