/*
 * Builds four paths with circlePath, one on each corner of the unit square, (0,0), (0,1), (1,0)
 * and (1,1). Each uses argument 0.49, and a fresh array replaces the paths on every setSize call.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class FourCornerCircles extends BasePathShape
{
    @Override
    public void setSize(int width, int height)
    {
        super.setSize(width, height);
        
        paths = new Path[4];
        paths[0] = circlePath(0f, 0f, 0.49f);
        paths[1] = circlePath(0f, 1f, 0.49f);
        paths[2] = circlePath(1f, 0f, 0.49f);
        paths[3] = circlePath(1f, 1f, 0.49f);
    }
    
    @Override
    public String getHeaderCode()
    {
        return null;
    }
}
