package com.dramevio.birthdaycameraapp.photo.corephoto.shape;

import android.graphics.RectF;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;

/**
 * Interface to describe a blend built from selectable paths
 */
public interface PathShape extends BlendInfo {

    /** @return the current count of paths in the shape */
    int getPathCount();

    /**
     * @return the current selected index
     */
    int getSelected();

    /**
     * Selects a path in the shape.
     */
    void setSelected(int index);

    /**
     * Returns the hit tested index for the given point
     */
    int hitTest(float x, float y);

    /**
     * Sets the scale to apply to strokes
     */
    void setStrokeScale(float scale);

    /**
     * Gets the bounds of a sub object given its index
     */
    RectF getBounds( int index );

    /** Restores default state of things */
    void reset();
}
