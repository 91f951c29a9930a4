/*
 * Builds two paths with curvedPath, covering the rectangles above and below y 0.5. Both receive
 * the same rangeX array (0.5 at both ends) and the same rangeY array (0.2 to 0.8).
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class SlopedQuadPair extends BasePathShape
{  
    @Override
    public void setSize(int width, int height)
    {
        super.setSize(width, height);

        paths = new Path[2];

        float[] rangeX = {0.5f, 0.5f};
        float[] rangeY = {0.2f, 0.8f};
        // The corners run (0,0), (1,0), (1,0.5), (0,0.5).
        paths[0] = curvedPath(new float[]{0f,  1f, 1f, 0f}, new float[]{0f, 0f, 0.5f, 0.5f}, rangeX, rangeY); 
        paths[1] = curvedPath(new float[]{0f,  1f, 1f, 0f}, new float[]{1f, 1f, 0.5f, 0.5f}, rangeX, rangeY); 
    }

    @Override
    public String getHeaderCode()
    {
        return null;
    }
}
