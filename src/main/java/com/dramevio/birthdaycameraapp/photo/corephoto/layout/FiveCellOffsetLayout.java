/*
 * Stacks five rows, each holding one cell four of five columns wide. The first, third and fifth
 * cells are pushed one column right, and the second and fourth sit at the left margin.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class FiveCellOffsetLayout extends AbstractLayout {
    public FiveCellOffsetLayout() {
        super(5);
    }

    @Override
    public void reset() {
        float width1 = (1 - margin * 6) / 5;
        float width2 = (1 - margin * 6) / 5;
        // Shifted cells start at width1+margin*2 and so end at width1*5+margin*5, which is
        // 1-margin.
        float width = width1 * 4 + margin * 3;
        cells[0] = new RectF(width1 + margin * 2, margin, width, width2);
        cells[1] = new RectF(margin, margin * 2 + width2, width, width2);
        cells[2] = new RectF(width1 + margin * 2, margin * 3 + width2 * 2, width, width2);
        cells[3] = new RectF(margin, margin * 4 + width2 * 3, width, width2);
        cells[4] = new RectF(width1 + margin * 2, margin * 5 + width2 * 4, width, width2);
    }
    @Override
    public String getHeaderCode() {
        return null;
    }
}
