package com.dramevio.birthdaycameraapp.effect.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Row of views that stay hidden until each is revealed by a growing circle: while a child has a
 * reveal radius it is drawn clipped to that circle around its centre (see
 * effects.anim.view.RevealAnimation).
 */
public class RevealLayout extends LinearLayout {

    private final Map<View, Float> revealRadius = new HashMap<>();
    private final Path clipPath = new Path();

    public RevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        reset();
    }

    /** Shows the child clipped to a circle of this radius around its centre. */
    public void setRevealRadius(View child, float radius) {
        revealRadius.put(child, radius);
        child.setVisibility(VISIBLE);
        invalidate();
    }

    /** Hides every child again until it is revealed anew. */
    public void reset() {
        revealRadius.clear();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(INVISIBLE);
        }
        invalidate();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        Float radius = revealRadius.get(child);
        if (radius == null) {
            return super.drawChild(canvas, child, drawingTime);
        }
        clipPath.reset();
        clipPath.addCircle((child.getLeft() + child.getRight()) / 2f, (child.getTop() + child.getBottom()) / 2f, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(save);
        return result;
    }
}
