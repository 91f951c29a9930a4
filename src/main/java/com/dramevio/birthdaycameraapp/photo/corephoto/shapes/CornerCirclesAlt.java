/*
 * Builds four paths on each setSize call, alternating the two helpers. rectPath pieces start at
 * (0,0) and (0.51,0.51), each with argument 0.48. circlePath pieces sit on the corners (1,0) and
 * (0,1), each with argument 0.49.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class CornerCirclesAlt extends BasePathShape
{
    @Override
    public void setSize(int width, int height)
    {
        super.setSize(width, height);
        
        paths = new Path[4];
        paths[0] = rectPath(0f, 0f, 0.48f);
        paths[1] = circlePath(1f, 0f, 0.49f);
        paths[2] = rectPath(0.51f, 0.51f, 0.48f);
        paths[3] = circlePath(0f, 1f, 0.49f);
    }
    
    @Override
    public String getHeaderCode()
    {
        return null;
    }
}
