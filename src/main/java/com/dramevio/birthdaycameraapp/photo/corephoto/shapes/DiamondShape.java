/*
 * Masks one diamond whose four vertices touch the midpoints of the target's edges, rebuilt each
 * time setSize is called.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class DiamondShape extends BasePathShape {
    @Override
    public String getHeaderCode() {
        return null;
    }

    @Override
    public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[1];
        paths[0] = polygon( new float[] { .5f, 1f, .5f, 0.0f}, new float[] { 0.0f, 0.5f, 1f, .5f } );
    }
}
