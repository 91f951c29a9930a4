/*
 * Places three columns side by side, each as tall as the side less two margins and two gaps. Each
 * column is stepped one gap lower than the one before, so the third ends at 1-margin.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class TriOffsetLayout extends AbstractLayout {

    public TriOffsetLayout() {
        super(3);
    }

    @Override
    public void reset() {
        float width = (1 - margin * 4 ) / 3;
        float height = 1 - gap * 2 - margin * 2;
        cells[0] = new RectF(margin, margin, width, height);
        cells[1] = new RectF(margin * 2 + width, margin + gap, width, height);
        cells[2] = new RectF(margin * 3 + width * 2, margin + gap * 2, width, height);
    }
    @Override
    public String getHeaderCode() {
        return null;
    }
}
