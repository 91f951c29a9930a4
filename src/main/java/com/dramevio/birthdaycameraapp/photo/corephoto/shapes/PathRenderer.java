package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Canvas;
import com.dramevio.birthdaycameraapp.photo.corephoto.shape.PathShape;

/**
 * Adds rendering to a path shape: draw fills every path into a target sized by setSize, and
 * drawPath outlines one path.
 */
public interface PathRenderer extends PathShape {
    /**
     * To be called for rendering of the blend effect into the given canvas.
     */
    void draw(Canvas c);

    /**
     * Sets the size of the render target for the blend.
     *
     * @param w object width
     * @param h object height
     */
    void setSize(int w, int h);

    /**
     * Attempt to draw the mask for the given index.
     */
    void drawPath(Canvas canvas, int index);
}
