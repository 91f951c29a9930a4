/*
 * Fills two columns of three equal cells, column by column, and pushes the whole grid down by gap
 * so that the free band sits at the top.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class CollageLayout6A extends AbstractLayout {
    public CollageLayout6A() {
        super(6);
    }

    @Override
    public void reset() {
        float length = (1 - margin * 3) / 2;
        // The gap comes out of the three row heights; with margin 0.02 and gap 0.1, height is 0.82
        // / 3 ≈ 0.273 and length is 0.47, and the last row ends at 0.98.
        float height = (1 - margin * 4 - gap) / 3 ;
        cells[0] = new RectF(margin, gap + margin, length, height);
        cells[1] = new RectF(margin, gap + margin * 2 + height, length, height);
        cells[2] = new RectF(margin, gap + margin * 3 + height * 2, length, height);
        cells[3] = new RectF(2 * margin + length, gap + margin, length, height);
        cells[4] = new RectF(2 * margin + length, gap + margin * 2 + height, length, height);
        cells[5] = new RectF(2 * margin + length, gap + margin * 3 + height * 2, length, height);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
