/*
 * An ImageView that shows a bitmap scaled to cover its bounds. One finger pans the image, two
 * fingers zoom it, and the drawing can be clipped to a mask bitmap or a rounded rectangle.
 * setFrame fits the image on layout and sets the lower zoom limit. handleTouch turns touch events
 * into scale and translate steps on the shared imageMatrix, and clampTranslation then keeps the
 * image edges from pulling inside the view. setImageBitmap marks the image as unfitted, so it is
 * refitted the next time setFrame runs.
 */
package com.dramevio.birthdaycameraapp.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dramevio.birthdaycameraapp.AppState;

/**
 * onTouch sends events to the base ImageView handler, while this class's own pan and zoom run
 * through onTouchEvent.
 */
public class MaskedZoomImageView extends ImageView implements View.OnTouchListener {

    /**
     * Intrinsic size of the current drawable, read by init; setFrame divides by it to find the
     * cover scale.
     */
    private int imageWidth, imageHeight;

    /**
     * Frame size, updated at the start of setFrame; zoom centers and clamping use it.
     */
    private int viewWidth, viewHeight;

    /**
     * Upper limit on the matrix scale, applied only to enlarging steps.
     */
    private float maxScale = 100;

    /**
     * Lower limit on scale: the scale at which the image just covers the view, recomputed in every
     * setFrame.
     */
    private float minScale;

    /**
     * -1 means the current image has not been fitted yet; setImageBitmap sets it and setFrame
     * replaces it with the cover scale.
     */
    private float fitScale = -1;

    /**
     * Scratch buffer reused by getMatrixValue, so reading one element allocates nothing.
     */
    private final float[] matrixValues = new float[9];

    /**
     * Last single-finger position in whole pixels; each move translates by the change since the
     * previous event.
     */
    private int lastX;

    private int lastY;

    /**
     * Finger distance at the previous pinch event; each move scales by the change from it.
     */
    private float lastSpan;

    /**
     * Set when a second finger lands and cleared only on ACTION_UP, so single-finger moves are
     * ignored for the rest of that gesture.
     */
    private boolean pinching;

    /**
     * The one matrix that all fit, zoom and pan steps post onto; init replaces it with an identity
     * matrix.
     */
    private Matrix imageMatrix;

    String TAG = "CustomImageView";

    /**
     * Used by onDraw only when positive and no mask bitmap is set.
     */
    private float cornerRadius = 0;
    /**
     * Takes precedence over the corner radius; its alpha, stretched to the view, decides where the
     * image shows.
     */
    private Bitmap maskBitmap = null;
    private Boolean isTouchEnabled = true;
    /**
     * isScaled records that a pinch happened and blocks resetIfNotScaled. hasImage is false while
     * the placeholder shows; touches are then ignored and every layout refits.
     */
    private Boolean isScaled,hasImage;

    public MaskedZoomImageView(Context context) {
        super(context);

        // Both Boolean flags must be non-null before setFrame or handleTouch unbox them.
        isScaled =  hasImage = false;

        init();
    }

    /**
     * Normalizes pinch distance changes, so the zoom rate per pixel of finger travel shrinks as
     * the view grows.
     */
    private float getDiagonal() {
        return (float) Math.sqrt((viewWidth * viewWidth) + (viewHeight * viewHeight));
    }

