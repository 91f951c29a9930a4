/*
 * Lays out two columns of three equal cells offset by gap: the left column (cells 0 to 2) starts
 * at the top margin, and the right column (cells 3 to 5) starts gap lower.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class CollageLayout6C extends AbstractLayout {
    public CollageLayout6C() {
        super(6);
    }

    @Override
    public void reset() {
        float length = (1 - margin * 3) / 2;
        float height = (1 - margin * 4 - gap) / 3 ;
        cells[0] = new RectF(margin, margin, length, height);
        cells[1] = new RectF(margin, margin * 2 + height, length, height);
        cells[2] = new RectF(margin, margin * 3 + height * 2, length, height);
        // Row height already excludes gap, so the left column leaves gap free at the bottom while
        // the right column ends at 1 - margin.
        cells[3] = new RectF(2 * margin + length, gap + margin, length, height);
        cells[4] = new RectF(2 * margin + length, gap + margin * 2 + height, length, height);
        cells[5] = new RectF(2 * margin + length, gap + margin * 3 + height * 2, length, height);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
