/*
 * Splits the box along its top-left to bottom-right diagonal into two triangles and adds a circle
 * piece from circlePath(0, 0, 0.5); drawing either triangle outlines it and also fills that
 * circle.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * apex stroke triangle
 */
public class TriangleStrokeApex extends BasePathShape {
    @Override public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[3];

        // Corners (0,0), (1,0), (1,1) give the triangle above the diagonal; piece 1 is the
        // triangle below it.
        paths[0] = polygon(
                new float[]{0,1,1},
                new float[]{0,0,1});
        paths[1] = polygon(
                new float[]{0,1,0},
                new float[]{0,1,1});
        paths[2] = circlePath(0f, 0f, 0.5f);
    }
    @Override public String getHeaderCode() { return null; }

    // Pieces 0 and 1 get a faint outline, followed by a faint fill of the circle piece.
    @Override
    public void drawPath(Canvas canvas, int idx) {
        // The circle fill sits inside this branch, so it is painted once per triangle drawn, twice
        // if both are; index 2 alone goes to the base class.
        if(idx == 0 || idx == 1) {
            Path p = paths[idx];
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(15);
            // Alpha runs from 0 to 255, so 10 is about 4 percent and the fill's 3 is about 1
            // percent.
            paint.setAlpha(10);
            canvas.drawPath(p, paint);
            // After this branch the shared paint stays on FILL with alpha 3 and stroke width 15,
            // and later draws start from that state.
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(3);
            canvas.drawPath(paths[2], paint);
        } else {
            super.drawPath(canvas, idx);
        }
    }
}
