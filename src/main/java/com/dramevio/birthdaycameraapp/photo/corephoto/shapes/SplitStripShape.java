/*
 * Masks a left pair and a right pair of quadrilaterals separated by a narrow slanted sliver
 * running from (.7, 0) down to (.3, 1). Each pair is split by a sloping line: (0, .4) to (.46, .6)
 * on the left and (.54, .4) to (1, .6) on the right.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class SplitStripShape extends BasePathShape {
    @Override
    public String getHeaderCode() {
        return null;
    }

    @Override
    public void setSize(int w, int h) {
        super.setSize(w, h);
        paths = new Path[4];
        paths[0] = polygon( new float[] { 0.0f, 0.7f, 0.46f, 0.0f} , new float[] { 0.0f, 0.0f, 0.6f, 0.4f} );
        paths[1] = polygon( new float[] { .0f, 0.46f, 0.3f, 0.0f} , new float[] { .4f, 0.6f, 1.0f, 1.0f} );
        paths[2] = polygon( new float[] { .7f, 1.0f, 1.0f, 0.54f} , new float[] { 0.0f, 0.0f, 0.6f, 0.4f} );
        paths[3] = polygon( new float[] { 0.54f, 1.0f, 1.0f, 0.3f} , new float[] { .4f, 0.6f, 1.0f, 1.0f} );

    }
}
