/*
 * Builds two triangles split along the diagonal from (0,0) to (1,1), plus circles with argument
 * 0.5 on those two corners. drawPath outlines each triangle and lays faint fills over both
 * circles.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class DiagonalCornerPair extends BasePathShape
{
    @Override
    public void setSize(int width, int height)
    {
        super.setSize(width, height);

        paths = new Path[4];

        paths[0] = polygon(new float[]{0f, 1f, 1f}, new float[]{0f, 0f, 1f}); 
        paths[1] = polygon(new float[]{0f, 1f, 0f}, new float[]{0f, 1f, 1f}); 
        paths[2] = circlePath(0f, 0f, 0.5f); 
        paths[3] = circlePath(1f, 1f, 0.5f); 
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
            
            // The style, width and alpha set on the shared paint remain after return. Alpha 10 out
            // of 255 is about 4% opacity.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(15);
            paint.setAlpha(10);
            canvas.drawPath(p, paint);
            
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(3);
            // Both fills run for n 0 and again for n 1, so each circle is filled twice when both
            // triangles are drawn.
            canvas.drawPath(paths[2], paint);
            
            paint.setStyle(Paint.Style.FILL);
            // Alpha 4 here versus 3 above makes the circle at (1,1) slightly stronger than the one
            // at (0,0).
            paint.setAlpha(4);   
            canvas.drawPath(paths[3], paint);
        }
        else
        {
            // Indices 2 and 3, the circles, fall through to the base drawing.
            super.drawPath(canvas, n);
        }
    }
}
