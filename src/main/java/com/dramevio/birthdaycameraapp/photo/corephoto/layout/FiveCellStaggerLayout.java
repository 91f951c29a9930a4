/*
 * Splits a four-column, three-row grid into five cells: a three-by-two block at top left, two
 * single cells stacked to its right, and two half-width cells across the bottom row.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class FiveCellStaggerLayout extends AbstractLayout {
    public FiveCellStaggerLayout() {
        super(5);
    }

    @Override
    public void reset() {
        float width1 = (1 - margin * 5) / 4;
        float width2 = (1 - margin * 4) / 3;
        // height holds three column widths and serves as a horizontal span, while height2 holds
        // two row heights. Adding the margins between them makes the first cell three columns by
        // two rows.
        float height = width1 * 3;
        float height2 = width2 * 2;

        cells[0] = new RectF(margin, margin, margin * 2 + height, height2 + margin);
        cells[1] = new RectF(margin * 4 + height, margin, width1, width2);
        cells[2] = new RectF(margin * 4 + height, margin * 2 + width2, width1, width2);
        cells[3] = new RectF(margin, margin * 3 + height2, width1 * 2 + margin, width2);
        cells[4] = new RectF(margin * 3 + width1 * 2, margin * 3 + height2, margin + width1 * 2, width2);
    }
    @Override
    public String getHeaderCode() {
        return null;
    }
}
