/*
 * Tiles the target with four pieces meeting at a short vertical segment from (.5, .4) to (.5, .6):
 * a left quadrilateral, a top triangle, a right quadrilateral and a bottom triangle, listed in
 * that order and so given alphas 1 to 4 by draw.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class TriangleSplitShape extends BasePathShape {
    @Override
    public String getHeaderCode() {
        return null;
    }

    @Override
    public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[4];
        paths[0] = polygon( new float[] { 0.0f, 0.5f, 0.5f, 0.0f} , new float[] { 0.0f, 0.4f, 0.6f, 1.0f} );
        paths[1] = polygon( new float[] { 0.0f, 1.0f, 0.5f} , new float[] { 0.0f, 0.0f, 0.4f} );
        paths[2] = polygon( new float[] { 1.0f, 1.0f, 0.5f, 0.5f} , new float[] { 0.0f, 1.0f, 0.6f, 0.4f} );
        paths[3] = polygon( new float[] { 0.5f, 1.0f, 0.0f} , new float[] { 0.6f, 1.0f, 1.0f } );
    }
}
