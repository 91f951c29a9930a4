/*
 * Fills two columns of three equal cells, column by column, starting at the top margin.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class CollageLayout6B extends AbstractLayout {
    public CollageLayout6B() {
        super(6);
    }

    @Override
    public void reset() {
        float length = (1 - margin * 3) / 2;
        // Row height still loses gap, so the grid ends at 1 - margin - gap and leaves that band
        // free at the bottom; with margin 0.02 and gap 0.1, the last row ends at 0.88.
        float height = (1 - margin * 4 - gap) / 3 ;
        cells[0] = new RectF(margin, margin, length, height);
        cells[1] = new RectF(margin, margin * 2 + height, length, height);
        cells[2] = new RectF(margin, margin * 3 + height * 2, length, height);
        cells[3] = new RectF(2 * margin + length, margin, length, height);
        cells[4] = new RectF(2 * margin + length, margin * 2 + height, length, height);
        cells[5] = new RectF(2 * margin + length, margin * 3 + height * 2, length, height);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
