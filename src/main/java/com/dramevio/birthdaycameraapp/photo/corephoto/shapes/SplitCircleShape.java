/*
 * Masks the left half, the right half and a centred circle whose radius is a quarter of the width;
 * the circle is filled last in draw, so it covers the middle of both halves.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class SplitCircleShape extends BasePathShape {
    @Override
    public String getHeaderCode() {
        return null;
    }

    @Override
    public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[3];
        paths[0] = polygon( new float[] { 0.0f, 0.5f, 0.5f, 0.0f} , new float[] { 0.0f, 0.0f, 1.0f, 1.0f} );
        paths[1] = polygon( new float[] { 1.0f, 1.0f, 0.5f, 0.5f} , new float[] { 0.0f, 1.0f, 1.0f, 0.0f} );
        paths[2] = circlePath(.5f, .5f, .25f );
    }

    /**
     * Selecting either half strokes that half and then fills the circle faintly at alpha 3, so the
     * circle is drawn with both halves; index 2 uses the base method, which outlines only the
     * circle.
     */
    @Override
    public void drawPath(Canvas canvas, int index) {
        if(index == 0 || index == 1) {
            Path path = paths[index];

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(15f);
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
