/*
 * Builds two pieces on every setSize call. The first is a rectangle from (0,0) to (0.8,0.6). The
 * second runs (0,0.6), (0.8,0.6), (1,1), (0.2,1) and shares the first piece's edge at 0.6.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class SkewBandPair extends BasePathShape
{
    @Override
    public void setSize(int width, int height)
    {
        super.setSize(width, height);

        paths = new Path[2];

        paths[0] = polygon(new float[]{0f,  0.8f, 0.8f, 0f},  new float[]{0f, 0f, 0.6f, 0.6f}); 
        paths[1] = polygon(new float[]{0f, 0.8f, 1f, 0.2f}, new float[]{0.6f, 0.6f, 1f, 1f});  
    }
    
    @Override
    public String getHeaderCode()
    {
        return null;
    }
}
