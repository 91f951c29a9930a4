/*
 * Uses the CirclePieces2 layout mirrored across x 0.5: 1 - 0.32 = 0.68 and 1 - 0.73 = 0.27, with y
 * and size left as they were.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

/**
 * 2개 opposing 원
 */
public class CirclePiecesOpposed2 extends BasePathShape {
    @Override public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[2];
        paths[0] = circlePath(0.68f, 0.32f, 0.3f);
        paths[1] = circlePath(0.27f, 0.73f, 0.25f);
    }
    @Override public String getHeaderCode() { return null; }
}
