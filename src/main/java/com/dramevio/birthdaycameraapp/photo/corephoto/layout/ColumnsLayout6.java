/*
 * Builds six equal-width columns, each five rows tall, whose tops alternate between two positions.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class ColumnsLayout6 extends AbstractLayout {

    @Override
    public String getHeaderCode() {
        return null;
    }

    public ColumnsLayout6() {
        super(6);
    }

    @Override
    public void reset() {
        // With margin 0.02, w = h = 0.1433, and each column is 5h plus 4 margins = 0.7967 tall.
        final float w = (1 - 7 * margin) / 6;
        final float h = (1 - 7 * margin) / 6;
        int index = 0;
        // Even-index cells start at y 0.02 and end at 0.8167. Odd-index cells start at 2*margin +
        // h = 0.1833 and end at 0.98, which gives the stagger.
        cells[index++] = new RectF(
                margin,
                margin,
                w,
                margin * 4 + 5 * h
        );
        cells[index++] = new RectF(
                margin * 2 + w,
                margin * 2 + h,
                w,
                margin * 4 + 5 * h
        );
        cells[index++] = new RectF(
                margin * 3 + 2 * w,
                margin,
                w,
                margin * 4 + 5 * h
        );
        cells[index++] = new RectF(
                margin * 4 + 3 * w,
                margin * 2 + h,
                w,
                margin * 4 + 5 * h
        );
        cells[index++] = new RectF(
                margin * 5 + 4 * w,
                margin,
                w,
                margin * 4 + 5 * h
        );
        // The last column starts at x 0.8367 and ends at 0.98, filling the width.
        cells[index++] = new RectF(
                margin * 6 + 5 * w,
                margin * 2 + h,
                w,
                margin * 4 + 5 * h
        );
    }
}
