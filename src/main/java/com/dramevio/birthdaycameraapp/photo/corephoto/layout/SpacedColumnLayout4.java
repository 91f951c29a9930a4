/*
 * Places four equal columns, each lowered by one more gap than the one before, forming a
 * descending step.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class SpacedColumnLayout4 extends AbstractLayout {

    @Override
    public String getHeaderCode() {
        return null;
    }

    public SpacedColumnLayout4() {
        super(4, 0.15f);
    }

    @Override
    public void reset() {
        // With margin 0.02 and gap 0.15, w = 0.225 and h = 1 - 0.45 - 0.04 = 0.51. Tops at 0.02,
        // 0.17, 0.32 and 0.47 give bottoms at 0.53, 0.68, 0.83 and 0.98.
        final float w = (1 - 5 * margin) / 4;
        final float h = 1 - 3 * gap - 2 * margin;
        cells[0] = new RectF(
                margin,
                margin,
                w,
                h
        );
        cells[1] = new RectF(
                2 * margin + w,
                margin + gap,
                w,
                h
        );
        cells[2] = new RectF(
                3 * margin + 2 * w,
                margin + 2 * gap,
                w,
                h
        );
        cells[3] = new RectF(
                4 * margin + 3 * w,
                margin + 3 * gap,
                w,
                h
        );
    }
}
