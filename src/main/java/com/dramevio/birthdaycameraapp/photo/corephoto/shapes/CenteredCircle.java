/*
 * Holds one path, built by hexagon and centred at (0.5,0.5) with a size argument of 0.45. A fresh
 * array replaces it on every setSize call.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class CenteredCircle extends BasePathShape
{
    @Override
    public void setSize(int width, int height)
    {
        super.setSize(width, height);
        
        paths = new Path[1];
        paths[0] = hexagon(.5f, .5f, 0.45f);
    }
    
    @Override
    public String getHeaderCode()
    {
        return null;
    }
}
