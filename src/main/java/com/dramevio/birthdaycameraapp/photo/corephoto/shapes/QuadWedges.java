/*
 * Builds four quadrilaterals that each have a corner at (0.5,0.5). Neighbours share the edges from
 * that centre to (0.3,0), (1,0.3), (0.7,1) and (0,0.7), so together they cover the unit square
 * with no gap or overlap.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class QuadWedges extends BasePathShape
{    
    @Override
    public void setSize(int width, int height)
    {
        super.setSize(width, height);

        paths = new Path[4];

        paths[0] = polygon(new float[]{0f, 0.3f, 0.5f, 0f}, new float[]{0f, 0f, 0.5f, 0.7f}); 
        paths[1] = polygon(new float[]{0.3f, 1f, 1f, 0.5f}, new float[]{0f, 0f, 0.3f, 0.5f}); 
        paths[2] = polygon(new float[]{0f, 0.5f, 0.7f, 0f}, new float[]{0.7f, 0.5f, 1f, 1f}); 
        paths[3] = polygon(new float[]{0.5f, 1f, 1f, 0.7f}, new float[]{0.5f, 0.3f, 1f, 1f}); 
    }

    @Override
    public String getHeaderCode()
    {
        return null;
    }
}
