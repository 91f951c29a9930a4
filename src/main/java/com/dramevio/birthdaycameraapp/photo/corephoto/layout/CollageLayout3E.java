/*
 * Lays out three columns, each two units tall. The middle column starts at the top, and the outer
 * columns start one unit plus a margin lower, ending one margin above the bottom.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class CollageLayout3E extends AbstractLayout{
    public CollageLayout3E(){ super(3); }
    @Override
    public void reset(){
        float length = (float) ((1 - margin*4) / 3);
        float height = (float) ((1 - margin*4) / 3);
        cells[0] = new RectF(margin, 2*margin + height, length, height*2 + margin );
        cells[1] = new RectF(2*margin + length, margin, length, height*2 + margin);
        cells[2] = new RectF(3*margin + length*2, height + 2*margin, length, height*2 + margin);
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
