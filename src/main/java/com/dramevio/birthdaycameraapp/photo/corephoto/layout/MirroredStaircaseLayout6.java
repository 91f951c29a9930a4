/*
 * Stacks six rows of height h, each five columns wide, alternately shifted by one column plus a
 * margin so the rows zigzag.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class MirroredStaircaseLayout6 extends AbstractLayout {

    @Override
    public String getHeaderCode() {
        return null;
    }

    public MirroredStaircaseLayout6() {
        super(6);
    }

    @Override
    public void reset() {
        // With margin 0.02, w = h = 0.1433, and each row is 5w plus 4 margins = 0.7967 wide.
        final float w = (1 - 7 * margin) / 6;
        final float h = (1 - 7 * margin) / 6;
        int index = 0;
        // Even-index rows run from x 0.1833 to 0.98, and odd-index rows from 0.02 to 0.8167. Row k
        // starts at y (k+1)*margin + k*h.
        cells[index++] = new RectF(
                margin * 2 + w,
                margin,
                margin * 4 + 5 * w,
                h
        );
        cells[index++] = new RectF(
                margin,
                margin * 2 + h,
                margin * 4 + 5 * w,
                h
        );
        cells[index++] = new RectF(
                margin * 2 + w,
                margin * 3 + 2 * h,
                margin * 4 + 5 * w,
                h
        );
        cells[index++] = new RectF(
                margin,
                margin * 4 + 3 * h,
                margin * 4 + 5 * w,
                h
        );
        cells[index++] = new RectF(
                margin * 2 + w,
                margin * 5 + 4 * h,
                margin * 4 + 5 * w,
                h
        );
        // The last row starts at y 0.8367 and ends at 0.98.
        cells[index++] = new RectF(
                margin,
                margin * 6 + 5 * h,
                margin * 4 + 5 * w,
                h
        );
    }
}
