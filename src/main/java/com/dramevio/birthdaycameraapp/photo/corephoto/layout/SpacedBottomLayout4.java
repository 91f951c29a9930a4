/*
 * Places a wide top cell above two stacked small cells, with one larger cell beside them.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class SpacedBottomLayout4 extends AbstractLayout {

    @Override
    public String getHeaderCode() {
        return null;
    }

    public SpacedBottomLayout4() {
        super(4, 0.15f);
    }

    @Override
    public void reset() {
        // With margin 0.02, w = 0.3067 (from three columns) and h = 0.225 (from four rows).
        final float w = (1 - 4 * margin) / 3;
        final float h = (1 - 5 * margin) / 4;
        // Two rows tall, 0.47, ending at y 0.49.
        cells[0] = new RectF(
                margin,
                margin,
                margin * 2 + 3 * w,
                margin + 2 * h
        );
        cells[1] = new RectF(
                margin,
                margin * 3 + 2 * h,
                w,
                h
        );
        // Starts at y 0.755 and ends at 0.98, under the cell above it.
        cells[2] = new RectF(
                margin,
                margin * 4 + 3 * h,
                w,
                h
        );
        // Fills the space beside the small cells, from x 0.3467 to 0.98 and from y 0.51 to 0.98.
        cells[3] = new RectF(
                margin * 2 + w,
                margin * 3 + 2 * h,
                margin + 2 * w,
                margin + 2 * h
        );
    }
}
