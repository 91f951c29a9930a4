/*
 * Stacks two half-height cells, both narrowed by gap. The first is shifted toward higher x, and
 * the second stays at the margin.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class TwoCellLayout extends AbstractLayout {

    @Override
    public String getHeaderCode() {
        return null;
    }

    public TwoCellLayout() {
        super(2);
    }

    @Override
    public void reset() {
        // With margin 0.02 and gap 0.2, w = 0.76 and h = 0.47. The cells span x 0.22 to 0.98 at y
        // 0.02, and x 0.02 to 0.78 at y 0.51.
        final float w = 1 - 2 * margin - gap;
        final float h = (1 - 3 * margin) / 2;
        int index = 0;
        cells[index++] = new RectF(
                margin + gap,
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
    }
}
