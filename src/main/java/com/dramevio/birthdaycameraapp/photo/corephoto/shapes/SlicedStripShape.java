/*
 * Masks four slanted quadrilaterals that alternate between the left and right halves going down:
 * left at y .1 to .4, right at .3 to .6, left at .5 to .8, right at .7 to 1. Gaps are left between
 * them.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class SlicedStripShape extends BasePathShape {
    @Override
    public String getHeaderCode() {
        return null;
    }

    @Override
    public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[4];
        paths[0] = polygon( new float[] { 0.0f, 0.5f, 0.5f, 0.0f} , new float[] { 0.2f, 0.1f, 0.3f, 0.4f} );
        paths[1] = polygon( new float[] { 0.5f, 1.0f, 1.0f, 0.5f} , new float[] { .3f, 0.4f, 0.6f, 0.5f} );
        paths[2] = polygon( new float[] { 0.0f, 0.5f, 0.5f, 0.0f} , new float[] { 0.6f, 0.5f, 0.7f, 0.8f} );
        paths[3] = polygon( new float[] { 0.5f, 1.0f, 1.0f, 0.5f} , new float[] { .7f, 0.8f, 1.0f, 0.9f} );
    }
}
