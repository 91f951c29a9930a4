/*
 * Cuts the frame along the diagonal from top right to bottom left into an upper-left and a
 * lower-right triangle, plus a centre square from 0.3 to 0.7. Drawing either triangle strokes it
 * with the shared paint and then fills the square faintly, so drawing both layers the square
 * twice; index 2 goes to the base drawing.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Two triangles split along the diagonal, with a square in the centre.
 */
public class CrossTrianglesC extends BasePathShape {
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[3];
        paths[0] = polygon(new float[]{0f, 1f, 0f}, new float[]{0f, 0f, 1f});
        paths[1] = polygon(new float[]{1f, 1f, 0f}, new float[]{1f, 0f, 1f});
        paths[2] = polygon(new float[]{0.3f, 0.7f, 0.7f, 0.3f}, new float[]{0.3f, 0.3f, 0.7f, 0.7f});
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

    @Override
    public void drawPath(Canvas canvas, int index) {
        if (index == 0 || index == 1) {
            Path path = paths[index];
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(15);
            paint.setAlpha(10);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(3);
            canvas.drawPath(paths[2], paint);
        } else {
            super.drawPath(canvas, index);
        }
    }
}
