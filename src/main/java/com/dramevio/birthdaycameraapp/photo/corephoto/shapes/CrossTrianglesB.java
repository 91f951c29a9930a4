/*
 * Splits the frame into a top and a bottom half meeting at mid-height, plus a centre square from
 * 0.3 to 0.7 on both axes. setSize must run before drawPath because it creates the paths. Drawing
 * index 0 or 1 outlines that half and then also washes the centre square, while index 2 goes to
 * the base drawing.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Top and bottom halves with a square in the centre.
 */
public class CrossTrianglesB extends BasePathShape {
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[3];
        paths[0] = polygon(new float[]{0f, 1f, 1f, 0f}, new float[]{0f, 0f, 0.5f, 0.5f});
        paths[1] = polygon(new float[]{0f, 1f, 1f, 0f}, new float[]{1f, 1f, 0.5f, 0.5f});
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
            // Alpha 3 out of 255 keeps the square barely visible, and the shared paint is left in
            // fill style at this alpha after the call.
            paint.setAlpha(3);
            canvas.drawPath(paths[2], paint);
        } else {
            super.drawPath(canvas, index);
        }
    }
}
