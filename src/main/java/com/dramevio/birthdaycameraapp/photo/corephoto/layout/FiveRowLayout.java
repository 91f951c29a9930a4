/*
 * Places five one-column cells side by side, each three of five rows tall. The middle cell touches
 * the top margin, and each step outward drops one row.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class FiveRowLayout extends AbstractLayout {
    public FiveRowLayout() {
        super(5);
    }

    @Override
    public void reset() {
        float width1 = (1 - margin * 6) / 5;
        float width2 = (1 - margin * 6) / 5;
        float width = width2 * 3 + margin * 2;
        // The outer cells start at margin*3+width2*2 and end at margin*5+width2*5, which is
        // 1-margin.
        cells[0] = new RectF(margin, margin * 3 + width2 * 2, width1, width);
        cells[1] = new RectF(margin * 2 + width1, margin * 2 + width2, width1, width);
        cells[2] = new RectF(margin * 3 + width1 * 2, margin, width1, width);
        cells[3] = new RectF(margin * 4 + width1 * 3, margin * 2 + width2, width1, width);
        cells[4] = new RectF(margin * 5 + width1 * 4, margin * 3 + width2 * 2, width1, width);
    }
    @Override
    public String getHeaderCode() {
        return null;
    }
}
