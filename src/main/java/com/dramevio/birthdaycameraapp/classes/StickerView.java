/*
 * Provides a sticker that sits on AppState.overlayLayout and can be dragged, scaled, rotated and
 * deleted by touch: either a bitmap delivered through the BitmapListener callbacks, or a text
 * string drawn over an asset background. Both kinds size their layout to fit AppState.viewWidth by
 * viewHeight while keeping the content's aspect ratio, then add padding on every side.
 * onTouchEvent picks a touch mode from where the finger lands (top-left delete handle,
 * bottom-right control handle, or elsewhere) and routes later moves to drag or scaleAndRotate. The
 * scale field mirrors the view's scaleX and scaleY so that handles and drag offsets stay in screen
 * units.
 */
package com.dramevio.birthdaycameraapp.classes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import com.dramevio.birthdaycameraapp.AppState;
import com.dramevio.birthdaycameraapp.R;
import com.dramevio.birthdaycameraapp.StickerFragment;
import com.dramevio.birthdaycameraapp.callback.BitmapListener;
import com.dramevio.birthdaycameraapp.util.ImageDisplayHelper;

/**
 * A movable overlay on AppState.overlayLayout that is either an image sticker (mode 0, filled
 * in when a bitmap is delivered) or a text sticker over a background image (mode 1). Its layout is
 * the content size plus padding on every side, with handle bitmaps drawn in the top-left and
 * bottom-right corners.
 */
public class StickerView extends RelativeLayout implements View.OnTouchListener, BitmapListener {
    boolean active;
    GestureDetector gestureDetector = null;
    /**
     * Set to -1 while the fields are being reset, then 0 for an image sticker or 1 for a text
     * sticker; onDraw branches on it.
     */
    public int mode;
    Typeface typeface;
    int textColor;
    int shadowColor;
    float shadowSize = 0;
    float textAlpha;
    float shadowAlpha;
    int padding;
    /**
     * Applied only to the paint for the background or sticker bitmap; text drawing replaces the
     * paint alpha with textAlpha or shadowAlpha.
     */
    float alpha;
    boolean isResponse;
    Bitmap image;
    String text;
    private int fontNum;
    private int textBackground;
    public ProgressDialog progressDialog;
    public int stickerWidth;
    public int stickerHeight;
    /**
     * Kept equal to the scaleX and scaleY applied to the view, so dividing by it converts screen
     * sizes into the view's local units.
     */
    private float scale;

    public StickerView(Activity activity, String pattern) {
        super(activity);
        // All setup is deferred to onBitmapReady, which the helper calls with this view as
        // listener; until then every field keeps its Java default.
        new ImageDisplayHelper().loadImage(activity, pattern, progressDialog, "Sticker is loading...", this);
    }


