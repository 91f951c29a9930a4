/*
 * Splits a three-column, four-row grid into four cells: two single cells stacked at top left, a
 * block two columns wide and two rows tall beside them, and a full-width block two rows tall
 * below.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class StaggeredLayout4 extends AbstractLayout {
    public StaggeredLayout4() {
        super(4, .15f);
    }

    @Override
    public void reset() {
        float width1 = (1 - margin * 4) / 3;
        float width2 = (1 - margin * 5) / 4;
        cells[0] = new RectF(margin, margin, width1, width2);
        cells[1] = new RectF(margin, margin * 2 + width2, width1, width2);
        cells[2] = new RectF(margin * 2 + width1, margin, width1 * 2 + margin, margin + width2 * 2);
        cells[3] = new RectF(margin, margin * 3 + width2 * 2, margin * 2 + width1 * 3, margin + width2 * 2);
    }
    @Override
    public String getHeaderCode() {
        return null;
    }
}
