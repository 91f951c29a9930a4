/*
 * Places four equal rows, each shifted toward higher x by one more gap than the one before, so
 * they step sideways.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class SpacedLayout4 extends AbstractLayout {

    @Override
    public String getHeaderCode() {
        return null;
    }

    public SpacedLayout4() {
        super(4, 0.15f);
    }

    @Override
    public void reset() {
        // With margin 0.02 and gap 0.15, w = 0.51 and h = 0.225. Lefts at 0.02, 0.17, 0.32 and
        // 0.47 make the last row end at 0.98, and the tops run 0.02, 0.265, 0.51, 0.755.
        final float w = 1 - 3 * gap - 2 * margin;
        final float h = (1 - 5 * margin) / 4;
        cells[0] = new RectF(
                margin,
                margin,
                w,
                h
        );
        cells[1] = new RectF(
                margin + gap,
                2 * margin + h,
                w,
                h
        );
        cells[2] = new RectF(
                margin + 2 * gap,
                3 * margin + 2 * h,
                w,
                h
        );
        cells[3] = new RectF(
                margin + 3 * gap,
                4 * margin + 3 * h,
                w,
                h
        );
    }
}
