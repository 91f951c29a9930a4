/*
 * Builds three pieces that cover the unit square on every setSize call. They are a triangle (0,0),
 * (0.5,0), (0,1), a parallelogram (0.5,0), (1,0), (0.5,1), (0,1), and a triangle (1,0), (1,1),
 * (0.5,1). Neighbours share their slanted edges.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class TrianglePanels extends BasePathShape
{  
    @Override
    public void setSize(int width, int height)
    {
        super.setSize(width, height);
        
        paths = new Path[3];

        paths[0] = polygon(new float[]{0f, 0.5f, 0f}, new float[]{0f, 0f, 1f}); 
        paths[1] = polygon(new float[]{.5f, 1f, .5f, 0f}, new float[]{0f, 0f, 1f, 1f}); 
        paths[2] = polygon(new float[]{1f, 1f, .5f}, new float[]{0f, 1f, 1f}); 
    }

    @Override
    public String getHeaderCode()
    {
        return null;
    }
}
