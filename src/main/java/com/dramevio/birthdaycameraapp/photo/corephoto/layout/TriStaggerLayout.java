/*
 * Stacks three equal rows narrowed by two gaps, each shifted right one gap further than the row
 * above. The third row ends at 1-margin, and the first leaves two gaps free at its right.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class TriStaggerLayout extends AbstractLayout {

    public TriStaggerLayout() {
        super(3);
    }

    @Override
    public void reset() {
        float width = 1-gap*2-margin*2;
        float height = (1-margin*4)/3;
        cells[0] = new RectF(margin, margin, width, height);
        cells[1] = new RectF(margin+gap, margin * 2 + height, width, height);
        cells[2] = new RectF(margin+gap*2, margin * 3 + height * 2, width, height);
    }
    @Override
    public String getHeaderCode() {
        return null;
    }
}
