/*
 * Builds one full-width cell shortened by gap. With margin 0.02 and gap 0.2, it spans y 0.02 to
 * 0.78 and leaves the high-y band empty.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class SingleCellLayout extends AbstractLayout {

    @Override
    public String getHeaderCode() {
        return null;
    }

    public SingleCellLayout() {
        super(1);
    }

    @Override
    public void reset() {
        cells[0] = new RectF(
                margin,
                margin,
                1 - 2 * margin,
                1 - 2 * margin - gap
        );
    }
}
