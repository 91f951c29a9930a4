/*
 * Uses two surfaces: canvasBitmap holds finished strokes and drawPath holds the stroke still under
 * the finger. onDraw draws the bitmap and then the live path on top of it. When the finger lifts,
 * the path is drawn into the bitmap and reset. The size and flag setters all go through
 * updatePaint, which rebuilds width, erase mode, dash and mask filter from the current fields.
 * Because of this, a change also applies to the stroke still in progress.
 */
package com.lanlevio.Custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Finger painting over the view's background (the photo). Strokes go onto a transparent layer in
 * the brush colour and size; dash, blur and emboss change how the stroke is drawn, erase clears
 * the layer under the finger so the photo shows again.
 */
public class DrawingView extends View {
    private final Path drawPath = new Path();
    private final Paint drawPaint = new Paint();
    private final Paint canvasPaint = new Paint(Paint.DITHER_FLAG);
    /**
     * drawCanvas and canvasBitmap are created in onSizeChanged, and each size change replaces them
     * with a new empty layer.
     */
    private Canvas drawCanvas;
    private Bitmap canvasBitmap;
    private float brushSize = 10;
    private boolean erase;
    private boolean blur;
    private boolean emboss;
    private boolean dash;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawPaint.setColor(0xffffffff);
        drawPaint.setAntiAlias(true);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        // Applies the default brush size of 10 and the off state of every flag before the first
        // stroke.
        updatePaint();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size keeps the previous layer, if any; until a real size arrives drawCanvas is
        // null, so strokes are shown but not kept.
        if (w > 0 && h > 0) {
            canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(canvasBitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvasBitmap != null) {
            canvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);
        }
        // While erasing, the live path is not drawn here; its effect appears through the layer,
        // which gets the path on every move.
        if (!erase) {
            canvas.drawPath(drawPath, drawPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drawPath.moveTo(x, y);
                // The 0.1 px segment makes a tap with no movement still leave a dot, since a bare
                // moveTo draws nothing.
                drawPath.lineTo(x, y + 0.1f);
                break;
            case MotionEvent.ACTION_MOVE:
                drawPath.lineTo(x, y);
                // Erasing writes the whole path so far on every move, so the cleared area shows at
                // once; clearing the same pixels again changes nothing.
                if (erase && drawCanvas != null) {
                    drawCanvas.drawPath(drawPath, drawPaint);
                }
                break;
            case MotionEvent.ACTION_UP:
                drawPath.lineTo(x, y);
                if (drawCanvas != null) {
                    drawCanvas.drawPath(drawPath, drawPaint);
                }
                // The path is reset after it is kept, so the next stroke starts fresh and onDraw's
                // live path is empty.
                drawPath.reset();
                break;
            default:
                // Other actions, such as a second finger, are not consumed and don't call
                // invalidate.
                return false;
        }
        invalidate();
        return true;
    }

    /** A new photo under the drawing starts with a clean layer. */
    @Override
    public void setBackgroundDrawable(android.graphics.drawable.Drawable background) {
        super.setBackgroundDrawable(background);
        // Existing strokes are cleared in place; the layer keeps its size.
        if (canvasBitmap != null) {
            canvasBitmap.eraseColor(Color.TRANSPARENT);
        }
    }

    public void setColor(int color) {
        drawPaint.setColor(color);
    }

    public void setBrushSize(float size) {
        brushSize = size;
        updatePaint();
    }

    public void setErase(boolean isErase) {
        erase = isErase;
        updatePaint();
    }

    public boolean isErasing() {
        return erase;
    }

    public void setblurfilter(boolean on) {
        blur = on;
        updatePaint();
    }

    public void setembossfilter(boolean on) {
        emboss = on;
        updatePaint();
    }

    public void setdashfilter(boolean on) {
        dash = on;
        updatePaint();
    }

    private void updatePaint() {
        drawPaint.setStrokeWidth(brushSize);
        // CLEAR mode makes the stroke write transparent pixels into the layer instead of colour.
        drawPaint.setXfermode(erase ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        // Dash and gap are both twice the brush width, so a 10 px brush gives 20 px dashes with 20
        // px gaps.
        drawPaint.setPathEffect(dash ? new DashPathEffect(new float[]{brushSize * 2, brushSize * 2}, 0) : null);
        // Blur wins when blur and emboss are both on, since one mask filter is set at a time; the
        // radius is half the brush size and at least 1, so a 10 px brush blurs by 5 px.
        if (blur) {
            drawPaint.setMaskFilter(new BlurMaskFilter(Math.max(1, brushSize / 2), BlurMaskFilter.Blur.NORMAL));
        } else if (emboss) {
            drawPaint.setMaskFilter(new EmbossMaskFilter(new float[]{1, 1, 1}, 0.4f, 6, 3.5f));
        } else {
            drawPaint.setMaskFilter(null);
        }
    }
}
