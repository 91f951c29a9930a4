/*
 * Places five one-unit columns side by side, each three units tall. Their tops step down from the
 * edges to the centre, so the middle column sits lowest and ends one margin above the bottom.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class CollageLayout5D extends AbstractLayout {
    public CollageLayout5D() {
        super(5);
    }

    @Override
    public void reset() {
        float length = (float) ((1 - margin * 6) / 5);
        float height = (float) ((1 - margin * 6) / 5);
        // Column k starts at x = margin + k * (length + margin); the top offsets are margin, one
        // row down, two rows down, one row down and margin again.
        cells[0] = new RectF(margin, margin, length, height * 3 + margin * 2);
        cells[1] = new RectF(2 * margin + length, 2 * margin + height * 1, length, height * 3 + margin * 2);
        cells[2] = new RectF(3 * margin + length * 2, 3 * margin + height * 2, length, height * 3 + margin * 2);
        cells[3] = new RectF(4 * margin + length * 3, 2 * margin + height * 1, length, height * 3 + margin * 2);
        cells[4] = new RectF(5 * margin + length * 4, margin, length, height * 3 + margin * 2);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
