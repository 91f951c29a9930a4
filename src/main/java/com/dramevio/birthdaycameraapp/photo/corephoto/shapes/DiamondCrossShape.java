/*
 * Divides the box into four triangles meeting at the centre and adds a diamond whose corners lie
 * 0.3 from the centre along each axis; drawPath outlines a triangle and then fills the diamond at
 * low alpha on top.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class DiamondCrossShape extends BasePathShape {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[5];
        paths[0] = polygon(new float[]{0, 0.5f, 0}, new float[]{0, 0.5f, 1f});
        paths[1] = polygon(new float[]{0, 0.5f, 1f}, new float[]{0, 0.5f, 0});
        paths[2] = polygon(new float[]{0.5f, 1f, 1f}, new float[]{0.5f, 0, 1f});
        paths[3] = polygon(new float[]{0.5f, 1f, 0}, new float[]{0.5f, 1f, 1f});
        // Corners run top 0.5, 0.2, then right, bottom and left, going clockwise in screen
        // coordinates where y grows downward.
        paths[4] = polygon(new float[]{0.5f, 0.8f, 0.5f, 0.2f}, new float[]{0.2f, 0.5f, 0.8f, 0.5f});
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

    @Override
    public void drawPath(Canvas canvas, int i) {
        // Each triangle call ends by filling the diamond at alpha 5, so drawing all four triangles
        // fills it four times over.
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
