/*
 * Builds four curved regions that meet at the centre, each bounded by two quadratic curves out to
 * adjacent corners and one box edge, plus a centre circle from circlePath. Unlike the
 * polygon-based shapes, it computes every point directly from width and height. drawPath strokes a
 * region and then fills the circle over it.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class FivePartHeartShape extends BasePathShape {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);

        // Index order is the top edge region, left, bottom, then right, whatever the local
        // variable names suggest.
        paths = new Path[5];
        Path middlePath = new Path();
        middlePath.moveTo(width * 0.5f, height * 0.5f);
        middlePath.quadTo(width * 0.9f, height * 0.4f, width * 1f, height * 0f);
        middlePath.lineTo(0, 0);
        // This return curve reuses control point 0.4, 0.1, the same one paths[1] uses on its way
        // out, so the two regions share one boundary with no gap; for width 200 and height 100
        // that control lands at 80, 10.
        middlePath.quadTo(width * 0.4f, height * 0.1f, width * 0.5f, height * 0.5f);
        middlePath.close();
        paths[0] = middlePath;

        Path leftPath = new Path();
        leftPath.moveTo(width * 0.5f, height * 0.5f);
        leftPath.quadTo(width * 0.4f, height * 0.1f, width * 0f, height * 0f);
        leftPath.lineTo(width * 0f, height * 1f);
        leftPath.quadTo(width * 0.1f, height * 0.6f, width * 0.5f, height * 0.5f);
        leftPath.close();
        paths[1] = leftPath;

        Path rightPath = new Path();
        rightPath.moveTo(width * 0.5f, height * 0.5f);
        rightPath.quadTo(width * 0.1f, height * 0.6f, width * 0f, height * 1f);
        rightPath.lineTo(width * 1f, height * 1f);
        rightPath.quadTo(width * 0.6f, height * 0.9f, width * 0.5f, height * 0.5f);
        rightPath.close();
        paths[2] = rightPath;

        Path topPath = new Path();
        topPath.moveTo(width * 0.5f, height * 0.5f);
        topPath.quadTo(width * 0.6f, height * 0.9f, width * 1f, height * 1f);
        topPath.lineTo(width * 1f, height * 0f);
        topPath.quadTo(width * 0.9f, height * 0.4f, width * 0.5f, height * 0.5f);
        topPath.close();
        paths[3] = topPath;

        paths[4] = circlePath(0.5f, 0.5f, 0.25f);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

    @Override
    public void drawPath(Canvas canvas, int i) {
        // Unlike the four-triangle shapes, index 4 also takes this branch, so the circle is
        // stroked and then filled; indices above 4 fall to the base class.
        if (i <= 4) {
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
