/*
 * Builds three pieces that cover the unit square on every setSize call. They are a triangle (0,0),
 * (1,0), (1,0.5), a parallelogram between the edges (0,0)–(1,0.5) and (0,0.5)–(1,1), and a
 * triangle (0,0.5), (1,1), (0,1).
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class TripleWedgeStrip extends BasePathShape
{
    @Override
    public void setSize(int width, int height)
    {
        super.setSize(width, height);

        paths = new Path[3];

        paths[0] = polygon(new float[]{0f, 1f, 1f}, new float[]{0f, 0f, 0.5f}); 
        paths[1] = polygon(new float[]{0f, 1f, 1f, 0f}, new float[]{0f, 0.5f, 1f, 0.5f}); 
        paths[2] = polygon(new float[]{0f, 1f, 0f}, new float[]{0.5f, 1f, 1f});
    }

    @Override
    public String getHeaderCode()
    {
        return null;
    }
}
