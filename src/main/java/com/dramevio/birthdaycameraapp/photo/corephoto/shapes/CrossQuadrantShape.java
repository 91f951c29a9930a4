/*
 * Divides the target into four curved regions (top, left, bottom, right) that meet at the centre,
 * plus a fifth diamond path laid over the centre. Each region runs from the centre by a quadratic
 * curve to one corner, along a frame edge to the next corner, and back by another curve.
 * Neighbouring regions trace the same curve (same control point and endpoints) in opposite
 * directions, so the four tile the frame without gaps.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class CrossQuadrantShape extends BasePathShape {
    @Override
    public String getHeaderCode() {
        return null;
    }

    @Override
    public void setSize(int w, int h) {
        super.setSize(w, h);

        paths = new Path[5];

        {
            //  0 - top
            Path path = new Path();
            path.moveTo(w * .5f, h * .5f);
            path.quadTo( w * .9f, h * .4f, w * 1f, h * 0f );

            path.lineTo(0, 0);

            path.quadTo( w * .4f, h * .1f, w * .5f, h * .5f );
            path.close();
            paths[0] = path;
        }

        {
            //  1 - left
            Path path = new Path();
            path.moveTo(w * .5f, h * .5f);
            path.quadTo(w * .4f, h * .1f, w * 0f, h * 0f);

            path.lineTo(0, h);

            path.quadTo(w * .1f, h * .6f, w * .5f, h * .5f);
            path.close();
            paths[1] = path;
        }

        {
            //  2 - bottom
            Path path = new Path();
            path.moveTo(w * .5f, h * .5f);
            path.quadTo(w * .1f, h * .6f, w * 0f, h * 1f);
            path.lineTo(w , h );
            path.quadTo( w * .6f, h * .9f, w * .5f, h * .5f );
            path.close();
            paths[2] = path;
        }

        {
            //  3 - right
            Path path = new Path();
            path.moveTo(w * .5f, h * .5f);
            path.quadTo(w * .6f, h * .9f, w * 1f, h * 1f);
            path.lineTo(w, 0);
            path.quadTo( w * .9f, h * .4f, w * .5f, h * .5f );
            path.close();

            paths[3] = path;
        }

        {
            // Diamond with vertices at (.5, .2), (.8, .5), (.5, .8) and (.2, .5), overlapping all
            // four curved regions around the centre.
            paths[4] = polygon( new float[] { .5f, .8f, .5f, 0.2f }, new float[] { .2f, .5f, .8f, 0.5f });
        }
    }

    /**
     * For indexes 0 to 4 the chosen path is stroked and then the diamond is filled at alpha 5 on
     * top, so index 4 gets both its stroke and its fill; any higher index is passed to the base
     * method.
     */
    @Override
    public void drawPath(Canvas canvas, int index) {
        if(index <= 4) {
            Path path = paths[index];

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(15f);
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
