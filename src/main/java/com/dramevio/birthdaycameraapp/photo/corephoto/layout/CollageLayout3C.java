/*
 * Puts a two-thirds-wide, full-height cell on the right and a left column that holds a one-unit
 * cell above a two-unit cell.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class CollageLayout3C extends AbstractLayout {
    public CollageLayout3C() {
        super(3);
    }

    @Override
    public void reset() {
        // Three units plus four margins make 1 on each axis; with margin 0.02, a unit is about
        // 0.307.
        float length = (float) ((1 - margin * 4) / 3);
        float height = (float) ((1 - margin * 4) / 3);
        cells[0] = new RectF(margin, margin, length, height);
        cells[1] = new RectF(margin, 2 * margin + height, length, height * 2 + margin);
        cells[2] = new RectF(2 * margin + length, margin, length * 2 + margin, height * 3 + margin * 2);
    }
    @Override
    public String getHeaderCode() {
        return null;
    }
}
