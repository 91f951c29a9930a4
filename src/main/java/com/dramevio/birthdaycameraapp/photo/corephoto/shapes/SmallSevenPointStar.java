/*
 * Holds one path from starPath with 7 points, centred at (0.5,0.5), with arguments 0.5 and 0.4. A
 * fresh array replaces it on every setSize call.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class SmallSevenPointStar extends BasePathShape
{
    @Override
    public void setSize(int width, int height)
    {
        super.setSize(width, height);

        paths = new Path[1];
        paths[0] = starPath(.5f, .5f, .5f, .4f, 7); 
    }

    @Override
    public String getHeaderCode()
    {
        return null;
    }
}
