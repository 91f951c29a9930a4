/*
 * Stacks four rows on a four-by-four unit grid, each three units and two margins wide. The rows
 * alternate between flush left and shifted right by one unit plus a margin.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class CollageLayout4A extends AbstractLayout {
    public CollageLayout4A() {
        super(4);
    }

    @Override
    public void reset() {
        float length = (float) ((1 - margin * 5) / 4);
        float height = (float) ((1 - margin * 5) / 4);
        // With margin 0.02, a unit is 0.225 and each row is 0.715 wide; the shifted rows start at
        // 0.265 and end at 0.98.
        cells[0] = new RectF(margin, margin, margin * 2 + length * 3, height);
        cells[1] = new RectF(2 * margin + length, 2 * margin + height, 2 * margin + length * 3, height);
        cells[2] = new RectF(margin, 3 * margin + height * 2, margin * 2 + length * 3, height);
        cells[3] = new RectF(length + 2 * margin, 4 * margin + height * 3, 2 * margin + length * 3, height);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
