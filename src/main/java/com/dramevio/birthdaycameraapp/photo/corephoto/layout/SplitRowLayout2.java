/*
 * Stacks two rows whose width leaves out two margins and the inherited gap. The second row is
 * shifted right by gap and ends at 1-margin, while the first leaves that gap free at its right.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class SplitRowLayout2 extends AbstractLayout {
    public SplitRowLayout2() {
        super(2);
    }

    @Override
    public void reset() {
        float width = 1 - margin * 2 - gap;
        float height = (1 - margin * 3) / 2;
        cells[0] = new RectF(margin, margin, width, height);
        cells[1] = new RectF(margin + gap, margin * 2 + height, width, height);
    }
    @Override
    public String getHeaderCode() {
        return null;
    }
}
