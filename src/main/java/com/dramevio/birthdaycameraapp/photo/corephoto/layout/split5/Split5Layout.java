/*
 * Builds a five-cell pinwheel in unit coordinates: four rectangles wind around a centre square,
 * all placed from the shared margin each time reset runs.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout.split5;

import android.graphics.RectF;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.AbstractLayout;

public class Split5Layout extends AbstractLayout {
    public Split5Layout() {
        super(5);
    }

    @Override
    public void reset() {
        // Caps margin at 0.1 by writing the field itself, so later readers see the capped value
        // too.
        if (margin >= 0.1) {
            margin = 0.1f;
        }
        // a and b are the near and far edges of the centre square
        float a = (1 - 4 * margin) / 3 + 2 * margin;
        float b = (1 - 4 * margin) / 3 * 2 + 3 * margin;
        // At margin 0.05, a is about 0.367 and b about 0.683. Read as left, top, width and height,
        // this cell spans x 0.05 to 0.683, and cell 3 then fills 0.733 to 0.95.
        cells[0] = new RectF(margin, margin, b - margin, a - 2 * margin);
        cells[3] = new RectF(b + margin, margin, 1 - b - 2 * margin, b - margin);

        cells[1] = new RectF(margin, a, a - 2 * margin, 1 - a - margin);
        cells[2] = new RectF(a, b + margin, 1 - a - margin, 1 - b - 2 * margin);
        cells[4] = new RectF(a, a, b - a, b - a);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
