/*
 * Splits the unit square into three rows of two cells. In the top and bottom rows the dividing
 * line moves sideways by a fixed offset sh, and sizes are rebuilt from the shared margin on each
 * reset.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout.split6;

import android.graphics.RectF;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.AbstractLayout;

public class Split6U2M2DLayout extends AbstractLayout {
    /**
     * Fixed horizontal shift in unit coordinates, independent of margin.
     */
    private final float sh = 0.2f;

    public Split6U2M2DLayout() {
        super(6);
    }

    @Override
    public void reset() {
        float width = (1 - 3 * margin) / 2, height = (1 - 4 * margin) / 3;
        if (width <= 0) {
            width = 0.02f;
        }
        if (height <= 0) {
            height = 0.02f;
        }
        // In the top row the left cell widens by sh, and the right cell starts sh later and
        // narrows to match, keeping the row's total width.
        cells[0] = new RectF(margin, margin, width + sh, height);
        cells[1] = new RectF(margin * 2 + width + sh, margin, width - sh, height);
        cells[2] = new RectF(margin, margin * 2 + height, width, height);
        cells[3] = new RectF(margin * 2 + width, margin * 2 + height, width, height);
        cells[4] = new RectF(margin, margin * 3 + height * 2, width + -sh, height);
        // Subtracting negative sh widens this cell. At margin 0.05, width 0.425 gives a
        // bottom-left cell ending at 0.275 and this cell running from 0.325 to 0.95.
        cells[5] = new RectF(margin * 2 + width * 1 + -sh, margin * 3 + height * 2, width - -sh, height);
    }

    @Override
    public String getThumbPath() {
        return "thumbs/splits/u2m2d2.jpg";
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
