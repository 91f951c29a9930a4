/*
 * Holds one triangle with its apex at (0.5,0) and its base running from (0,0.9) to (1,0.9). A
 * fresh array replaces it on every setSize call.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class CornerTriangle extends BasePathShape
{
    @Override
    public void setSize(int width, int height)
    {
        super.setSize(width, height);

        paths = new Path[1];
        
        paths[0] = polygon(new float[]{0.5f, 0f, 1f}, new float[]{0f, .9f, .9f});
    }
    
    @Override
    public String getHeaderCode()
    {
        return null;
    }
}
