/*
 * Builds one full-width cell pushed toward higher y by gap. With margin 0.02 and gap 0.2, it spans
 * y 0.22 to 0.98 and leaves the low-y band empty.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class OffsetCellLayout extends AbstractLayout {

    @Override
    public String getHeaderCode() {
        return null;
    }

    public OffsetCellLayout() {
        super(1);
    }

    @Override
    public void reset() {
        final float h = 1 - 2 * margin - gap;
        float offset = gap;
        cells[0] = new RectF(
                margin,
                margin + offset,
                1 - 2 * margin,
                h
        );
    }
}
