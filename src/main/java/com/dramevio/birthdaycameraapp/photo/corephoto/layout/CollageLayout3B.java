/*
 * Lays out a large left cell, two units wide and full height, beside a right column that holds a
 * two-unit cell above a one-unit cell.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class CollageLayout3B extends AbstractLayout {
    public CollageLayout3B() {
        super(3);
    }

    @Override
    public void reset() {
        // One grid unit: three units plus four margins span 1 on each axis.
        float length = (float) ((1 - margin * 4) / 3);
        float height = (float) ((1 - margin * 4) / 3);
        cells[0] = new RectF(margin, margin, length * 2 + margin, height * 3 + margin * 2);
        cells[1] = new RectF(3 * margin + length * 2, margin, length, height * 2 + margin);
        cells[2] = new RectF(3 * margin + length * 2, 3 * margin + height * 2, length, height);
    }
    @Override
    public String getHeaderCode() {
        return null;
    }
}
