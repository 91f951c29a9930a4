/*
 * Builds two columns of three cells, each column with one gap: the first column before its last
 * cell, the second above its first cell.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class TwoColumnLayout6 extends AbstractLayout {

    @Override
    public String getHeaderCode() {
        return null;
    }

    public TwoColumnLayout6() {
        super(6);
    }

    @Override
    public void reset() {
        // With margin 0.02 and gap 0.2, w = 0.47 and h = (1 - 0.08 - 0.2) / 3 = 0.24.
        final float w = (1 - 3 * margin) / 2;
        final float h = (1 - 4 * margin - gap) / 3;
        int index = 0;

        cells[index++] = new RectF(
                margin,
                margin,
                w,
                h
        );
        cells[index++] = new RectF(
                margin,
                margin * 2 + h,
                w,
                h
        );
        // Starts at y 0.74, so this cell and the one above it are gap plus margin, 0.22, apart.
        cells[index++] = new RectF(
                margin,
                margin * 3 + 2 * h + gap,
                w,
                h
        );
        // The right column's tops are 0.22, 0.48 and 0.74, so both columns end at 0.98.
        cells[index++] = new RectF(
                margin * 2 + w,
                margin + gap,
                w,
                h
        );
        cells[index++] = new RectF(
                margin * 2 + w,
                margin * 2 + h + gap,
                w,
                h
        );
        cells[index++] = new RectF(
                margin * 2 + w,
                margin * 3 + 2 * h + gap,
                w,
                h
        );
    }
}
