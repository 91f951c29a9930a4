/*
 * Lays out three columns, each two units tall on a three-by-three grid. The outer columns sit at
 * the top, and the middle one drops by a unit plus a margin, so it ends one margin above the
 * bottom.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class CollageLayout3D extends AbstractLayout {
    public CollageLayout3D() {
        super(3);
    }

    @Override
    public void reset() {
        float length = (float) ((1 - margin * 4) / 3);
        float height = (float) ((1 - margin * 4) / 3);
        cells[0] = new RectF(margin, margin, length, height * 2 + margin);
        cells[1] = new RectF(2 * margin + length, 2 * margin + height, length, height * 2 + margin);
        cells[2] = new RectF(3 * margin + length * 2, margin, length, height * 2 + margin);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