    /**
     * Argument order is both x values first, then both y values.
     */
    private float distance(float x0, float x1, float y0, float y1) {
        float x = x0 - x1;
        float y = y0 - y1;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * MATRIX scale type makes ImageView draw with whatever setImageMatrix supplies. With no
     * drawable, the stored image size is left as it was.
     */
    private void init() {
        setScaleType(ScaleType.MATRIX);
        imageMatrix = new Matrix();
        Drawable d = getDrawable();

        if( d!=null ) {
            imageWidth = d.getIntrinsicWidth();
            imageHeight = d.getIntrinsicHeight();
        }
    }

    /**
     * Each check rereads the matrix after the previous shift. Example: scaled width 300, view 400,
     * translate 50. The right-edge check moves it to 100, the left check to 0, and centering adds
     * 50.
     */
    public void clampTranslation() {
        // Scaled image size, truncated to whole pixels.
        int width = (int) ( imageWidth * getScale() );
        int height = (int) ( imageHeight * getScale() );

        // Don't let the image go beyond the bottom and right hand side
        if (getTranslateX() < -(width - viewWidth)) {
            imageMatrix.postTranslate(-(getTranslateX() + width - viewWidth), 0);
        }

        // Don't let the image go beyond the left and top side
        if (getTranslateX() > 0) {
            imageMatrix.postTranslate(-getTranslateX(), 0);
        }

        if (getTranslateY() < -(height - viewHeight)) {
            imageMatrix.postTranslate(0, -(getTranslateY() + height - viewHeight));
        }

        if (getTranslateY() > 0) {
            imageMatrix.postTranslate(0, -getTranslateY());
        }

        // Center align the image when zoomed to smaller than the container
        if (width < viewWidth) {
            imageMatrix.postTranslate((viewWidth - width) / 2, 0);
        }

        if (height < viewHeight) {
            imageMatrix.postTranslate(0, (viewHeight - height) / 2);
        }

        setImageMatrix(imageMatrix);
    }

    /**
     * Returns the value of a matrix element.
     *
     * @param matrix   The matrix to inspect.
     * @param valueIndex The index of the element.
     * @return The value of the element.
     */
    protected float getMatrixValue(Matrix matrix, int valueIndex) {
        // Copies all nine values into the shared buffer and returns one of them.
        matrix.getValues(matrixValues);
        return matrixValues[valueIndex];
    }

    /**
     * Gets the image scale value from the matrix.
     *
     * @return The image scale.
     */
    protected float getScale() {
        // Only the X scale is read; every step in this class scales X and Y by the same factor, so
        // it stands for both.
        return getMatrixValue(imageMatrix, Matrix.MSCALE_X);
    }

    /**
     * Gets the image X value from the matrix.
     *
     * @return The image's X value.
     */
    public float getTranslateX() {
        return getMatrixValue(imageMatrix, Matrix.MTRANS_X);
    }

    /**
     * Gets the image Y value from the matrix.
     *
     * @return The image's Y value.
     */
    protected float getTranslateY() {
        return getMatrixValue(imageMatrix, Matrix.MTRANS_Y);
    }
    
    /**
     * Ignores touches while the placeholder is shown. Otherwise it maps one finger to translation
     * and two to scale, and clamps after each move.
     */
    public void handleTouch(MotionEvent event) {
        if (!hasImage)  return;

        int pointerCount = event.getPointerCount();

        // getAction includes the pointer index, so the second finger arrives as
        // ACTION_POINTER_2_DOWN or ACTION_POINTER_2_UP, hence those cases.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
                if (pointerCount >= 2) {
                    // Starting a pinch
                    lastSpan = distance(event.getX(0), event.getX(1), event.getY(0), event.getY(1));
                    pinching = true;
                    isScaled = true;
                } else {
                    // Starting a drag
                    lastX = (int) event.getX();
                    lastY = (int) event.getY();
                }
                // Falls through so the new touch is applied as a move as well

            case MotionEvent.ACTION_MOVE:
                if (pointerCount >= 2 && pinching) {
                    // pinch - zooming
                    float span = distance(event.getX(0), event.getX(1), event.getY(0), event.getY(1));

                    // Example: view 300 by 400 has diagonal 500; fingers spreading 50 px give ds
                    // 0.1 and s 1.21, while pinching in 50 px gives s 0.81.
                    float dv = span - lastSpan;
                    float ds = dv / getDiagonal();
                    lastSpan = span;

                    float s = ds + 1;
                    s = s * s;
                    // Zoom always centers on the middle of the view, not between the fingers.
                    zoomAt(s, viewWidth / 2, viewHeight / 2);
                    isScaled = true;
                } else {
                    if (pinching) {
                        // Ignore this event. It happens if one finger is down
                        // then the other comes down as well. In that case we
                        // don't want to treat it as movement until both fingers
                        // are up
                        return;
                    }

                    // The difference is old minus new, so the negated value moves the image with
                    // the finger.
                    int diffX = lastX - (int) event.getX();
                    int diffY = lastY - (int) event.getY();
                    lastX = (int) event.getX();
                    lastY = (int) event.getY();

                    imageMatrix.postTranslate(-diffX, -diffY);
                }
                // Also runs after the fall-through from a down event, where the step itself is
                // zero.
                clampTranslation();
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_2_UP:
                // This is called if one finger goes up but there are still two
                // fingers on the screen, for a double tap for example
                if (event.getPointerCount() > 1) {
                    return;
                }

            case MotionEvent.ACTION_UP:
                // Ending a pinch or drag
                pinching = false;
                break;
        }

    }

