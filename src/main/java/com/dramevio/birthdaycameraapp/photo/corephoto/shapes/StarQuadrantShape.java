/*
 * Divides the target into four curved regions that meet at the centre and adds an eight-pointed
 * star over the middle as a fifth path. Neighbouring regions share a quadratic curve traced in
 * opposite directions, so together they fill the frame. The star's outer radius .28 and inner
 * radius .23 are both fractions of the width.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class StarQuadrantShape extends BasePathShape{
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
            paths[4] = starPath(.5f,.5f, .28f, .23f, 8);
        }
    }

    /**
     * Indexes 0 to 4 stroke their own path and then fill the star at alpha 5 on top, so selecting
     * the star strokes and fills it. Any larger index falls through to the base method.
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
