/*
 * Cuts the whole box into four polygons whose shared edges run along the 0.33 and 0.66 lines and
 * one diagonal from 0.66, 0.33 to 0.33, 0.66, leaving no gaps; drawing is inherited.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class FourPartShape extends BasePathShape {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);

        paths = new Path[4];
        paths[0] = polygon(new float[]{0f, 0.33f, 0.66f, 0.33f, 0f}, new float[]{0f, 0f, 0.33f, 0.66f, 0.66f});
        paths[1] = polygon(new float[]{0.33f, 1f, 1f, 0.66f}, new float[]{0f, 0f, 0.33f, 0.33f});
        paths[2] = polygon(new float[]{0f, 0.33f, 0.66f, 0f}, new float[]{0.66f, 0.66f, 1f, 1f});
        // paths[0] and paths[3] are the five-sided pieces and meet along that diagonal.
        paths[3] = polygon(new float[]{0.66f, 1f, 1f, 0.66f, 0.33f}, new float[]{0.33f, 0.33f, 1f, 1f, 0.66f});
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