    /**
     * With s 1 and the view center, zoomTo only raises the scale to minScale if it has dropped
     * below it; after a pinch nothing happens.
     */
    public void resetIfNotScaled(){
        if( !isScaled )
            zoomTo( 1, viewWidth/2, viewHeight/2 );
    }

    /**
     * Scales the image by s while keeping the view center fixed, within minScale and maxScale.
     */
    public void zoomAt( float s, int x, int y ) {
        float newScale = getScale() * s;

        if (newScale < minScale) {
            s = minScale / getScale();
        }

        // Shrinking steps were already limited by the minScale check.
        if( s >= 1 ) {
            if (getScale() * s > maxScale) {
                s = maxScale / getScale();
            }
        }

        imageMatrix.postScale(s, s);

        // postScale scales about the origin; this shift brings the view center back. Example:
        // viewWidth 400 and s 1.21 put the center at 242, and this shifts it by -42.
        imageMatrix.postTranslate(-(viewWidth * s - viewWidth) / 2, -(viewHeight * s - viewHeight) / 2);
        // Zero when x and y are the view center, as in every call in this class.
        imageMatrix.postTranslate(-(x - (viewWidth/2)) * s, 0);
        imageMatrix.postTranslate(0, s * -(y - (viewHeight/2)));
        setImageMatrix(imageMatrix);
    }

    /**
     * Same limits as zoomAt, but without the re-centering shift, so the image scales about the
     * top-left corner; x and y add only their offset from the center. Translation is not clamped
     * here.
     */
    public void zoomTo( float s, int x, int y ) {
        float newScale = getScale() * s;

        if (newScale < minScale) {
            s = minScale / getScale();
        }

        if( s >= 1 ) {
            if (getScale() * s > maxScale) {
                s = maxScale / getScale();
            }
        }

        imageMatrix.postScale(s, s);

        imageMatrix.postTranslate(-(x - viewWidth /2 ) * s, 0);
        imageMatrix.postTranslate(0,  s * ( -( y - viewHeight /2 ) ) );
        setImageMatrix(imageMatrix );
    }

