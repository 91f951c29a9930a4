/*
 * Builds four paths on each setSize call, alternating the two helpers. circlePath pieces sit on
 * the opposite corners (0,0) and (1,1) with argument 0.49. rectPath pieces start at (0.51,0) and
 * (0,0.51) with argument 0.48.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class CornerCirclesMixed extends BasePathShape
{
    @Override
    public void setSize(int width, int height)
    {
        super.setSize(width, height);
        
        paths = new Path[4];
        paths[0] = circlePath(0f, 0f, 0.49f);
        paths[1] = rectPath(0.51f, 0f, 0.48f);
        paths[2] = circlePath(1f, 1f, 0.49f);
        paths[3] = rectPath(0f, 0.51f, 0.48f);
    }
    
    @Override
    public String getHeaderCode()
    {
        return null;
    }
}
