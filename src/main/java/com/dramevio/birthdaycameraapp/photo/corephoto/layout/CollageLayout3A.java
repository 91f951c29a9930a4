/*
 * Lays out three equal columns in the unit square; each RectF holds x, y, width and height, not
 * right and bottom edges.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class CollageLayout3A extends AbstractLayout {
    public CollageLayout3A() {
        super(3);
    }

    @Override
    public void reset() {
        float length = (float) ((1 - 4 * margin) / 3);
        float height = (1 - gap * 3 - 2 * margin);
        // The offset is half of the 3 * gap taken off height, so the row sits centred vertically;
        // with margin 0.02, length is 0.92 / 3 ≈ 0.307.
        float offsetY = gap * 1.5f;
        cells[0] = new RectF(margin, margin + offsetY, length, height);
        cells[1] = new RectF(2 * margin + length, margin + offsetY, length, height);
        cells[2] = new RectF(3 * margin + length * 2, margin + offsetY, length, height);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
