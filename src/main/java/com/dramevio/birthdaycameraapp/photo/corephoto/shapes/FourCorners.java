/*
 * Builds four paths with circlePath in a two-by-two grid, centred at 0.25 and 0.75 on each axis.
 * Each uses argument 0.24, and a fresh array replaces the paths on every setSize call.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class FourCorners extends BasePathShape
{
    @Override
    public void setSize(int width, int height)
    {
        super.setSize(width, height);
        
        paths = new Path[4];
        paths[0] = circlePath(.25f, .25f, 0.24f);
        paths[1] = circlePath(.75f, .25f, 0.24f);
        paths[2] = circlePath(.25f, .75f, 0.24f);
        paths[3] = circlePath(.75f, .75f, 0.24f);
    }
    
    @Override
    public String getHeaderCode()
    {
        return null;
    }
}
