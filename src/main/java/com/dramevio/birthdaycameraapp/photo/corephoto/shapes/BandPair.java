/*
 * Builds two four-corner bands on every setSize call. The first has corners (0.2,0), (1,0),
 * (1,0.6) and (0.2,0.6). The second has corners (0.2,0.6), (1,0.6), (0.8,1) and (0,1), so the two
 * share the edge at 0.6.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class BandPair extends BasePathShape
{
    @Override
    public void setSize(int width, int height)
    {
        super.setSize(width, height);

        paths = new Path[2];

        paths[0] = polygon(new float[]{0.2f, 1f, 1f, 0.2f},   new float[]{0f, 0f, 0.6f, 0.6f}); 
        paths[1] = polygon(new float[]{0.2f, 1f, 0.8f, 0f}, new float[]{0.6f, 0.6f, 1f, 1f}); 
    }

    @Override
    public String getHeaderCode()
    {
        return null;
    }
}
