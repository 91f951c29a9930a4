/*
 * Builds two triangles split along the diagonal from (1,0) to (0,1), plus circles with argument
 * 0.5 on those two corners. drawPath outlines each triangle with a 20-wide stroke and lays faint
 * fills over both circles.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class SplitTrianglePair extends BasePathShape
{
    @Override
    public void setSize(int width, int height)
    {
        super.setSize(width, height);

        paths = new Path[4];

        paths[0] = polygon(new float[]{0f, 1f, 0f}, new float[]{0f, 0f, 1f}); 
        paths[1] = polygon(new float[]{1f, 1f, 0f}, new float[]{0f, 1f, 1f}); 
        paths[2] = circlePath(1f, 0f, 0.5f); 
        paths[3] = circlePath(0f, 1f, 0.5f); 
    }

    @Override
    public String getHeaderCode()
    {
        return null;
    }
    
    @Override
    public void drawPath(Canvas canvas, int n)
    {
        // Triangles get an outline plus faint fills of both circles
        if (n == 0 || n == 1)
        {
            Path p = paths[n];
            
            // Style, width and alpha stay set on the shared paint after return. Alpha 10 out of
            // 255 is about 4% opacity.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(20);
            paint.setAlpha(10);
            canvas.drawPath(p, paint);

            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(3);
            // Both fills run for n 0 and again for n 1, so each circle is filled twice when both
            // triangles are drawn.
            canvas.drawPath(paths[2], paint);

            paint.setStyle(Paint.Style.FILL);
            // Alpha 4 versus 3 makes the circle at (0,1) slightly stronger than the one at (1,0).
            paint.setAlpha(4);   
            canvas.drawPath(paths[3], paint);
        }
        else
        {
            // Indices 2 and 3, the circles, go to the base drawing.
            super.drawPath(canvas, n);
        }
    }
}