    @SuppressLint("WrongConstant")
    public StickerView(Context context, String message, int background_number) {
        super(context);
        mode = -1;
        alpha = 1.0f;
        typeface = Typeface.create("System", Typeface.BOLD);
        textColor = Color.WHITE;
        shadowColor = Color.WHITE;
        shadowSize = 0;
        textAlpha = 1.0f;
        shadowAlpha = 1.0f;
        isResponse = true;
        active = true;
        // Padding and handle size scale with screen width relative to 480 px, e.g. 1080 px gives
        // padding 1080*25/480 = 56 and a handle of min(100, 112) = 100.
        padding = AppState.screenWidth * 25 / 480;
        handleSize = Math.min(100, AppState.screenWidth * 50 / 480);
        touchMode = 0;
        touchDownX = 0;
        touchDownY = 0;
        posX = 0;
        posY = 0;
        fontNum = 0;
        textBackground = 0;
        gestureDetector = null;
        mode = 1;
        final String path = "images/ground/ground_" + background_number + ".png";
        String URI = "assets://" + path;
        // The background is decoded at a 200 by 200 target here, while setTextBackground later
        // loads at screen-width size.
        image = ImageLoader.getInstance().loadImageSync(URI, new ImageSize(200, 200));
        scale = 1.0f;
        controlButtonBitmap = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.image_control_button, new ImageSize(50, 50));
        deleteButtonBitmap = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.image_delete_button, new ImageSize(50, 50));
        setWillNotDraw(false);
        // setText must run after padding and typeface are set, because it measures the text with
        // the typeface and adds padding to the layout size.
        setText(message);

        // Only this constructor creates a gesture detector, so double-tap editing exists for text
        // stickers only; onBitmapReady leaves it null.
        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The editor opened next reads AppState.currentText, so it is assigned before
                // any editor opens. Only the first non-null host activity is used.
                AppState.currentText = StickerView.this;
                if (AppState.mainActivity != null) {
                    AppState.mainActivity.openTextEditor();
                } else if (AppState.blenderActivity != null) {
                    AppState.blenderActivity.openTextFragment();
                } else if (AppState.overlayActivity != null) {
                    AppState.overlayActivity.openTextEditor();
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                return super.onSingleTapConfirmed(e);
            }
        });
    }

    /**
     * Loaded at construction or in onBitmapReady; onDraw decodes them from resources if they are
     * still null.
     */
    Bitmap controlButtonBitmap;
    Bitmap deleteButtonBitmap;
    /**
     * Target on-screen edge of each corner handle, in pixels; it is divided by scale wherever it
     * is used in local coordinates.
     */
    int handleSize;

    public boolean isActive() {
        return active;
    }

    private int touchMode = 0; // 0 -> drag, 1 -> scale and rotate, 2 -> delete
    private float touchDownX = 0, touchDownY = 0;
    /**
     * Position of the view in its parent, accumulated by drag and written through setX and setY.
     */
    private float posX = 0, posY = 0;

    /**
     * touchDownX and touchDownY are not updated during a gesture; since the view follows the
     * finger, the local point under it drifts back toward the touch-down point, so each move adds
     * only the new offset.
     */
    void drag(float x, float y) {
        // Local offsets are multiplied by scale and rotated by the view's rotation to turn them
        // into parent offsets, e.g. scale 0.5, rotation 90 and dx 10 give dx 5, then dx2 = 0 and
        // dy2 = 5, a move straight down.
        float dx = (x - touchDownX) * scale;
        float dy = (y - touchDownY) * scale;
        float cosf = (float) Math.cos(getRotation() * Math.PI / 180);
        float sinf = (float) Math.sin(getRotation() * Math.PI / 180);
        float dx2 = cosf * dx - sinf * dy;
        float dy2 = sinf * dx + cosf * dy;
        posX += dx2;
        posY += dy2;
        setX(posX);
        setY(posY);
    }

    /**
     * Scale sticker size to fit the view's current bounds
     */
    void fitToView() {
        // Uses the smaller ratio so both sides fit and the aspect is kept, e.g. a 300 by 200 view
        // and a 600 by 300 sticker give min(0.5, 0.667) = 0.5 and a 300 by 150 sticker; the int
        // fields truncate the scaled values.
        float ratioX = getWidth() / (float) stickerWidth;
        float ratioY = getHeight() / (float) stickerHeight;
        float ratio = Math.min(ratioX, ratioY);
        stickerWidth *= ratio;
        stickerHeight *= ratio;
        LayoutParams params = new LayoutParams(stickerWidth, stickerHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
    }

    /**
     * The resize length and the angles are measured from the view's centre, which it turns about.
     */
    void scaleAndRotate(float x, float y) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Angles and lengths are measured in local coordinates, which already include the current
        // rotation and scale, so the change since touch-down is applied on top of the current
        // values.
        double originalAngle = Math.atan2((touchDownY - cy), (touchDownX - cx));
        double resizeAngle = Math.atan2(y - cy, x - cx);
        float originalLength = (float) Math.sqrt((touchDownX - cx) * (touchDownX - cx) + (touchDownY - cy) * (touchDownY - cy));
        float resizeLength = (float) Math.sqrt((x - cx) * (x - cx) + (y - cy) * (y - cy));
        // A touch-down exactly at the centre has no length to compare against, and continuing
        // would divide by zero.
        if (originalLength == 0) return;

        float ratio = resizeLength / originalLength;
        // The scale follows the ratio of distances from the centre, e.g. scaleX 0.5 with distances
        // 100 then 150 gives 0.75; the result is clamped to 0.01 to 1.1.
        scale = getScaleX() * ratio;
        scale = Math.max(scale, 0.01f);
        scale = Math.min(1.1f, scale);
        setScaleX(scale);
        setScaleY(scale);
        // The angle difference is converted from radians to degrees and added to the current
        // rotation.
        setRotation((float) (getRotation() + (resizeAngle - originalAngle) * (180 / Math.PI)));
        invalidate();
    }

    public int getFontNum() {
        return fontNum;
    }

    public float getMyAlpha() {
        return alpha;
    }

    public float getShadowAlpha() {
        return shadowAlpha;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowSize() {
        return shadowSize;
    }

    public String getText() {
        return text;
    }

    public float getTextAlpha() {
        return textAlpha;
    }

    public int getTextBackground() {
        return textBackground;
    }

    public int getTextColor() {
        return textColor;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBitmapReady(Bitmap result) {
        this.image = result;
        mode = -1;
        this.alpha = 1.0f;
        typeface = Typeface.create("System", Typeface.BOLD);
        textColor = Color.WHITE;
        shadowColor = Color.WHITE;
        shadowSize = 0;
        this.textAlpha = 1.0f;
        shadowAlpha = 1.0f;
        this.isResponse = true;
        active = true;
        padding = AppState.screenWidth * 25 / 480;
        handleSize = Math.min(100, AppState.screenWidth * 50 / 480);
        touchMode = 0; // 0 -> drag, 1 -> scale and rotate, 2 -> delete
        touchDownX = 0;
        touchDownY = 0;
        posX = 0;
        posY = 0;
        fontNum = 0;
        textBackground = 0;
        scale = 1.0f;
        gestureDetector = null;

        mode = 0;
        controlButtonBitmap = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.image_control_button, new ImageSize(50, 50));
        deleteButtonBitmap = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.image_delete_button, new ImageSize(50, 50));
        float w = image.getWidth();
        float h = image.getHeight();
        // Fits the bitmap into the view area with its aspect kept, e.g. a 400 by 200 bitmap in an
        // 800 by 800 area gives min(2, 4) = 2 and an 800 by 400 content box plus padding on each
        // side.
        float ratioX = AppState.viewWidth / w;
        float ratioY = AppState.viewHeight / h;
        float ratio = Math.min(ratioX, ratioY);
        stickerWidth = (int) (w * ratio) + padding * 2;
        stickerHeight = (int) (h * ratio) + padding * 2;
        LayoutParams params = new LayoutParams(stickerWidth, stickerHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
        // The sticker is then shown at half size, which also halves the initial drag and handle
        // factors.
        ratio = 0.5f;
        scale = ratio;
        setWillNotDraw(false);
        posX = getLeft();
        posY = getTop();
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onFinished() {
        // With image null, onDraw skips the bitmap and draws only the frame and handles.
        image = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w, h;
        Paint paint = new Paint();
        paint.setAlpha((int) (255 * alpha));
        w = getWidth();
        h = getHeight();

        if (mode == 0) { // image sticker
            float wr = w / (float) stickerWidth;
            float hr = h / (float) stickerHeight;
            // The bitmap is drawn only while the laid-out size keeps the stickerWidth to
            // stickerHeight aspect; otherwise fitToView changes the layout and a later draw paints
            // it.
            if (wr == hr) {
                if (image != null)
                    canvas.drawBitmap(image, new Rect(0, 0, image.getWidth(), image.getHeight()), new RectF(padding, padding, w - padding, h - padding), paint);
            }else{
                fitToView();
            }
        } else if (mode == 1) { // text sticker drawn over its background image
            if (image != null)
                canvas.drawBitmap(image, new Rect(0, 0, image.getWidth(), image.getHeight()), new RectF(padding, padding, w - padding, h - padding), paint);
            // Text height is 60% of the inner height; the baseline sits at two thirds of the
            // height minus half the padding and the text is centred at 0.9 of the horizontal
            // midpoint.
            float textBoxHeight = (getHeight() - padding * 2) * 0.6f;
            paint.setTypeface(typeface);
            paint.setTextSize(textBoxHeight);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            if (text != null && text.length() > 0) {
                if (shadowSize != 0) {
                    paint.setColor(shadowColor);
                    paint.setAlpha((int) (255 * shadowAlpha));
                    float d = shadowSize;
                    // The shadow is the same text drawn first, moved up and left by eight times
                    // shadowSize in each direction, so the main text covers it.
                    canvas.drawText(text, w / 2f * 0.9f - d * 8, h * 2f / 3f - padding / 2 - d * 8, paint);
                }
                paint.setColor(textColor);
                paint.setAlpha((int) (255 * textAlpha));
                canvas.drawText(text, w / 2f * 0.9f, h * 2f / 3f - padding / 2, paint);
            }
        }

        paint.setAlpha(0xff);

        // Frame and handles appear only on the active sticker; setActive redraws when this
        // changes.
        if(!active){
            return;
        }
        paint.setColor(0xff4c4c4c);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);

        canvas.drawRoundRect(new RectF(padding, padding, w - padding, h - padding), 5, 5, paint);
        if (controlButtonBitmap == null) {
            controlButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_control_button);
        }

        if (deleteButtonBitmap == null) {
            deleteButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_delete_button);
        }

        if (controlButtonBitmap != null)
            canvas.drawBitmap(controlButtonBitmap, new Rect(0, 0, controlButtonBitmap.getWidth(), controlButtonBitmap.getHeight()),
                    // part to be drawn. 0,0 -> width, height
                    new RectF(w - handleSize / scale, h - handleSize / scale, w, h),
                    // place to be drawn
                    paint);

        if (deleteButtonBitmap != null)
            canvas.drawBitmap(deleteButtonBitmap, new Rect(0, 0, deleteButtonBitmap.getWidth(), deleteButtonBitmap.getHeight()),
                    // part to be drawn. 0,0 -> width, height
                    new RectF(0, 0, handleSize / scale, handleSize / scale),
                    paint);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-responsive sticker ignores all touches and returns false, so they reach views
        // beneath it.
        if(!isResponse){
            return false;
        }
        // The detector sees each event first; an event it consumes, such as a double tap, is not
        // used for drag or scale.
        if (gestureDetector != null && gestureDetector.onTouchEvent(event))
            return true;

        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 0) {
                    drag(x, y);
                } else if (touchMode == 1) {
                    scaleAndRotate(x, y);
                }
                break;

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case 261:
                // Deselects every sticker before this one marks itself active again below, so only
                // one shows handles.
                AppState.deselectAll();

                if (event.getX() < handleSize / scale && event.getY() < handleSize / scale) {
                    touchMode = 2;
                } else if (event.getX() > this.getWidth() - handleSize / scale && event.getY() > this.getHeight() - handleSize / scale) {
                    touchMode = 1;
                } else {
                    touchMode = 0;
                }
                // Resynced from the view's real position at each touch-down, because the layout
                // may have moved it since the last gesture.
                posX = getX();
                posY = getY();

                touchDownX = x;
                touchDownY = y;

                // When a sticker becomes selected, its alpha is pushed to the sticker fragment's
                // opacity control.
                if (!active) {
                    if (AppState.currentFragment instanceof StickerFragment) {
                        StickerFragment fragment = (StickerFragment) AppState.currentFragment;
                        fragment.setOpacity(alpha);
                    }
                }
                setActive(true);

                if (touchMode == 0) {
                    drag(x, y);
                } else if (touchMode == 1) {
                    scaleAndRotate(x, y);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case 262:
                if (touchMode == 0) {
                    drag(x, y);
                } else if (touchMode == 1) {
                    scaleAndRotate(x, y);
                } else if (touchMode == 2) {
                    // Deletion happens only if the finger also lifts inside the delete box, so
                    // sliding off it cancels the delete.
                    if (event.getX() < handleSize / scale && event.getY() < handleSize / scale) {
                        AppState.overlayLayout.removeView(StickerView.this);
                    }
                }
                break;

        }
        return true;
    }

    public void setActive(boolean b) {
        active = b;
        if (active) {
            // Raising the active sticker keeps its handles above overlapping stickers.
            AppState.overlayLayout.bringChildToFront(StickerView.this);
        }
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    @Override
    public void setAlpha(float alpha) {
        // Overrides View.setAlpha without calling super, so the view's own alpha stays as it is
        // and only the bitmap paint in onDraw changes.
        this.alpha = alpha;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    @SuppressLint("WrongConstant")
    public void setFont(int n) {
        fontNum = n;
        if (n == 0) {
            typeface = Typeface.create("System", Typeface.BOLD);
        } else {
            // Any index other than 0 must be a valid entry in AppState.fontFiles.
            String path = "fonts/" + AppState.fontFiles[n];
            typeface = Typeface.createFromAsset(getContext().getAssets(), path);
        }
        // Re-running setText re-measures the text with the new typeface, because the sticker's
        // width depends on it.
        setText(text);
    }

    public void setIsResponse(boolean isResponse) {
        this.isResponse = isResponse;
        if (!isResponse) {
            // A sticker that stops responding is also deselected, hiding its frame and handles.
            setActive(false);
        }
    }

    public void setShadowAlpha(float shadowAlpha) {
        this.shadowAlpha = shadowAlpha;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setShadowSize(float shadowSize) {
        this.shadowSize = shadowSize;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setText(String text) {
        this.text = text;
        int TEXT_FRAME_SIZE = 100;
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setTextSize(TEXT_FRAME_SIZE);
        // Text is measured at 100 px and the box is scaled to fit the view area, e.g. a 400 px
        // width in 800 by 600 gives min(2, 6) = 2 and an 800 by 200 content box; empty text
        // measures 0, so only the padding remains in width.
        float w = paint.measureText(text);
        float h = TEXT_FRAME_SIZE;
        float ratioX = AppState.viewWidth / w;
        float ratioY = AppState.viewHeight / h;
        float ratio = Math.min(ratioX, ratioY);
        stickerWidth = (int) (w * ratio) + padding * 2;
        stickerHeight = (int) (h * ratio) + padding * 2;
        LayoutParams params = new LayoutParams(stickerWidth, stickerHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
        // posX and posY are read back from the current layout so the next drag starts from where
        // the view now is.
        posX = getLeft();
        posY = getTop();
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setTextAlpha(float textAlpha) {
        this.textAlpha = textAlpha;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setTextBackground(int n) {
        textBackground = n;
        final String path = "images/ground/ground_" + n + ".png";
        String URI = "assets://" + path;
        // Unlike the constructor, the background is loaded at a screen-width square target size.
        image = ImageLoader.getInstance().loadImageSync(URI, new ImageSize(AppState.screenWidth, AppState.screenWidth));
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }
}
