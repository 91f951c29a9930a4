/*
 * Splits a four-column, three-row grid into five cells: two half-width cells across the top, a
 * block three columns wide and two rows tall, and two single cells stacked in the fourth column
 * beside it.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class FiveCellIndentLayout extends AbstractLayout {
    public FiveCellIndentLayout() {
        super(5);
    }

    @Override
    public void reset() {
        float width1 = (1 - margin * 5) / 4;
        float width2 = (1 - margin * 4) / 3;
        cells[0] = new RectF(margin, margin, margin + width1 * 2, width2);
        cells[1] = new RectF(margin * 3 + width1 * 2, margin, margin + width1 * 2, width2);
        // margin*2+width1*3 spans three columns and the two margins between them, and
        // margin+width2*2 spans two rows and one margin.
        cells[2] = new RectF(margin, margin * 2 + width2, margin * 2 + width1 * 3, margin + width2 * 2);
        cells[3] = new RectF(margin * 4 + width1 * 3, margin * 2 + width2, width1, width2);
        cells[4] = new RectF(margin * 4 + width1 * 3, margin * 3 + width2 * 2, width1, width2);
    }
    @Override
    public String getHeaderCode() {
        return null;
    }
}
