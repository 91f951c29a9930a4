/*
 * Lays out one wide cell above a row of three equal cells, all separated by margin.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class BottomSpanLayout4 extends AbstractLayout {

    @Override
    public String getHeaderCode() {
        return null;
    }

    public BottomSpanLayout4() {
        super(4);
    }

    @Override
    public void reset() {
        // With margin 0.02, w = h = 0.3067, so three columns and four margins fill the frame.
        final float w = (1 - 4 * margin) / 3;
        final float h = (1 - 4 * margin) / 3;
        int index = 0;
        // Spans three columns and two rows plus the margin between them: 0.96 wide and 0.6333
        // high.
        cells[index++] = new RectF(
                margin,
                margin,
                margin * 2 + 3 * w,
                margin + 2 * h
        );
        // The bottom row starts at y 0.6733 and ends at 0.98.
        cells[index++] = new RectF(
                margin,
                margin * 3 + 2 * h,
                w,
                h
        );
        cells[index++] = new RectF(
                margin * 2 + w,
                margin * 3 + 2 * h,
                w,
                h
        );
        cells[index++] = new RectF(
                margin * 3 + 2 * w,
                margin * 3 + 2 * h,
                w,
                h
        );
    }
}
