/*
 * Base for one overlay whose pixels live in a region of an atlas texture shared with other
 * overlays. Subclasses supply the image through getBounds, which leaves a bitmap ready. The atlas
 * then picks a slot and calls uploadTexture, which copies the bitmap there, records its offset and
 * recycles it. When drawing, setUniforms turns the slot into fractions of the canvas so the shader
 * samples only this region, and a background colour fills transparent parts.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.overlay.atlas;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.BaseFilter;

public class SubOverlay extends BaseFilter {
    protected float alpha;
    protected Bitmap bitmap;
    protected float blue;
    /**
     * The values setUniforms divides by; the atlas add methods pass the texture size here.
     */
    protected int canvasHeight;
    protected int canvasWidth;
    protected float green;
    /**
     * Top-left corner of this overlay's slot in texture pixels, set by uploadTexture.
     */
    protected float offsetX;
    protected float offsetY;
    protected float red;

    /**
     * Empty: the shared texture is created and deleted by the atlas in initTexture.
     */
    @Override
    public void releaseTextures() {
    }

    @Override
    public void release() {
    }

    public SubOverlay(String source, int width, int height, int textureUnit, int canvasWidth, int canvasHeight) {
        super(source, width, height, textureUnit);
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
    }

    // Passes the region of the shared texture that holds this overlay.
    @Override
    protected void setUniforms() {
        super.setUniforms();
        // Example: an offset of 512 on a 2048 canvas gives sX 0.25, and a 256-wide image gives fW
        // 0.125.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "sX"), this.offsetX / ((float) this.canvasWidth));
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "sY"), this.offsetY / ((float) this.canvasHeight));
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "fW"), this.width / ((float) this.canvasWidth));
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "fH"), this.height / ((float) this.canvasHeight));
        GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "bgColor"), this.red, this.green, this.blue, this.alpha);
    }

    /**
     * Returns null, so a plain SubOverlay is skipped by the atlas; subclasses load a bitmap and
     * return its size at the origin.
     */
    public Rect getBounds() {
        return null;
    }

    /**
     * Does nothing when bitmap is null; the bitmap is recycled at the end, so getBounds must
     * produce a fresh one before each upload.
     */
    public void uploadTexture(int textureId, int startX, int startY) {
        AppUtils.logDebug("SubOverlay", "startX:" + startX + "  startY:" + startY);
        if (this.bitmap != null) {
            GLES20.glActiveTexture(this.textureUnit + GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            // Linear filtering and clamp-to-edge are set on the shared texture.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // Slot size comes from the bitmap and replaces the size given to the constructor.
            this.width = this.bitmap.getWidth();
            this.height = this.bitmap.getHeight();
            if (this.bitmap.getConfig() == Bitmap.Config.ALPHA_8) {
                // Single-byte rows are not 4-byte aligned.
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, startX, startY, this.bitmap);
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
            } else {
                GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, startX, startY, this.bitmap);
            }
            // An upload error is logged with a stack trace, but the offset and scale are still
            // recorded.
            int glError = GLES20.glGetError();
            if (glError != GLES20.GL_NO_ERROR) {
                Log.e("SubOverlay", "load: texSubImage2D() " + glError);
                new Throwable().printStackTrace();
            }
            this.offsetX = startX;
            this.offsetY = startY;
            this.scaleX = this.width / getCanvasWidth();
            this.scaleY = this.height / getCanvasHeight();
            this.bitmap.recycle();
            layout();
        }
    }

    public void setBackgroundColor(int color) {
        // Unpacks ARGB bytes. Dividing by 255 maps 255 to 1.0.
        this.blue = (float) (color & 255);
        this.green = (float) ((color >> 8) & 255);
        this.red = (float) ((color >> 16) & 255);
        this.alpha = (float) ((color >> 24) & 255);
        // Example: 0x80FF0000 gives red 1.0, green and blue 0, alpha 128/255, about 0.5.
        this.blue /= 255.0f;
        this.green /= 255.0f;
        this.red /= 255.0f;
        this.alpha /= 255.0f;
    }
}
