package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Left and right halves with a square in the centre.
 */
public class CrossTriangles extends BasePathShape {
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[3];
        // Left half.
        paths[0] = polygon(new float[]{0f, 0.5f, 0.5f, 0f}, new float[]{0f, 0f, 1f, 1f});
        // Right half.
        paths[1] = polygon(new float[]{1f, 1f, 0.5f, 0.5f}, new float[]{0f, 1f, 1f, 0f});
        // Centre square slab.
        paths[2] = polygon(new float[]{0.3f, 0.7f, 0.7f, 0.3f}, new float[]{0.3f, 0.3f, 0.7f, 0.7f});
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

    /** The halves are outlined, then the centre square is filled faintly. */
    @Override
    public void drawPath(Canvas canvas, int index) {
        // Any other index, including 2, falls through to the base drawing.
        if (index == 0 || index == 1) {
            Path path = paths[index];
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(15);
            // Changing the shared paint here leaves it in STROKE mode, with width 15 and alpha 3
            // afterwards, for any later draw that does not reset it.
            paint.setAlpha(10);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            // The square is filled once per half, so drawing both halves stacks it twice at alpha
            // 3.
            paint.setAlpha(3);
            canvas.drawPath(paths[2], paint);
        } else {
            super.drawPath(canvas, index);
        }
    }
}
