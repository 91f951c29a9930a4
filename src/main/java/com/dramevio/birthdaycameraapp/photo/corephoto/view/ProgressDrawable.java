/*
 * Draws an indeterminate spinner arc whose start angle and sweep grow through each one-second
 * turn, and whose colour steps through the given array once per turn. While running, it asks for a
 * redraw about every 16 ms.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Indeterminate spinner: a turning arc that changes to the next colour on every turn.
 */
public class ProgressDrawable extends Drawable implements Animatable, Runnable {
    /**
     * Elapsed time splits into whole turns, which pick the colour, and the fraction of the current
     * turn, which sets the start angle and sweep.
     */
    private static final long TURN_MS = 1000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final int[] colors;
    private long startTime;
    private boolean running;

    private ProgressDrawable(int[] colors, float strokeWidth) {
        this.colors = colors;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        // While stopped, elapsed is 0, so the arc is drawn still: the first colour, starting at
        // -90 degrees (the top) with a 30 degree sweep.
        long elapsed = running ? SystemClock.uptimeMillis() - startTime : 0;
        int turn = (int) (elapsed / TURN_MS);
        // Example: 2500 ms elapsed gives turn 2 and fraction 0.5. With three colours, the arc uses
        // colors[2], starts at 90 degrees and sweeps 150.
        float fraction = (elapsed % TURN_MS) / (float) TURN_MS;
        paint.setColor(colors[turn % colors.length]);
        canvas.drawArc(arcBounds, fraction * 360f - 90f, 30f + 240f * fraction, false, paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Insetting by half the stroke width keeps the stroked edge inside the bounds instead of
        // clipping it.
        float inset = paint.getStrokeWidth() / 2;
        arcBounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            scheduleSelf(this, SystemClock.uptimeMillis() + 16);
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        if (running) {
            invalidateSelf();
            // run reschedules itself only while running; stop clears the flag and unschedules it,
            // which ends the loop.
            scheduleSelf(this, SystemClock.uptimeMillis() + 16);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private final Context context;
        private int[] colors;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder colors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public Drawable build() {
            if (colors == null || colors.length == 0) {
                return null;
            }
            // The stroke width is 4 dp converted to pixels. Returning null above for null or empty
            // colours keeps colors.length from being zero in the modulo in draw.
            return new ProgressDrawable(colors, 4 * context.getResources().getDisplayMetrics().density);
        }
    }
}
