/*
 * Places six cells in unit coordinates from the shared margin: a large cell at top left, three
 * small cells down the right side and two more along the bottom.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout.split6;

import android.graphics.RectF;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.AbstractLayout;

public class Split6BlrLayout extends AbstractLayout {
    public Split6BlrLayout() {
        super(6);
    }

    @Override
    public void reset() {
        float width = (1 - 4 * margin) / 3, height = (1 - 4 * margin) / 3;
        // A margin of 0.25 or more leaves no room for three cells and four gaps, so a 0.02
        // fallback keeps the cells non-empty.
        if (width <= 0) {
            width = 0.02f;
        }
        if (height <= 0) {
            height = 0.02f;
        }
        // At margin 0.05 a small cell is about 0.267, so this cell is 0.583 wide and ends one
        // margin before the right column at 0.683.
        cells[0] = new RectF(margin, margin, (1 - width) - margin * 3, (1 - height) - margin * 3);
        cells[1] = new RectF(1 - width - margin, margin, width, height);
        // The middle right cell sits one small row plus two margins down, between cells 1 and 3.
        cells[2] = new RectF(1 - width - margin, margin * 2 + 1 * height, width, height);
        cells[3] = new RectF(1 - width - margin, 1 - height - margin, width, height);
        cells[4] = new RectF(margin, 1 - height - margin, width, height);
        cells[5] = new RectF(margin * 2 + width, 1 - height - margin, width, height);

    }

    @Override
    public String getThumbPath() {
        return "thumbs/splits/blr6.jpg";
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
