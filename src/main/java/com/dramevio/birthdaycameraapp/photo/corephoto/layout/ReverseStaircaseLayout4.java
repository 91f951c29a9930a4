/*
 * Places a large square, three grid units on a side, next to three small cells that wrap around
 * its low-x and low-y sides.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class ReverseStaircaseLayout4 extends AbstractLayout {

    @Override
    public String getHeaderCode() {
        return null;
    }

    public ReverseStaircaseLayout4() {
        super(4);
    }

    @Override
    public void reset() {
        // With margin 0.02, w = h = 0.225 on a four-by-four grid.
        final float w = (1 - 5 * margin) / 4;
        final float h = (1 - 5 * margin) / 4;
        int index = 0;
        // Starts at 0.265 on both axes and measures 2 margins + 3w = 0.715 on a side, ending at
        // 0.98. The height uses w because w equals h.
        cells[index++] = new RectF(
                margin * 2 + w,
                margin * 2 + h,
                margin * 2 + 3 * w,
                margin * 2 + 3 * w
        );
        // Spans x 0.51 to 0.735 in the top row, clear of the square, which starts at y 0.265.
        cells[index++] = new RectF(
                margin * 3 + 2 * w,
                margin,
                w,
                h
        );
        cells[index++] = new RectF(
                margin,
                margin,
                w,
                h
        );
        cells[index++] = new RectF(
                margin,
                margin * 3 + 2 * h,
                w,
                h
        );
    }
}
