/*
 * Stacks three full-width strips below a top gap; here length sets each strip's height, and height
 * plus two margins sets its width, 1 - 2 * margin.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class CollageLayout3F extends AbstractLayout{
    public CollageLayout3F(){ super(3); }
    @Override
    public void reset(){
        float length = (1 - margin*4 - gap) / 3;
        // Dividing by 3 and then multiplying by 3 gives 1 - 4 * margin, up to float rounding.
        float height = (1 - margin*4) / 3 * 3;
        cells[0] = new RectF(margin, gap + margin, height + margin * 2, length);
        cells[1] = new RectF(margin, gap + margin * 2 + length, height + margin * 2, length);
        cells[2] = new RectF(margin, gap + margin * 3 + length * 2, height + margin * 2, length);
    }
    @Override
    public String getHeaderCode() {
        return null;
    }
}
