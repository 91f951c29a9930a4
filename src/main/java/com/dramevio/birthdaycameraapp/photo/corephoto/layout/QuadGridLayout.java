/*
 * Stacks four rows, each with one cell three of four columns wide. The first and third cells start
 * at the left margin, and the second and fourth start one column in.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class QuadGridLayout extends AbstractLayout {
    public QuadGridLayout() {
        super(4);
    }

    @Override
    public void reset() {
        float width = (1 - margin * 5) / 4;
        float height = (1 - margin * 5) / 4;
        cells[0] = new RectF(margin, margin, margin * 2 + width * 3, height);
        // The shifted cells end at margin*4+width*4, which is 1-margin.
        cells[1] = new RectF(margin * 2 + width * 1, margin * 2 + height, margin * 2 + width * 3, height);
        cells[2] = new RectF(margin, margin * 3 + height * 2, margin * 2 + width * 3, height);
        cells[3] = new RectF(margin * 2 + width * 1, margin * 4 + height * 3, margin * 2 + width * 3, height);
    }
    @Override
    public String getHeaderCode() {
        return null;
    }
}
