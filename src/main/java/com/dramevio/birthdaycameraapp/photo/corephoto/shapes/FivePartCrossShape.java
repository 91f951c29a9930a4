/*
 * Divides the box into four triangles meeting at 0.5, 0.5 and a centre square from 0.3 to 0.7;
 * drawPath strokes a triangle at width 15 and then fills the square at low alpha over it.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class FivePartCrossShape extends BasePathShape {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[5];
        paths[0] = polygon(new float[]{0, 0.5f, 0}, new float[]{0, 0.5f, 1f});
        paths[1] = polygon(new float[]{0, 0.5f, 1f}, new float[]{0, 0.5f, 0});
        paths[2] = polygon(new float[]{0.5f, 1f, 1f}, new float[]{0.5f, 0, 1f});
        paths[3] = polygon(new float[]{0.5f, 1f, 0}, new float[]{0.5f, 1f, 1f});
        // The square crosses all four triangles around the centre, so each fill overlaps part of
        // every triangle, not just the one being outlined.
        paths[4] = polygon(new float[]{0.3f, 0.7f, 0.7f, 0.3f}, new float[]{0.3f, 0.3f, 0.7f, 0.7f});
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

    @Override
    public void drawPath(Canvas canvas, int i) {
        // Index 4, the square itself, goes to the base drawing rather than this stroke-and-fill
        // branch.
        if (i <= 3) {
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
