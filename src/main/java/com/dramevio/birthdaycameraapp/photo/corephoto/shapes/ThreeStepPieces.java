/*
 * Divides the width into three columns whose top and bottom edges slope alternately, giving a
 * stepped zig-zag across the frame.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

/**
 * 3계단 대각 프레임
 */
public class ThreeStepPieces extends BasePathShape {
    @Override public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[3];

        // The left column's top edge rises from y 0.2 to 0 and its bottom edge rises from 1 to
        // 0.8; it shares x 0.333 from 0 to 0.8 with the middle column.
        paths[0] = polygon(
                new float[]{0,0.333f,0.333f,0},
                new float[]{0.2f,0,0.8f,1});
        // Its heights are swapped against both neighbours, which leaves corner triangles outside
        // all three pieces.
        paths[1] = polygon(
                new float[]{0.333f,0.666f,0.666f,0.333f},
                new float[]{0,0.2f,1,0.8f});
        paths[2] = polygon(
                new float[]{0.666f,1,1,0.666f},
                new float[]{0.2f,0,0.8f,1});
    }
    @Override public String getHeaderCode() { return null; }
}
