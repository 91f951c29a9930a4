/*
 * Splits the box into left and right pairs of pieces, each pair divided by its own slanted line; a
 * narrow strip from 0.3, 0 to 0.7, 1 between the pairs belongs to neither.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class SlantedFourShape extends BasePathShape {

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);

        paths = new Path[4];
        paths[0] = polygon(new float[]{0f, 0.3f, 0.46f, 0}, new float[]{0f, 0f, 0.4f, 0.6f});
        paths[1] = polygon(new float[]{0f, 0.46f, 0.7f, 0f}, new float[]{0.6f, 0.4f, 1.0f, 1.0f});
        paths[2] = polygon(new float[]{0.3f, 1.0f, 1.0f, 0.54f}, new float[]{0, 0, 0.4f, 0.6f});
        paths[3] = polygon(new float[]{1.0f, 1.0f, 0.7f, 0.54f}, new float[]{0.4f, 1.0f, 1.0f, 0.6f});
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
