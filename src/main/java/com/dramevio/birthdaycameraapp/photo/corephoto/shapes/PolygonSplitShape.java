/*
 * Tiles the target with four polygons that meet at a short horizontal segment from (.4, .5) to
 * (.6, .5): a top trapezoid, a left triangle, a bottom trapezoid and a right triangle.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class PolygonSplitShape extends BasePathShape {
    @Override
    public String getHeaderCode() {
        return null;
    }

    @Override
    public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[4];
        // Paths are listed clockwise from the top, so draw assigns alphas 1 to 4 in that order.
        paths[0] = polygon( new float[] { 0.0f, 1.0f, 0.6f, 0.4f} , new float[] { 0.0f, 0.0f, 0.5f, 0.5f} );
        paths[1] = polygon( new float[] { 0.0f, 0.4f, 0.0f} , new float[] { 0.0f, 0.5f, 1f } );
        paths[2] = polygon( new float[] { 0.0f, 0.4f, 0.6f, 1f } , new float[] { 1f, 0.5f, 0.5f, 1.0f} );
        paths[3] = polygon( new float[] { 0.6f, 1.0f, 1.0f} , new float[] { 0.5f, 0.0f, 1f } );
    }
}
