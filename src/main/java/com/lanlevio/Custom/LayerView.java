/*
 * Gestures change the view's own translation, scale and rotation properties, so the layer moves as
 * a whole without a new layout. A plain tap passes through to the children, while a move beyond
 * the touch slop or a second finger is intercepted and handled here. The down point, the dragging
 * flag and the values captured when a pinch starts are shared between onInterceptTouchEvent and
 * onTouchEvent. Drags use raw screen coordinates, which don't shift as the layer moves.
 */
package com.lanlevio.Custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A layer over the photo (StickerView, TextStickerView): one finger drags it, two fingers scale and
 * turn it, a tap clicks it and leaves it selected. A selected layer shows a frame.
 */
abstract class LayerView extends FrameLayout {
    private final Paint framePaint = new Paint();
    private final int touchSlop;
    /**
     * Starts as true, so a new layer shows its frame.
     */
    private boolean selected = true;
    private boolean dragging;
    /**
     * downX and downY are raw screen coordinates; downX set to NaN means the reference point must
     * be taken again.
     */
    private float downX, downY, startDistance, startAngle, startScale, startRotation;

    LayerView(Context context) {
        super(context);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        framePaint.setStyle(Paint.Style.STROKE);
        // The frame width is 2 dp, converted to pixels with the screen density.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(0xff0000ff);
    }

    void setFrameColor(int color) {
        framePaint.setColor(color);
        invalidate();
    }

    void select() {
        selected = true;
        invalidate();
    }

    public void deselect() {
        selected = false;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected) {
            // Drawn after the children so the frame lies on top of them, inset by 1 px so the
            // stroke is not cut off at the edges.
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, framePaint);
        }
    }

    /** Taps go on to the children; a drag or a pinch is taken by the layer. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            dragging = false;
        }
        // Example: with a slop of 8 px, a 5 px move stays with the child, while a 10 px move gives
        // the gesture to the layer.
        return event.getPointerCount() > 1 || (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                MotionEvent pinch = inParent(event);
                startDistance = spacing(pinch);
                startAngle = angle(pinch);
                pinch.recycle();
                // Scale is read from X only; moves always set X and Y to the same value, so the
                // two stay equal.
                startScale = getScaleX();
                startRotation = getRotation();
                // Marking a pinch as dragging keeps the final lift from counting as a click.
                dragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Pinches that started under 10 px apart are ignored, which avoids a huge ratio.
                // Example: a 100 px start at scale 1.0 that is now 150 px gives scale 1.5, and the
                // rotation adds the turn since the pinch began.
                if (event.getPointerCount() > 1 && startDistance > 10) {
                    MotionEvent moved = inParent(event);
                    float scale = startScale * spacing(moved) / startDistance;
                    setScaleX(scale);
                    setScaleY(scale);
                    setRotation(startRotation + angle(moved) - startAngle);
                    moved.recycle();
                } else if (event.getPointerCount() == 1) {
                    // After one finger of a pinch lifts, the first single-finger move only sets a
                    // new reference, so the layer doesn't jump by the distance to the remaining
                    // finger.
                    if (Float.isNaN(downX)) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                    } else if (dragging || Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop) {
                        dragging = true;
                        setTranslationX(getTranslationX() + event.getRawX() - downX);
                        setTranslationY(getTranslationY() + event.getRawY() - downY);
                        downX = event.getRawX();
                        downY = event.getRawY();
                    }
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                downX = Float.NaN;
                return true;
            case MotionEvent.ACTION_UP:
                // A click happens only when the finger neither dragged nor pinched; the layer is
                // selected either way.
                if (!dragging) {
                    performClick();
                }
                select();
                return true;
            default:
                return true;
        }
    }

    /** A click lets the listener deselect every layer, then this one stays selected. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        select();
        return handled;
    }

    /**
     * Maps the event through the view's matrix, so finger spacing and angle are measured apart
     * from the layer's current scale and turn; the caller must recycle the copy.
     */
    private MotionEvent inParent(MotionEvent event) {
        MotionEvent copy = MotionEvent.obtain(event);
        copy.transform(getMatrix());
        return copy;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /**
     * Returns degrees from pointer 0 to pointer 1; the change since the pinch began is added to
     * the starting rotation.
     */
    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
