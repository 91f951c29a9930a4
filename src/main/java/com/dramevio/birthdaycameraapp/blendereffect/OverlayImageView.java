/*
 * Draws a bitmap through a Matrix that holds its position, scale and rotation. place() fits it
 * once the view has a size, and corners() maps its corners and centre through the matrix. Drawing
 * and touch handling both work from those mapped points, so the frame, the handles and the hit
 * tests follow every move, scale and rotation. ACTION_DOWN picks a mode: delete, control or drag.
 * Later events of that gesture act on the mode until ACTION_UP or ACTION_CANCEL. setImageBitmap
 * clears the placed flag, so a new bitmap is fitted again.
 */
package com.dramevio.birthdaycameraapp.blendereffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A sticker layer over the edited photo. The bitmap is drawn through a matrix: one finger on the
 * image moves it, the handle at its bottom-right corner scales and rotates it about its centre, and
 * the handle at its top-left corner takes the layer away. setControlsVisibility(false) hides the
 * frame and handles, which is done before a save; a layer without controls stays where it is and
 * lets touches through.
 */
public class OverlayImageView extends View {

    /**
     * Gesture modes: chosen on ACTION_DOWN and reset to NONE on up, cancel or delete.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int CONTROL = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Matrix at the start of a control gesture; each move rebuilds from it so scale and rotation
     * stay relative to that start instead of compounding event by event.
     */
    private final Matrix savedMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint controlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private boolean controlsVisible = true;
    /**
     * False until place() has run with a non-zero view size; setImageBitmap sets it false again.
     */
    private boolean placed = false;
    private int mode = NONE;
    /**
     * lastX/lastY give the previous finger position for dragging; startDistance and startAngle
     * hold the finger's distance and angle from the image centre at control-handle down.
     */
    private float lastX, lastY, startDistance, startAngle;

    public OverlayImageView(Context context) {
        super(context);
        // 14 dp in pixels: at density 2 the handle radius is 28 px, the frame stroke 4.67 px and
        // the touch reach 42 px.
        handleRadius = 14 * context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(handleRadius / 6);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        controlPaint.setColor(Color.BLUE);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        invalidate();
    }

    public void setControlsVisibility(boolean visible) {
        controlsVisible = visible;
        invalidate();
    }

    /**
     * The first layout puts the image in the middle, its longer side at most half the view's
     * shorter side.
     */
    private void place() {
        // Before the first layout the size is 0, so placing waits for a later draw or touch.
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        // Longer bitmap side scaled to half the shorter view side, never above 1; for a 1080x1920
        // view and an 800x600 bitmap the scale is 540/800 = 0.675, giving 540x405 at (270, 757.5).
        float scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f
                / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                (getHeight() - bitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    /** Corners top-left, top-right, bottom-right, bottom-left, then the centre, in view pixels. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        // Pairs: p[0..1] top-left (delete handle), p[4..5] bottom-right (control handle), p[8..9]
        // centre.
        float[] pts = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        matrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        place();
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (controlsVisible) {
            float[] p = corners();
            for (int i = 0; i < 4; i++) {
                // Wraps 3 to 0, so the last line joins bottom-left back to top-left and closes the
                // frame.
                int j = (i + 1) % 4;
                canvas.drawLine(p[2 * i], p[2 * i + 1], p[2 * j], p[2 * j + 1], framePaint);
            }
            canvas.drawCircle(p[0], p[1], handleRadius, deletePaint);
            canvas.drawCircle(p[4], p[5], handleRadius, controlPaint);
        }
    }

    private boolean near(float x, float y, float px, float py) {
        // A handle counts as hit within 1.5 times its drawn radius.
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5;
    }

    private boolean insideImage(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix scaled to zero has no inverse; then no point counts as inside.
        if (!matrix.invert(inverse)) return false;
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        // The touch is tested in bitmap coordinates, so a rotated image is hit-tested against its
        // real outline, not its bounding box.
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= bitmap.getWidth() && pt[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches reach the views below while the controls are hidden or
        // there is no bitmap.
        if (bitmap == null || !controlsVisible) return false;
        place();
        float x = event.getX(), y = event.getY();
        float[] p = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Delete is tested first, so on a tiny image where both handles overlap, delete
                // wins.
                if (near(x, y, p[0], p[1])) {
                    mode = NONE;
                    if (getParent() instanceof ViewGroup)
                        ((ViewGroup) getParent()).removeView(this);
                    return true;
                } else if (near(x, y, p[4], p[5])) {
                    mode = CONTROL;
                    savedMatrix.set(matrix);
                    startDistance = (float) Math.hypot(x - p[8], y - p[9]);
                    startAngle = (float) Math.toDegrees(Math.atan2(y - p[9], x - p[8]));
                } else if (insideImage(x, y)) {
                    mode = DRAG;
                } else {
                    // A down outside the image and its handles is not taken, so the rest of that
                    // gesture goes to other views.
                    return false;
                }
                lastX = x;
                lastY = y;
                // Raises this layer above its siblings so the touched sticker draws on top.
                bringToFront();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == CONTROL && startDistance > 0) {
                    // Restoring the start matrix keeps the centre where it was at down. A finger
                    // 100 px from it at 0° that moves to 150 px at 90° scales by 1.5 and rotates
                    // +90° about that centre.
                    matrix.set(savedMatrix);
                    float[] c = corners();
                    float scale = (float) Math.hypot(x - c[8], y - c[9]) / startDistance;
                    float angle = (float) Math.toDegrees(Math.atan2(y - c[9], x - c[8]));
                    matrix.postScale(scale, scale, c[8], c[9]);
                    matrix.postRotate(angle - startAngle, c[8], c[9]);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
            default:
                // Other actions, such as a second pointer, are consumed only while a gesture is
                // under way.
                return mode != NONE;
        }
    }
}
