/*
 * Keeps the four two-by-two corner blocks of a five-by-five grid and puts a single one-unit cell
 * at the centre, column 2 and row 2, in the space the blocks leave.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class CollageLayout5C extends AbstractLayout {
    public CollageLayout5C() {
        super(5);
    }

    @Override
    public void reset() {
        float length = (float) ((1 - margin * 6) / 5);
        float height = (float) ((1 - margin * 6) / 5);
        cells[0] = new RectF(margin, margin, length * 2 + margin, height * 2 + margin);
        cells[1] = new RectF(4 * margin + length * 3, margin, length * 2 + margin, height * 2 + margin);
        // With margin 0.02 and a unit of 0.176, the centre cell starts at 3 * 0.02 + 2 * 0.176 =
        // 0.412 on both axes.
        cells[2] = new RectF(3 * margin + length * 2, 3 * margin + height * 2, length, height);
        cells[3] = new RectF(margin, 4 * margin + height * 3, length * 2 + margin, height * 2 + margin);
        cells[4] = new RectF(4 * margin + length * 3, 4 * margin + height * 3, length * 2 + margin, height * 2 + margin);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
