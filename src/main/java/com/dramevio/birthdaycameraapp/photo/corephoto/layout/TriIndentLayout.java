/*
 * Stacks three equal rows narrowed by three gaps and centred. Each starts at margin+gap*1.5 and
 * ends at 1-margin-gap*1.5, leaving one and a half gaps of extra space on each side.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class TriIndentLayout extends AbstractLayout {

    public TriIndentLayout() {
        super(3);
    }

    @Override
    public void reset() {
        float width = 1 - gap * 3 - margin * 2;
        float height = (1 - margin * 4) / 3;

        cells[0] = new RectF(margin + gap * 1.5f, margin, width, height);
        cells[1] = new RectF(margin + gap * 1.5f, margin * 2 + height, width, height);
        cells[2] = new RectF(margin + gap * 1.5f, margin * 3 + height * 2, width, height);
    }
    @Override
    public String getHeaderCode() {
        return null;
    }
}
