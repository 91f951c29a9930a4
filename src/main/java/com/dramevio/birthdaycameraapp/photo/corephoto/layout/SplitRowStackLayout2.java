/*
 * Stacks two full-width rows that share the height left after three margins and the inherited gap.
 * Both start from the top margin, so the second ends at 1-margin-gap and the gap stays free at the
 * bottom.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class SplitRowStackLayout2 extends AbstractLayout {
    public SplitRowStackLayout2() {
        super(2);
    }

    @Override
    public void reset() {
        float width = 1 - margin * 2;
        float height = (1 - margin * 3 - gap) / 2;
        cells[0] = new RectF(margin, margin, width, height);
        cells[1] = new RectF(margin, margin * 2 + height, width, height);
    }
    @Override
    public String getHeaderCode() {
        return null;
    }
}
