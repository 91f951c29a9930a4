/*
 * Splits the unit square into three columns of two cells each. In the outer columns the boundary
 * between the two cells moves by a fixed offset sh, and the positions are rebuilt from the shared
 * margin on each reset.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout.split6;

import android.graphics.RectF;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.AbstractLayout;

public class Split6L2M2R2Layout extends AbstractLayout {
    /**
     * Fixed vertical shift in unit coordinates, independent of margin.
     */
    private final float sh = 0.2f;

    public Split6L2M2R2Layout() {
        super(6);
    }

    @Override
    public void reset() {
        float width = (1 - 4 * margin) / 3, height = (1 - 3 * margin) / 2;
        if (width <= 0) {
            width = 0.02f;
        }
        if (height <= 0) {
            height = 0.02f;
        }
        // In the left column the top cell grows by sh, and the bottom cell starts sh lower and
        // shrinks by the same amount, so their combined height is unchanged.
        cells[0] = new RectF(margin, margin, width, height + sh);
        cells[1] = new RectF(margin, margin * 2 + height + sh, width, height - sh);
        cells[2] = new RectF(margin * 2 + width * 1, margin, width, height);
        cells[3] = new RectF(margin * 2 + width * 1, margin * 2 + height, width, height);
        // The right column reverses the left one. At margin 0.05, height 0.425 gives a top cell
        // ending at 0.275 and a bottom cell running from 0.325 to 0.95.
        cells[4] = new RectF(margin * 3 + width * 2, margin, width, height - sh);
        cells[5] = new RectF(margin * 3 + width * 2, margin * 2 + height + -sh, width, height + sh);
    }

    @Override
    public String getThumbPath() {
        return "thumbs/splits/l2m2r2.jpg";
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
