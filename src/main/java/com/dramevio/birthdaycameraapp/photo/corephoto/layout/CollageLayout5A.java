/*
 * Puts a two-by-two unit block in each of the four corners of a five-by-five grid, plus a
 * one-unit-high strip across the middle three columns of the centre row.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class CollageLayout5A extends AbstractLayout {
    public CollageLayout5A() {
        super(5);
    }

    @Override
    public void reset() {
        // Five units plus six margins span 1; with margin 0.02, a unit is 0.176, so each corner
        // block is 0.372 square.
        float length = (float) ((1 - margin * 6) / 5);
        float height = (float) ((1 - margin * 6) / 5);
        cells[0] = new RectF(margin, margin, length * 2 + margin, height * 2 + margin);
        cells[1] = new RectF(4 * margin + length * 3, margin, length * 2 + margin, height * 2 + margin);
        // The strip covers columns 1 to 3, which the corner blocks also reach horizontally, but it
        // sits in row 2, where no block lies.
        cells[2] = new RectF(2 * margin + length, 3 * margin + height * 2, 2 * margin + length * 3, height);
        cells[3] = new RectF(margin, 4 * margin + height * 3, length * 2 + margin, height * 2 + margin);
        cells[4] = new RectF(4 * margin + length * 3, 4 * margin + height * 3, length * 2 + margin, height * 2 + margin);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
