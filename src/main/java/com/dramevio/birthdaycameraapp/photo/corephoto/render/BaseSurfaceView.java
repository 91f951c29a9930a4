/*
 * An OpenGL ES 2 GLSurfaceView acts as its own renderer and defines the frame cycle that the
 * subclasses fill in: drawFrame, then prepareDraw, then finishDraw, then deliverCapture. The first
 * onDrawFrame call only notifies the callback. Frames are skipped until onSurfaceChanged has
 * recorded the view size. A capture is requested by setting a flag and forcing a redraw; after
 * that frame is drawn, its pixels are read back into a Bitmap and handed to the RenderCallback.
 * onSurfaceCreated queries the GPU's texture-unit count and stores it in preferences for later
 * use.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;

import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.callback.RenderCallback;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.BaseFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.gl.SurfaceUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BaseSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {

    /**
     * Read and written only through setSplitV and getSplitV. The meaning of the value depends on
     * each subclass; for example, the blur view starts it at 0.5 and the effect camera at 0.2.
     */
    protected float splitRatio;
    protected float viewWidth;
    protected float viewHeight;

    protected BaseFilter filter;
    /**
     * Set by requestCapture on the caller's thread and cleared on the GL thread once the frame has
     * been read back.
     */
    protected boolean captureRequested;
    /**
     * Consumed by the first onDrawFrame, which only calls onRenderRequested and draws nothing.
     */
    protected boolean initialized;
    protected boolean sizeSet;
    protected RenderCallback callback;
    protected String tag;
    protected int maxTextureUnits;
    protected int maxTextureSize;

    public BaseSurfaceView(Context context, RenderCallback renderCallback) {
        super(context);
        this.callback = renderCallback;
        tag = getClass().getName();
    }

    /**
     * Reads the whole view, clears the flag and then hands the bitmap over. The bitmap can be null
     * if the readback raised a GLException.
     */
    protected void deliverCapture() {
        if (this.captureRequested) {
            Bitmap bitmap = readPixels(0, 0, (int) this.viewWidth, (int) this.viewHeight);
            this.captureRequested = false;
            this.callback.onBitmapLoaded(bitmap);
        }
    }

    protected void drawFrame() {
    }

    protected void finishDraw() {
    }

    public int getMaxNumOfText() {
        return this.maxTextureUnits;
    }

    /**
     * glReadPixels fills rows starting at the bottom of the surface, so source row r is written to
     * row height-1-r. Each int arrives with red in its low byte. For example, 0xFF112233 becomes
     * red 0x33 moved to 0x330000, blue 0x11 moved to the low byte, and alpha and green kept,
     * giving 0xFF332211.
     */
    protected Bitmap readPixels(int x, int y, int width, int height) {
        int[] pixels = new int[width * height];
        int[] flipped = new int[width * height];
        IntBuffer buffer = IntBuffer.wrap(pixels);
        buffer.position(0);
        try {
            GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE, buffer);
        } catch (GLException e) {
            return null;
        }
        // Flip rows vertically and swap the red and blue channels for ARGB_8888
        for (int row = 0; row < height; row++) {
            int srcOffset = row * width;
            int dstOffset = (height - row - 1) * width;
            for (int col = 0; col < width; col++) {
                int pixel = pixels[srcOffset + col];
                int blue = pixel >> 16 & 0xFF;
                int red = (pixel << 16) & 0xFF0000;
                int alphaGreen = pixel & 0xFF00FF00;
                flipped[dstOffset + col] = (red | alphaGreen | blue);
            }
        }
        return Bitmap.createBitmap(flipped, width, height, Bitmap.Config.ARGB_8888);
    }

    protected void prepareDraw() {
    }

    /**
     * Does not draw by itself; the flag is acted on at the end of the next onDrawFrame on the GL
     * thread.
     */
    public void requestCapture() {
        this.captureRequested = true;
        requestRender();
    }

    public boolean isSupported() {
        return true;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // On the first frame the callback is told that rendering may start, and nothing is drawn.
        if (!initialized) {
            this.callback.onRenderRequested();
            initialized = true;
            return;
        }
        if (!sizeSet)
            return;
        // deliverCapture runs last, so the readback sees the fully drawn frame. Any exception is
        // logged so the render thread keeps running.
        try {
            SurfaceUtils.checkGlError(tag + " onDrawFrame Starts.");
            drawFrame();
            prepareDraw();
            finishDraw();
            deliverCapture();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void  onSurfaceChanged(GL10 gl, int width, int height) {
        // Stored as floats; subclasses cast them back to int for viewports and readbacks.
        viewWidth = (float) width;
        viewHeight = (float) height;
        sizeSet = true;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void  onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        int[] value = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, value, 0);
        maxTextureUnits = value[0];
        // The unit count is saved so other code can read it from preferences; the collage view
        // uses the field directly to choose its texture units.
        AppPrefs.getInstance().putInt("PREF_MAX_NUM_OF_TEXTURE",
                maxTextureUnits);
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, value, 0);
        maxTextureSize = value[0];
    }

    /**
     * Only stores the value; the new value shows up only when something else requests a render.
     */
    public void setSplitV(float splitV) {
        splitRatio = splitV;
    }

    public float getSplitV() {
        return splitRatio;
    }

}
