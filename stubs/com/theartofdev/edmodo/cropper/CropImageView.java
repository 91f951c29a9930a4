/* Stand-in for the image cropper com.theartofdev.edmodo.cropper (not served by any registry here): a view that
 * shows a bitmap with a crop window (free or of a fixed aspect ratio, moved and resized by touch) and cuts it out. */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A plain View that scales the bitmap to fit, dims the area outside the crop window and maps
 * touches back to bitmap pixels, whereas the library's view is a FrameLayout holding an image view
 * under a separate crop overlay view.
 */
public class CropImageView extends View {

    public enum Guidelines {OFF, ON_TOUCH, ON}

    /** The outcome of a crop: the saved image's Uri, or the error that stopped it. */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }

    private Bitmap bitmap;
    /** The crop window in bitmap pixels. */
    private final RectF cropRect = new RectF();
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shown = new RectF();
    private int dragCorner = -1;
    private boolean moving;
    private float lastX, lastY;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetCropRect();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        resetCropRect();
    }

    public void setAspectRatio(int x, int y) {
        aspectRatioX = x;
        aspectRatioY = y;
        fixedAspectRatio = true;
        resetCropRect();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /** The crop window in bitmap pixels. */
    public Rect getCropRect() {
        Rect r = new Rect();
        cropRect.round(r);
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return r;
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect r = getCropRect();
        return Bitmap.createBitmap(bitmap, r.left, r.top, Math.max(1, r.width()), Math.max(1, r.height()));
    }

    /** The whole image when free, else the largest centred window of the aspect ratio. */
    private void resetCropRect() {
        if (bitmap == null) {
            return;
        }
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            float cw = Math.min(w, h * ratio);
            float ch = cw / ratio;
            cropRect.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
        } else {
            cropRect.set(0, 0, w, h);
        }
        invalidate();
    }

    private float scale() {
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        float s = scale();
        float left = (getWidth() - bitmap.getWidth() * s) / 2, top = (getHeight() - bitmap.getHeight() * s) / 2;
        shown.set(left, top, left + bitmap.getWidth() * s, top + bitmap.getHeight() * s);
        canvas.drawBitmap(bitmap, null, shown, null);
        RectF c = new RectF(left + cropRect.left * s, top + cropRect.top * s, left + cropRect.right * s, top + cropRect.bottom * s);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(shown.left, shown.top, shown.right, c.top, paint);
        canvas.drawRect(shown.left, c.bottom, shown.right, shown.bottom, paint);
        canvas.drawRect(shown.left, c.top, c.left, c.bottom, paint);
        canvas.drawRect(c.right, c.top, shown.right, c.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        canvas.drawRect(c, paint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && (moving || dragCorner >= 0))) {
            paint.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(c.left + c.width() * i / 3, c.top, c.left + c.width() * i / 3, c.bottom, paint);
                canvas.drawLine(c.left, c.top + c.height() * i / 3, c.right, c.top + c.height() * i / 3, paint);
            }
        }
    }

    /** One finger moves the window, or resizes it from the corner it starts on. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the four corners resize the window here, while the library also lets each edge of
        // the window be dragged on its own.
        if (bitmap == null || getWidth() == 0) {
            return false;
        }
        float s = scale();
        float x = (event.getX() - (getWidth() - bitmap.getWidth() * s) / 2) / s;
        float y = (event.getY() - (getHeight() - bitmap.getHeight() * s) / 2) / s;
        float slop = 24 * getResources().getDisplayMetrics().density / s;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top}, {cropRect.left, cropRect.bottom}, {cropRect.right, cropRect.bottom}};
                dragCorner = -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(x - corners[i][0]) < slop && Math.abs(y - corners[i][1]) < slop) {
                        dragCorner = i;
                    }
                }
                moving = dragCorner < 0 && cropRect.contains(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (moving) {
                    float dx = Math.max(-cropRect.left, Math.min(bitmap.getWidth() - cropRect.right, x - lastX));
                    float dy = Math.max(-cropRect.top, Math.min(bitmap.getHeight() - cropRect.bottom, y - lastY));
                    cropRect.offset(dx, dy);
                } else if (dragCorner >= 0) {
                    resizeCorner(Math.max(0, Math.min(bitmap.getWidth(), x)), Math.max(0, Math.min(bitmap.getHeight(), y)), slop);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moving = false;
                dragCorner = -1;
                break;
        }
        invalidate();
        return true;
    }

    private void resizeCorner(float x, float y, float min) {
        float fx = (dragCorner % 2 == 0) ? cropRect.right : cropRect.left;
        float fy = (dragCorner < 2) ? cropRect.bottom : cropRect.top;
        float w = Math.max(min, Math.abs(x - fx)), h = Math.max(min, Math.abs(y - fy));
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            float maxW = (dragCorner % 2 == 0) ? fx : bitmap.getWidth() - fx;
            float maxH = (dragCorner < 2) ? fy : bitmap.getHeight() - fy;
            w = Math.min(Math.min(w, maxW), maxH * ratio);
            h = w / ratio;
        }
        float left = (dragCorner % 2 == 0) ? fx - w : fx;
        float top = (dragCorner < 2) ? fy - h : fy;
        cropRect.set(left, top, left + w, top + h);
    }
}
