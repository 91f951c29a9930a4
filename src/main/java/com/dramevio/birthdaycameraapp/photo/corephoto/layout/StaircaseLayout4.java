/*
 * Places a large square, three grid units on a side, at the low corner, with three small cells
 * along its high-x and high-y sides.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class StaircaseLayout4 extends AbstractLayout {

    @Override
    public String getHeaderCode() {
        return null;
    }

    public StaircaseLayout4() {
        super(4);
    }

    @Override
    public void reset() {
        // With margin 0.02, w = h = 0.225.
        final float w = (1 - 5 * margin) / 4;
        final float h = (1 - 5 * margin) / 4;
        int index = 0;
        // 0.715 on a side, ending at 0.735 on both axes. The height uses w because w equals h.
        cells[index++] = new RectF(
                margin,
                margin,
                margin * 2 + 3 * w,
                margin * 2 + 3 * w
        );
        // Starts at x 0.755 and y 0.265, in the column beyond the square.
        cells[index++] = new RectF(
                margin * 4 + 3 * w,
                margin * 2 + h,
                w,
                h
        );
        // Sits in the last row, at x 0.265 and y 0.755, under the square.
        cells[index++] = new RectF(
                margin * 2 + w,
                margin * 4 + 3 * h,
                w,
                h
        );
        cells[index++] = new RectF(
                margin * 4 + 3 * w,
                margin * 4 + 3 * h,
                w,
                h
        );
    }
}
