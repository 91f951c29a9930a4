/*
 * Builds two parallelograms that meet along y 0.5 on every setSize call. The first is (0,0),
 * (0.8,0), (1,0.5), (0.2,0.5); the second is (0.2,0.5), (1,0.5), (0.8,1), (0,1). They share the
 * edge from (0.2,0.5) to (1,0.5).
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class WedgePair extends BasePathShape
{
    @Override
    public void setSize(int width, int height)
    {
        super.setSize(width, height);

        paths = new Path[2];

        paths[0] = polygon(new float[]{0f, 0.8f, 1f, 0.2f}, new float[]{0f, 0f, 0.5f, 0.5f}); 
        paths[1] = polygon(new float[]{0.2f, 1f, 0.8f, 0f}, new float[]{0.5f, 0.5f, 1f, 1f}); 
    }

    @Override
    public String getHeaderCode()
    {
        return null;
    }
}
