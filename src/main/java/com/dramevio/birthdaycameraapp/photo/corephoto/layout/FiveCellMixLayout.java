/*
 * Splits a four-column, three-row grid into five cells: two single cells stacked in the first
 * column, a block three columns wide and two rows tall beside them, and two half-width cells
 * across the bottom.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class FiveCellMixLayout extends AbstractLayout {
    public FiveCellMixLayout() {
        super(5);
    }

    @Override
    public void reset() {
        float width1 = (1 - margin * 5) / 4;
        float width2 = (1 - margin * 4) / 3;
        cells[0] = new RectF(margin, margin, width1, width2);
        cells[1] = new RectF(margin, margin * 2 + width2, width1, width2);
        // Starting after one column, a width of margin*2+width1*3 ends at margin*4+width1*4, which
        // is 1-margin.
        cells[2] = new RectF(margin * 2 + width1, margin, margin * 2 + width1 * 3, margin + width2 * 2);
        cells[3] = new RectF(margin, margin * 3 + width2 * 2, margin + width1 * 2, width2);
        cells[4] = new RectF(margin * 3 + width1 * 2, margin * 3 + width2 * 2, margin + width1 * 2, width2);
    }
    @Override
    public String getHeaderCode() {
        return null;
    }
}
