/*
 * Builds six equal columns, each five rows tall. Odd-index columns start at the margin, and
 * even-index columns start one row plus a margin later.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class ZigzagLayout6 extends AbstractLayout {

    @Override
    public String getHeaderCode() {
        return null;
    }

    public ZigzagLayout6() {
        super(6);
    }

    @Override
    public void reset() {
        // With margin 0.02, w = h = 0.1433, and each column is 5h plus 4 margins = 0.7967 tall.
        final float w = (1 - 7 * margin) / 6;
        final float h = (1 - 7 * margin) / 6;
        int index = 0;
        // Even-index columns run from y 0.1833 to 0.98, and odd-index columns from 0.02 to 0.8167.
        // Column k starts at x (k+1)*margin + k*w.
        cells[index++] = new RectF(
                margin,
                margin * 2 + h,
                w,
                margin * 4 + 5 * h
        );
        cells[index++] = new RectF(
                margin * 2 + w,
                margin,
                w,
                margin * 4 + 5 * h
        );
        cells[index++] = new RectF(
                margin * 3 + 2 * w,
                margin * 2 + h,
                w,
                margin * 4 + 5 * h
        );
        cells[index++] = new RectF(
                margin * 4 + 3 * w,
                margin,
                w,
                margin * 4 + 5 * h
        );
        cells[index++] = new RectF(
                margin * 5 + 4 * w,
                margin * 2 + h,
                w,
                margin * 4 + 5 * h
        );
        // The last column spans x 0.8367 to 0.98.
        cells[index++] = new RectF(
                margin * 6 + 5 * w,
                margin,
                w,
                margin * 4 + 5 * h
        );
    }
}
