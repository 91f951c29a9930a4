/*
 * Places two side-by-side columns whose height leaves out two margins and the inherited gap. The
 * first column starts gap lower and ends at 1-margin, while the second starts at the top margin.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class SplitColumnOffsetLayout2 extends AbstractLayout {

    public SplitColumnOffsetLayout2() {
        super(2);
    }

    @Override
    public void reset() {
        float width = (1 - margin * 3) / 2;
        float height = 1 - margin * 2 - gap;
        cells[0] = new RectF(margin, margin + gap, width, height);
        cells[1] = new RectF(margin * 2 + width, margin, width, height);
    }
    @Override
    public String getHeaderCode() {
        return null;
    }
}
