/*
 * Splits the box along its top-right to bottom-left diagonal into two triangles, plus a circle
 * piece from circlePath(0, 1, 0.5); drawing a triangle outlines it and fills that circle.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class TriangleStrokeMirror extends BasePathShape {
    @Override public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[3];

        // Corners (0,0), (1,0), (0,1) give the upper-left triangle; piece 1 is the lower-right
        // one.
        paths[0] = polygon(
                new float[]{0,1,0},
                new float[]{0,0,1});
        paths[1] = polygon(
                new float[]{1,1,0},
                new float[]{0,1,1});
        paths[2] = circlePath(0f, 1f, 0.5f);
    }
    @Override public String getHeaderCode() { return null; }

    // Pieces 0 and 1 get a faint outline, followed by a faint fill of the circle piece.
    @Override
    public void drawPath(Canvas canvas, int idx) {
        // Both triangle indices repaint the circle, so drawing 0 and 1 fills it twice; other
        // indices go to the base class.
        if(idx == 0 || idx == 1) {
            Path p = paths[idx];
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(15);
            // Alpha 10 of 255 is about 4 percent; the fill's 3 is about 1 percent.
            paint.setAlpha(10);
            canvas.drawPath(p, paint);
            // The shared paint keeps FILL, alpha 3 and stroke width 15 when this method returns.
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(3);
            canvas.drawPath(paths[2], paint);
        } else {
            super.drawPath(canvas, idx);
        }
    }
}