    @Override
    protected void onDraw(Canvas canvas) {

        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        final Drawable drawable = getDrawable();

        if (drawable instanceof BitmapDrawable && maskBitmap!=null) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Paint p = bd.getPaint();
            // An offscreen layer makes SRC_IN combine with the mask only, not with what lies
            // behind the view.
            int sc = canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);
            p.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            int colorDrawable = 0xff777777;
            // Under SRC_IN only the destination alpha matters, so this gray never shows; it just
            // makes the mask opaque.
            p.setColor(colorDrawable);
            canvas.drawBitmap(maskBitmap, new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()), rect, p);

            Xfermode prev_xfermode = p.getXfermode();
            final Xfermode arcoMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

            // Paint the drawable only where the mask was drawn
            p.setXfermode(arcoMode);

            // The BitmapDrawable draws with the paint changed above, so only image pixels inside
            // the mask remain.
            super.onDraw(canvas);

            // The paint belongs to the drawable and is reused later, so without this the default
            // branch would keep drawing in SRC_IN mode.
            p.setXfermode(prev_xfermode);
            // Composites the clipped layer onto the view's canvas.
            canvas.restoreToCount(sc);
        } else if (drawable instanceof BitmapDrawable && cornerRadius > 0) {
            // Use custom rect and transparent paint
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Paint p = bd.getPaint();
            int sc = canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);
            p.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            int colorDrawable = 0xff777777;
            p.setColor(colorDrawable);
            // The rounded rectangle plays the role of the mask in the branch above.
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, p);

            Xfermode prev_xfermode = p.getXfermode();
            final Xfermode arcoMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

            // Paint the drawable only inside the rounded rect
            p.setXfermode(arcoMode);

            super.onDraw(canvas);

            p.setXfermode(prev_xfermode);
            canvas.restoreToCount(sc);
        } else {
            // Default behavior
            super.onDraw(canvas);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Goes to ImageView's own handler, bypassing handleTouch.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchEnabled) {
            return false;
        }

        handleTouch(event);

        // Both paths report the event as not consumed.
        return false;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        // Redraws so onDraw applies the new clip.
        invalidate();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {

        // Example: a 2000×1000 image in a 500×500 view gives scaleX 0.25. The height would be 250
        // < 500, so scaleY 0.5 is used, and dx = (500 − 1000) / 2 = −250 centers the crop.
        viewWidth = r - l;
        viewHeight = b - t;

        // The placeholder is always refitted, since it keeps no user zoom.
        if (!hasImage) {
            // Reset Matrix
            imageMatrix.reset();

            // Resize bounds
            float scaleX = viewWidth / (float) imageWidth;
            float scaleY = viewHeight / (float) imageHeight;

            float scale = scaleX;
            fitScale = scale;
            float dx = 0;
            float dy = 0;
            // Picks the larger of the two scales, so the image covers the view and overflows on
            // one axis.
            if (imageHeight * scale < viewHeight) {
                scale = scaleY;
                fitScale = scale;
                imageMatrix.postScale(scale, scale);
                dx = (viewWidth - imageWidth * scale) / 2;
            } else {
                imageMatrix.postScale(scale, scale);
                dy = (viewHeight - imageHeight * scale) / 2;
            }

            imageMatrix.postTranslate(dx, dy);
            setImageMatrix(imageMatrix);

            minScale = this.fitScale;
            // With s 1 and the center, this only applies the scale limits.
            zoomAt(1, viewWidth / 2, viewHeight / 2);
            clampTranslation();
        } else {
            // An already fitted image keeps the user's zoom and pan across layouts; only the lower
            // limit follows the new size.
            if (fitScale >= 0) {
                // Only recompute the minimum scale
                float scaleX = viewWidth / (float) imageWidth;

                float scale = scaleX;
                this.minScale = scale;
                if (imageHeight * scale < viewHeight) {
                    float scaleY = viewHeight / (float) imageHeight;
                    scale = scaleY;
                    this.minScale = scale;
                }
            } else  {
                // Reset Matrix
                imageMatrix.reset();

                // Resize bounds
                float scaleX = viewWidth / (float) imageWidth;
                float scaleY = viewHeight / (float) imageHeight;

                float scale = scaleX;
                fitScale = scale;
                float dx = 0;
                float dy = 0;
                if (imageHeight * scale < viewHeight) {
                    scale = scaleY;
                    fitScale = scale;
                    imageMatrix.postScale(scale, scale);
                    dx = (viewWidth - imageWidth * scale) / 2;
                } else {
                    imageMatrix.postScale(scale, scale);
                    dy = (viewHeight - imageHeight * scale) / 2;
                }

                imageMatrix.postTranslate(dx, dy);
                setImageMatrix(imageMatrix);

                minScale = this.fitScale;
                zoomAt(1, viewWidth / 2, viewHeight / 2);
                clampTranslation();
            }
        }
        return super.setFrame(l, t, r, b);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {

        // A null bitmap shows AppState.addImageBitmap instead and disables touch handling.
        hasImage = true;
        if (bm==null) {
            hasImage = false;
            bm = AppState.addImageBitmap;
        }

        super.setImageBitmap(bm);
        // Forces the next setFrame to refit the new image.
        fitScale = -1;
        // Runs after super so getDrawable returns the new bitmap's drawable.
        init();
    }

    public void setIsTouching( Boolean isTouchEnabled ){
        this.isTouchEnabled = isTouchEnabled;
    }

    Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    public void setMaskBitmap(Bitmap bitmap) {
        maskBitmap = bitmap;

        // init replaces the matrix with an identity matrix and rereads the image size.
        init();
    }

    public void setScaled(boolean scaled){
        // Sets or clears the flag that resetIfNotScaled checks.
        isScaled = scaled;
    }

}
