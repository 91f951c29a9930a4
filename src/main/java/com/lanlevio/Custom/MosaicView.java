package com.lanlevio.Custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Paints an effect of the source photo along the finger path: BLUR (a box blur) or GRID (square
 * mosaic cells). Every touched point uncovers the effect within brushRadius (half the path width)
 * around it; getbitmap() returns the photo with what has been painted.
 */
public class MosaicView extends View {
    public enum Mode {PATH}

    public enum Effect {BLUR, GRID}

    /** The painting radius in photo pixels. */
    public int brushRadius = 5;
    private int pathWidth = 10;
    private Mode mode = Mode.PATH;
    private Effect effect = Effect.GRID;
    private Bitmap source;
    private int[] sourcePixels;
    private int[] effectPixels;
    private Bitmap result;
    private float lastX, lastY;
    private final Rect dest = new Rect();

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setEffect(Effect effect) {
        this.effect = effect;
    }

    /** Drops the photo and everything painted on it; the brush goes back to a 10 px path. */
    public void resetView() {
        pathWidth = 10;
        brushRadius = 5;
        source = null;
        result = null;
        sourcePixels = null;
        effectPixels = null;
        invalidate();
    }

    public void setSrcPath(Bitmap bitmap) {
        source = bitmap;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        sourcePixels = new int[w * h];
        bitmap.getPixels(sourcePixels, 0, w, 0, 0, w, h);
        effectPixels = effect == Effect.GRID ? grid(sourcePixels, w, h, Math.max(4, Math.max(w, h) / 40)) : blur(sourcePixels, w, h, Math.max(2, Math.max(w, h) / 60));
        result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        invalidate();
    }

    public void setPathWidth(int width) {
        pathWidth = width;
    }

    /** The set path width becomes the brush: its radius is half the width. */
    public void applyPathWidth() {
        brushRadius = pathWidth / 2;
    }

    public Bitmap getbitmap() {
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (result != null) {
            dest.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(result, null, dest, null);
        }
    }

    /** Paints along the finger before the touch listener (which takes the gesture) sees it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return paint(event) | super.dispatchTouchEvent(event);
    }

    private boolean paint(MotionEvent event) {
        if (result == null || mode != Mode.PATH || getWidth() == 0) {
            return false;
        }
        float x = event.getX() * result.getWidth() / getWidth();
        float y = event.getY() * result.getHeight() / getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stamp(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float distance = (float) Math.hypot(x - lastX, y - lastY);
                int steps = Math.max(1, (int) (distance / Math.max(1, brushRadius / 2f)));
                for (int i = 1; i <= steps; i++) {
                    stamp(lastX + (x - lastX) * i / steps, lastY + (y - lastY) * i / steps);
                }
                break;
            default:
                return false;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /** Copies the effect into the result inside the brush circle around (cx, cy). */
    private void stamp(float cx, float cy) {
        int w = result.getWidth(), h = result.getHeight(), r = Math.max(1, brushRadius);
        int left = Math.max(0, (int) cx - r), top = Math.max(0, (int) cy - r);
        int right = Math.min(w - 1, (int) cx + r), bottom = Math.min(h - 1, (int) cy + r);
        if (left > right || top > bottom) {
            return;
        }
        int rw = right - left + 1, rh = bottom - top + 1;
        int[] block = new int[rw * rh];
        result.getPixels(block, 0, rw, left, top, rw, rh);
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r) {
                    block[(y - top) * rw + x - left] = effectPixels[y * w + x];
                }
            }
        }
        result.setPixels(block, 0, rw, left, top, rw, rh);
    }

    /** Each cell x cell square takes the colour of its centre pixel. */
    private static int[] grid(int[] src, int w, int h, int cell) {
        int[] out = new int[src.length];
        for (int y = 0; y < h; y++) {
            int cy = Math.min(h - 1, y / cell * cell + cell / 2);
            for (int x = 0; x < w; x++) {
                out[y * w + x] = src[cy * w + Math.min(w - 1, x / cell * cell + cell / 2)];
            }
        }
        return out;
    }

    /** A box blur of the given radius, one pass across and one down. */
    private static int[] blur(int[] src, int w, int h, int radius) {
        int[] tmp = new int[src.length];
        int[] out = new int[src.length];
        for (int y = 0; y < h; y++) {
            boxLine(src, tmp, y * w, 1, w, radius);
        }
        for (int x = 0; x < w; x++) {
            boxLine(tmp, out, x, w, h, radius);
        }
        return out;
    }

    private static void boxLine(int[] in, int[] out, int start, int stride, int length, int radius) {
        for (int i = 0; i < length; i++) {
            int a = 0, r = 0, g = 0, b = 0, n = 0;
            for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                int c = in[start + k * stride];
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
                n++;
            }
            out[start + i * stride] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
        }
    }
}
