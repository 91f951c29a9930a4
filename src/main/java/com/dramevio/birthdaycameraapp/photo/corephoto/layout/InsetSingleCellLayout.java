/*
 * Builds one full-height cell narrowed by gap at the high-x side. With margin 0.02 and the default
 * gap 0.2, it spans x 0.02 to 0.78 and leaves a 0.22 band.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class InsetSingleCellLayout extends AbstractLayout {

    @Override
    public String getHeaderCode() {
        return null;
    }

    public InsetSingleCellLayout() {
        super(1);
    }

    @Override
    public void reset() {
        final float w = 1 - 2 * margin - gap;
        cells[0] = new RectF(
                margin,
                margin,
                w,
                1 - 2 * margin
        );
    }
}
