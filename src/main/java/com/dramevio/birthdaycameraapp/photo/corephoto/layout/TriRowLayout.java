/*
 * Stacks three full-width rows that share the height left after four margins and the inherited
 * gap. The rows start at the top margin, so the last ends at 1-margin-gap.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class TriRowLayout extends AbstractLayout {
    public TriRowLayout() {
        super(3);
    }

    @Override
    public void reset() {
        float vheight = (1 - margin * 4 - gap) / 3;
        // vwidth is (1-margin*4)/3*3, so margin*2+vwidth is 1-margin*2, the full width inside the
        // margins.
        float vwidth = (1 - margin * 4) / 3 * 3;
        cells[0] = new RectF(margin, margin, margin * 2 + vwidth, vheight);
        cells[1] = new RectF(margin, margin * 2 + vheight, margin * 2 + vwidth, vheight);
        cells[2] = new RectF(margin, margin * 3 + vheight * 2, margin * 2 + vwidth, vheight);
    }
    @Override
    public String getHeaderCode() {
        return null;
    }
}
