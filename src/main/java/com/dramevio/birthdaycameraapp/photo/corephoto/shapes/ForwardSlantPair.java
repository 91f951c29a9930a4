/*
 * Builds two four-corner pieces split at x 0.5 on every setSize call. The first is (0,0.2),
 * (0.5,0), (0.5,0.8), (0,1) and the second is (0.5,0), (1,0.2), (1,1), (0.5,0.8).
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class ForwardSlantPair extends BasePathShape
{
    @Override
    public void setSize(int width, int height)
    {
        super.setSize(width, height);

        paths = new Path[2];

        paths[0] = polygon(new float[]{0f, 0.5f, 0.5f, 0f}, new float[]{0.2f, 0f, .8f, 1f});
        paths[1] = polygon(new float[]{0.5f, 1f, 1f, 0.5f}, new float[]{0f, 0.2f, 1f, 0.8f});  
    }

    @Override
    public String getHeaderCode()
    {
        return null;
    }
}
