package com.dramevio.birthdaycameraapp.photo.corephoto.touch;

import android.view.MotionEvent;

import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.CameraState;

/**
 * Multi-touch dispatcher: a touch down picks an item through the listener, then one finger drags it
 * and two fingers pinch-scale and rotate it. Touch points are in view pixels; item positions are
 * relative to the view centre, so a drag moves the item by the same number of pixels.
 */
public class Selectable {

    /**
     * Gets the item under a touch point.
     */
    public interface SelectionHandler {
        CameraState selectItem(TouchInfo touchInfo);
    }

    /**
     * Receives the item picked on touch down, its new placement on every move, and is asked for the
     * item's current placement when a gesture (re)starts.
     */
    public interface TouchListener {
        void onTouchDown(Object item, TouchInfo touchInfo);

        boolean onTouchMove(Object item, TouchEvent touchEvent, TouchInfo touchInfo);

        void onTouchUp(Object item, TouchEvent touchEvent);

        CameraState findOverlayAt(TouchInfo touchInfo);
    }

    /**
     * One touch sample: the first pointer's position in view pixels, the pointer id and the two-finger
     * span and angle.
     */
    public static class TouchInfo {
        private float x;
        private float y;
        private int pointerId;
        private int pointerCount;
        private float spanX;
        private float spanY;
        private float span;
        private float angle;

        public TouchInfo() {
        }

        void set(MotionEvent event) {
            pointerCount = event.getPointerCount();
            pointerId = event.getPointerId(0);
            if (pointerCount >= 2) {
                float x0 = event.getX(0), y0 = event.getY(0), x1 = event.getX(1), y1 = event.getY(1);
                x = (x0 + x1) / 2;
                y = (y0 + y1) / 2;
                spanX = Math.abs(x1 - x0);
                spanY = Math.abs(y1 - y0);
                span = (float) Math.hypot(x1 - x0, y1 - y0);
                angle = (float) Math.atan2(y1 - y0, x1 - x0);
            } else {
                x = event.getX();
                y = event.getY();
                spanX = spanY = span = 0;
                angle = 0;
            }
        }

        public void copyFrom(TouchInfo other) {
            x = other.x;
            y = other.y;
            pointerId = other.pointerId;
            pointerCount = other.pointerCount;
            spanX = other.spanX;
            spanY = other.spanY;
            span = other.span;
            angle = other.angle;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public int getPointerId() {
            return pointerId;
        }

        public boolean isMultiTouch() {
            return pointerCount >= 2;
        }
    }

    /**
     * An item's placement: position relative to the view centre, uniform and per-axis scale and
     * angle in radians, plus the drag distance of the current gesture.
     */
    public static class TouchEvent {
        private float x;
        private float y;
        private float scale = 1;
        private float scaleX = 1;
        private float scaleY = 1;
        private float angle;
        private boolean uniformScale;
        private boolean perAxisScale;
        private boolean rotate;
        private float deltaX;
        private float deltaY;

        public void setState(float x, float y, boolean uniformScale, float scale, boolean perAxisScale, float scaleX,
                             float scaleY, boolean rotate, float angle) {
            this.x = x;
            this.y = y;
            this.uniformScale = uniformScale;
            this.scale = scale == 0 ? 1 : scale;
            this.perAxisScale = perAxisScale;
            this.scaleX = scaleX == 0 ? 1 : scaleX;
            this.scaleY = scaleY == 0 ? 1 : scaleY;
            this.rotate = rotate;
            this.angle = angle;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getScale() {
            return scale;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public float getAngle() {
            return angle;
        }

        public float getDeltaX() {
            return deltaX;
        }

        public float getDeltaY() {
            return deltaY;
        }
    }

    /** Spans under this many pixels are too short to measure a pinch. */
    private static final float MIN_SPAN = 10;

    private final TouchListener listener;
    private final TouchInfo current = new TouchInfo();
    private final TouchInfo start = new TouchInfo();
    private final TouchEvent startState = new TouchEvent();
    private final TouchEvent event = new TouchEvent();
    private Object selected;

    public Selectable(TouchListener listener) {
        this.listener = listener;
    }

    public boolean dispatchTouch(MotionEvent motionEvent) {
        current.set(motionEvent);
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected = listener.findOverlayAt(current);
                listener.onTouchDown(selected, current);
                startGesture();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                    restartWithRemainingPointers(motionEvent);
                }
                startGesture();
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected != null) {
                    moveSelected();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (selected != null) {
                    listener.onTouchUp(selected, event);
                }
                selected = null;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * When one of two fingers lifts, the sample still counts it; measure from the finger that stays.
     */
    private void restartWithRemainingPointers(MotionEvent motionEvent) {
        int up = motionEvent.getActionIndex();
        int keep = up == 0 ? 1 : 0;
        if (motionEvent.getPointerCount() == 2) {
            current.x = motionEvent.getX(keep);
            current.y = motionEvent.getY(keep);
            current.pointerId = motionEvent.getPointerId(keep);
            current.pointerCount = 1;
            current.span = current.spanX = current.spanY = 0;
            current.angle = 0;
        }
    }

    /**
     * Takes the item's current placement and the touch point as the origin of the gesture.
     */
    private void startGesture() {
        start.copyFrom(current);
        if (selected != null) {
            listener.onTouchUp(selected, startState);
            copyState(startState, event);
            event.deltaX = 0;
            event.deltaY = 0;
        }
    }

    private void moveSelected() {
        float dx = current.x - start.x;
        float dy = current.y - start.y;
        float scale = startState.scale;
        float scaleX = startState.scaleX;
        float scaleY = startState.scaleY;
        float angle = startState.angle;
        if (current.isMultiTouch() && start.isMultiTouch()) {
            if (startState.uniformScale && start.span > MIN_SPAN && current.span > MIN_SPAN) {
                scale = startState.scale * current.span / start.span;
            }
            if (startState.perAxisScale && start.spanX > MIN_SPAN && current.spanX > MIN_SPAN) {
                scaleX = startState.scaleX * current.spanX / start.spanX;
            }
            if (startState.perAxisScale && start.spanY > MIN_SPAN && current.spanY > MIN_SPAN) {
                scaleY = startState.scaleY * current.spanY / start.spanY;
            }
            if (startState.rotate) {
                angle = startState.angle + (current.angle - start.angle);
            }
        }
        event.setState(startState.x + dx, startState.y + dy, startState.uniformScale, scale, startState.perAxisScale,
                scaleX, scaleY, startState.rotate, angle);
        event.deltaX = dx;
        event.deltaY = dy;
        listener.onTouchMove(selected, event, current);
    }

    private static void copyState(TouchEvent from, TouchEvent to) {
        to.setState(from.x, from.y, from.uniformScale, from.scale, from.perAxisScale, from.scaleX, from.scaleY,
                from.rotate, from.angle);
    }
}
