/*
 * Places three cells in three columns, each about a third of the side tall. The outer two sit at
 * the top margin, and the middle one sits two rows down with its bottom at 1-margin-gap.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class TriColumnLayout extends AbstractLayout {

    public TriColumnLayout() {
        super(3);
    }

    @Override
    public void reset() {
        float width = (1 - margin * 4) / 3;
        float height = (1 - margin * 4 - gap) / 3;

        cells[0] = new RectF(margin, margin, width, height);
        cells[1] = new RectF(margin * 2 + width, margin * 3 + height * 2, width, height);
        cells[2] = new RectF(margin * 3 + width * 2, margin, width, height);
    }
    @Override
    public String getHeaderCode() {
        return null;
    }
}
