/*
 * Cuts the box along its 0,0 to 1,1 diagonal into two triangles and keeps a centre square, 0.3 to
 * 0.7 on both axes, as paths[2]; drawPath outlines one triangle at stroke width 15 and then
 * faintly fills that square over it.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class ArrowWedgeShape extends BasePathShape {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        paths = new Path[3];
        paths[0] = polygon(new float[]{1f, 1f, 0}, new float[]{0, 1f, 0});
        paths[1] = polygon(new float[]{0, 1f, 0}, new float[]{1f, 1f, 0});
        paths[2] = polygon(new float[]{0.3f, 0.7f, 0.7f, 0.3f}, new float[]{0.3f, 0.3f, 0.7f, 0.7f});
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

    @Override
    public void drawPath(Canvas canvas, int i) {
        // Only indices 0 and 1 take this branch; each pass refills the square at alpha 3 of 255,
        // so drawing both triangles paints it twice, and the shared paint is left in FILL style
        // afterwards.
        if (i == 0 || i == 1) {
            Path path = paths[i];
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(15);
            paint.setAlpha(10);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(3);
            canvas.drawPath(paths[2], paint);
        } else {
            super.drawPath(canvas, i);
        }
    }
}
