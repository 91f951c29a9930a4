package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Path;

public class FiveStepPieces3 extends BasePathShape {
    @Override public void setSize(int w, int h) {
        super.setSize(w, h);
        // Bands meet at the zig-zag lines through y 0.3 to 0.4 and y 0.6 to 0.7; the middle piece
        // dips to 0.4 along its top edge.
        paths = new Path[3];

        paths[0] = polygon(
                new float[]{0,1,1,0.5f,0},
                new float[]{0,0,0.3f,0.4f,0.3f});
        paths[1] = polygon(
                new float[]{0,0.5f,1,1,0.5f,0},
                new float[]{0.3f,0.4f,0.3f,0.6f,0.7f,0.6f});
        paths[2] = polygon(
                new float[]{0,0.5f,1,1,0},
                new float[]{0.6f,0.7f,0.6f,1,1});
    }
    @Override public String getHeaderCode() { return null; }
}
