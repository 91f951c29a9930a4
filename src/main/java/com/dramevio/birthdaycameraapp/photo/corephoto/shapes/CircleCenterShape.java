/*
 * Splits the box into four triangles that all meet at the centre point 0.5, 0.5, covering the
 * left, top, right and bottom edges, plus a fifth outline from starPath; each triangle is drawn as
 * a stroke with the star filled over it.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class CircleCenterShape extends BasePathShape {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[5];
        paths[0] = polygon(new float[]{0, 0.5f, 0}, new float[]{0, 0.5f, 1f});
        paths[1] = polygon(new float[]{0, 0.5f, 1f}, new float[]{0, 0.5f, 0});
        paths[2] = polygon(new float[]{0.5f, 1f, 1f}, new float[]{0.5f, 0, 1f});
        paths[3] = polygon(new float[]{0.5f, 1f, 0}, new float[]{0.5f, 1f, 1f});
        paths[4] = starPath(0.5f, 0.5f, 0.28f, 0.23f, 8);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

    @Override
    public void drawPath(Canvas canvas, int i) {
        // Indices 0 to 3 are the triangles; index 4 and above go to the base drawing, and after
        // this branch the paint stays in FILL style at alpha 5 for whoever draws next.
        if (i <=3 ) {
            Path path = paths[i];
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(15);
            paint.setAlpha(10);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(5);
            canvas.drawPath(paths[4], paint);
        } else {
            super.drawPath(canvas, i);
        }
    }
}
