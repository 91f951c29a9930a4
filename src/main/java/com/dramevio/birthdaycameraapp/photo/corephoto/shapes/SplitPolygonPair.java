/*
 * Builds two four-corner pieces on every setSize call. The first is (0.5,0), (1,0.5), (0.8,0.8),
 * (0.3,0.3); the second is (0,0.5), (0.3,0.3), (0.8,0.8), (0.5,1). They share the edge from
 * (0.3,0.3) to (0.8,0.8).
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class SplitPolygonPair extends BasePathShape
{
    @Override
    public void setSize(int width, int height)
    {
        super.setSize(width, height);

        paths = new Path[2];

        paths[0] = polygon(new float[]{0.5f, 1f, 0.8f, 0.3f}, new float[]{0f, 0.5f, 0.8f, 0.3f}); 
        paths[1] = polygon(new float[]{0f, 0.3f, 0.8f, 0.5f}, new float[]{0.5f, 0.3f, 0.8f, 1f}); 
    }

    @Override
    public String getHeaderCode()
    {
        return null;
    }
}
