/*
 * Flips the three-column stepped frame top to bottom: each y becomes 1 - y, so 0.2 and 0.8 trade
 * places in every piece.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class ThreeStepPiecesAlt extends BasePathShape {
    @Override public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[3];

        // The left column's top now falls from y 0 to 0.2, and it shares x 0.333 from 0.2 to 1
        // with the middle column.
        paths[0] = polygon(
                new float[]{0,0.333f,0.333f,0},
                new float[]{0,0.2f,1,0.8f});
        paths[1] = polygon(
                new float[]{0.333f,0.666f,0.666f,0.333f},
                new float[]{0.2f,0,0.8f,1});
        paths[2] = polygon(
                new float[]{0.666f,1,1,0.666f},
                new float[]{0,0.2f,1,0.8f});
    }
    @Override public String getHeaderCode() { return null; }
}
