/*
 * Masks two hexagons of radius .3, one at the lower left (.3, .7) and one at the upper right (.7,
 * .3), rebuilt on every setSize.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class HexPairShape extends BasePathShape {
    @Override
    public String getHeaderCode() {
        return null;
    }

    @Override
    public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[2];
        paths[0] = hexagon( .3f, .7f, .3f);
        paths[1] = hexagon( .7f, .3f, .3f );
    }
}
