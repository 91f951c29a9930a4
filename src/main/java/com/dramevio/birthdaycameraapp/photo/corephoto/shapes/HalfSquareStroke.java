/*
 * Builds two rectangles that split the square at y 0.5, plus a centre circle with argument 0.25.
 * drawPath draws each rectangle as a thin outline that also lays a faint fill over the circle.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class HalfSquareStroke extends BasePathShape
{
    @Override
    public void setSize(int width, int height)
    {
        super.setSize(width, height);

        paths = new Path[3];

        paths[0] = polygon(new float[]{0f, 1f, 1f, 0f}, new float[]{0f, 0f, 0.5f, 0.5f}); 
        paths[1] = polygon(new float[]{0f, 1f, 1f, 0f}, new float[]{1f, 1f, 0.5f, 0.5f}); 
        paths[2] = circlePath(0.5f, 0.5f, 0.25f); 
    }

    @Override
    public String getHeaderCode()
    {
        return null;
    }
    
    @Override
    public void drawPath(Canvas canvas, int n)
    {
        // Halves get an outline plus a faint fill of the center circle
        if (n == 0 || n == 1)
        {
            Path p = paths[n];
            
            // Style, stroke width and alpha stay set on the shared paint after return. Alpha 10
            // out of 255 is about 4% opacity.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(15);
            paint.setAlpha(10);
            canvas.drawPath(p, paint);

            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(3);
            // This runs for both n 0 and n 1, so the circle gets filled twice when both halves are
            // drawn and its alpha stacks.
            canvas.drawPath(paths[2], paint);
        }
        else
        {
            // Index 2, the circle itself, goes to the base drawing.
            super.drawPath(canvas, n);
        }
    }
}
