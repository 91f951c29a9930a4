/*
 * Keeps the four two-by-two corner blocks of a five-by-five grid and adds a one-unit-wide centre
 * column between them that runs three units, from row 1 to row 3.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class CollageLayout5B extends AbstractLayout {
    public CollageLayout5B() {
        super(5);
    }

    @Override
    public void reset() {
        // Five units plus six margins make 1; with margin 0.02, a unit is 0.176 and the centre
        // column is 0.568 tall, running from 0.216 to 0.784.
        float length = (float) ((1 - margin * 6) / 5);
        float height = (float) ((1 - margin * 6) / 5);
        cells[0] = new RectF(margin, margin, length * 2 + margin, height * 2 + margin);
        cells[1] = new RectF(4 * margin + length * 3, margin, length * 2 + margin, height * 2 + margin);
        cells[2] = new RectF(3 * margin + length * 2, 2 * margin + height * 1, length, height * 3 + 2 * margin);
        cells[3] = new RectF(margin, 4 * margin + height * 3, length * 2 + margin, height * 2 + margin);
        cells[4] = new RectF(4 * margin + length * 3, 4 * margin + height * 3, length * 2 + margin, height * 2 + margin);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
