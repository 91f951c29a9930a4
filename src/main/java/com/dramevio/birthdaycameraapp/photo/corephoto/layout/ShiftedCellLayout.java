/*
 * Builds one full-height cell pushed toward higher x by gap. With margin 0.02 and gap 0.2, it
 * spans x 0.22 to 0.98 and leaves a low-x band.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class ShiftedCellLayout extends AbstractLayout {

    @Override
    public String getHeaderCode() {
        return null;
    }

    public ShiftedCellLayout() {
        super(1);
    }

    @Override
    public void reset() {
        final float w = 1 - 2 * margin - gap;
        cells[0] = new RectF(
                margin + gap,
                margin,
                w,
                1 - 2 * margin
        );
    }
}
