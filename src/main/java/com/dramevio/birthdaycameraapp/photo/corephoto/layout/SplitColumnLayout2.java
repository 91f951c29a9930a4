/*
 * Places two side-by-side columns whose height leaves out two margins and the inherited gap. The
 * second column is pushed down by gap, so it ends at 1-margin, while the first leaves gap free
 * below.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class SplitColumnLayout2 extends AbstractLayout {

    public SplitColumnLayout2() {
        super(2);
    }

    @Override
    public void reset() {
        float width = (1 - margin * 3) / 2;
        float height = 1 - margin * 2 - gap;
        cells[0] = new RectF(margin, margin, width, height);
        cells[1] = new RectF(margin * 2 + width, margin + gap, width, height);
    }
    @Override
    public String getHeaderCode() {
        return null;
    }
}
