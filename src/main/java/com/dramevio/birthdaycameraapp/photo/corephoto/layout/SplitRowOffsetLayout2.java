/*
 * Stacks two full-width rows that share the height left after three margins and the inherited gap.
 * Both are pushed down by gap, so the free band sits at the top and the second row ends at
 * 1-margin.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class SplitRowOffsetLayout2 extends AbstractLayout {
    public SplitRowOffsetLayout2() {
        super(2);
    }

    @Override
    public void reset() {
        float width = 1 - margin * 2;
        float height = (1 - margin * 3 - gap) / 2;
        cells[0] = new RectF(margin, margin + gap, width, height);
        cells[1] = new RectF(margin, margin * 2 + gap + height, width, height);
    }
    @Override
    public String getHeaderCode() {
        return null;
    }
}
