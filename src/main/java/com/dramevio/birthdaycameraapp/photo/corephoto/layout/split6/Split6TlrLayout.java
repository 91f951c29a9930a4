/*
 * Places six cells in unit coordinates from the shared margin: a large cell at bottom left, three
 * small cells across the top and two more down the right side.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout.split6;

import android.graphics.RectF;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.AbstractLayout;

public class Split6TlrLayout extends AbstractLayout {
    public Split6TlrLayout() {
        super(6);
    }

    @Override
    public void reset() {
        float width = (1 - 4 * margin) / 3, height = (1 - 4 * margin) / 3;
        if (width <= 0) {
            width = 0.02f;
        }
        if (height <= 0) {
            height = 0.02f;
        }
        // The large cell begins one small row plus two margins down. At margin 0.05 it spans y
        // 0.367 to 0.95 and x 0.05 to 0.633.
        cells[0] = new RectF(margin, margin * 2 + height, (1 - width) - margin * 3, (1 - height) - margin * 3);
        cells[1] = new RectF(margin, margin, width, height);
        cells[2] = new RectF(margin * 2 + width, margin, width, height);
        // Cells 3 to 5 share the x value 1 - width - margin, so the right column ends one margin
        // from the edge.
        cells[3] = new RectF(1 - width - margin, margin, width, height);
        cells[4] = new RectF(1 - width - margin, margin * 2 + height, width, height);
        cells[5] = new RectF(1 - width - margin, 1 - height - margin, width, height);

    }

    @Override
    public String getThumbPath() {
        return "thumbs/splits/tlr6.jpg";
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
