/*
 * Builds two paths with curvedPath, each from three points. The first runs (0,0), (0,1), (1,0) and
 * the second runs (1,1), (0,1), (1,0). Both calls receive the same rangeX (0.42 to 0.58) and
 * rangeY (0 to 1) arrays.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class FilledSlopePair extends BasePathShape
{  
    @Override
    public void setSize(int width, int height)
    {
        super.setSize(width, height);

        paths = new Path[2];

        float[] rangeX = {0.42f, 0.58f};
        float[] rangeY = {0f, 1f};
        paths[0] = curvedPath(new float[]{0f,  0f, 1f}, new float[]{0f, 1f, 0f}, rangeX, rangeY); 
        paths[1] = curvedPath(new float[]{1f,  0f, 1f}, new float[]{1f, 1f, 0f}, rangeX, rangeY);
    }
    
    @Override
    public String getHeaderCode()
    {
        return null;
    }
}
