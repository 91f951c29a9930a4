/*
 * Lays out three equal cells in a row above one wide cell that fills the rest of the frame.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class RowWithTailLayout4 extends AbstractLayout {

    @Override
    public String getHeaderCode() {
        return null;
    }

    public RowWithTailLayout4() {
        super(4);
    }

    @Override
    public void reset() {
        // With margin 0.02, w = h = 0.3067.
        final float w = (1 - 4 * margin) / 3;
        final float h = (1 - 4 * margin) / 3;
        int index = 0;
        cells[index++] = new RectF(
                margin,
                margin,
                w,
                h
        );
        cells[index++] = new RectF(
                margin * 2 + w,
                margin,
                w,
                h
        );
        cells[index++] = new RectF(
                margin * 3 + 2 * w,
                margin,
                w,
                h
        );
        // Starts at y 0.3467 and spans all three columns (0.96 wide) and two rows plus a margin
        // (0.6333 high), ending at 0.98.
        cells[index++] = new RectF(
                margin,
                margin * 2 + h,
                margin * 2 + 3 * w,
                2 * h + margin
        );
    }
}
