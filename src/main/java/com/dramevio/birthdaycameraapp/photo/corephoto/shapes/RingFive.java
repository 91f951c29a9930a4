/*
 * Divides the frame into four triangles, left, top, right and bottom, that meet at the centre,
 * plus a centre circle in fifth position. Drawing any triangle outlines it and then also fills the
 * circle at alpha 5, so each of the four calls adds another faint layer over the circle.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Four triangles meeting at the centre, with a circle over the middle.
 */
public class RingFive extends BasePathShape {
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[5];
        paths[0] = polygon(new float[]{0f, 0.5f, 0f}, new float[]{0f, 0.5f, 1f});
        paths[1] = polygon(new float[]{0f, 0.5f, 1f}, new float[]{0f, 0.5f, 0f});
        paths[2] = polygon(new float[]{0.5f, 1f, 1f}, new float[]{0.5f, 0f, 1f});
        paths[3] = polygon(new float[]{0.5f, 1f, 0f}, new float[]{0.5f, 1f, 1f});
        // Centre circle.
        paths[4] = circlePath(0.5f, 0.5f, 0.25f);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

    /** The triangles are outlined, then the centre circle is filled faintly. */
    @Override
    public void drawPath(Canvas canvas, int index) {
        // Every index from 0 to 3 takes this branch, so the circle at index 4 is the only path
        // drawn by the base method.
        if (index <= 3) {
            Path path = paths[index];
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(15);
            paint.setAlpha(10);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(5);
            canvas.drawPath(paths[4], paint);
        } else {
            super.drawPath(canvas, index);
        }
    }

}
