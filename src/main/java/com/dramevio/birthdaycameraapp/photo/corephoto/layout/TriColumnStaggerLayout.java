/*
 * Places three cells in three columns, each about a third of the side tall. The outer two sit two
 * rows down with their bottoms at 1-margin-gap, and the middle one sits at the top margin.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class TriColumnStaggerLayout extends AbstractLayout {
    public TriColumnStaggerLayout() {
        super(3);
    }

    @Override
    public void reset() {
        float width = (1 - margin * 4) / 3;
        float height = (1 - margin * 4 - gap) / 3;
        cells[0] = new RectF(margin, margin * 3 + height * 2, width, height);
        cells[1] = new RectF(margin * 2 + width, margin, width, height);
        cells[2] = new RectF(margin * 3 + width * 2, margin * 3 + height * 2, width, height);
    }
    @Override
    public String getHeaderCode() {
        return null;
    }
}
