/*
 * Keeps its own matrix and writes it to the view after every event, so the image stays where the
 * last gesture left it. The first touch adopts the view's current image matrix and switches the
 * view to MATRIX scaling. Each gesture copies the matrix into savedMatrix when it begins, and
 * every move rebuilds the transform from that copy rather than adding small steps to it.
 */
package com.gesture.touch;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves, pinch-scales and rotates the image of the ImageView it is set on, through the view's image
 * matrix: one finger drags, two fingers scale about their midpoint and rotate by the turn of the line
 * between them.
 */
public class ImageTouchListener implements View.OnTouchListener {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private int mode = NONE;
    private float oldDistance = 1f;
    private float oldRotation = 0f;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        // This runs only on the first touch; once the scale type is MATRIX, the matrix field alone
        // decides how the image is drawn.
        if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
            matrix.set(imageView.getImageMatrix());
            Drawable drawable = imageView.getDrawable();
            // FIT_XY stretches the drawable by its bounds and leaves the image matrix the identity.
            if (imageView.getScaleType() == ImageView.ScaleType.FIT_XY && drawable != null) {
                matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                        new RectF(0, 0, view.getWidth() - view.getPaddingLeft() - view.getPaddingRight(),
                                view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()), Matrix.ScaleToFit.FILL);
            }
            // From here on, the view draws with whatever matrix setImageMatrix gives it at the end
            // of this call.
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Fingers closer than 10 px don't start a pinch, so a near-zero start distance
                // can't make the scale ratio huge, and the mode is left as it was.
                oldDistance = spacing(event);
                if (oldDistance > 10f) {
                    savedMatrix.set(matrix);
                    // The pinch centre is fixed when the second finger lands, and all later
                    // scaling and turning pivot about it even if the fingers drift.
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    oldRotation = rotation(event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture, and the finger still down does nothing until
            // every finger is up and a new ACTION_DOWN arrives.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // The translation is the whole offset from the down point, applied to the
                    // saved matrix, not a step since the last event.
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM && event.getPointerCount() >= 2) {
                    float newDistance = spacing(event);
                    if (newDistance > 10f) {
                        matrix.set(savedMatrix);
                        // Example: fingers 100 px apart that spread to 150 px give a scale of 1.5
                        // relative to the saved matrix.
                        float scale = newDistance / oldDistance;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                        matrix.postRotate(rotation(event) - oldRotation, mid.x, mid.y);
                    }
                }
                break;
            default:
                break;
        }
        // This also runs on DOWN and UP, so the view always shows the current matrix.
        imageView.setImageMatrix(matrix);
        return true;
    }

    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Returns the angle in degrees of the line from pointer 0 to pointer 1; the difference from
     * oldRotation is how far the fingers have turned.
     */
    private static float rotation(MotionEvent event) {
        double dx = event.getX(1) - event.getX(0);
        double dy = event.getY(1) - event.getY(0);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }
}
