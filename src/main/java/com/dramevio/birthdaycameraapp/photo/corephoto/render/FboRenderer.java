/*
 * Renders each frame in two passes. First the background and each overlay are drawn into an
 * offscreen framebuffer. Then the default framebuffer is cleared and program draws the result to
 * the screen. onSurfaceCreated builds program on textureUnit and forgets any framebuffer, and
 * onSurfaceChanged then deletes any previous framebuffer, creates a surface-sized RGBA texture on
 * that same unit, attaches it to a new framebuffer and sizes program. drawFrame needs both steps
 * done first, since it reads fboIds and program, while addImages and setOperation queue their work
 * onto the GL thread with queueEvent.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render;

import android.content.Context;
import android.opengl.GLES20;

import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.BaseFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.CameraState;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.MatrixFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.gl.SurfaceUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.callback.RenderCallback;
import com.dramevio.birthdaycameraapp.util2.AppUtils;

import java.io.File;
import java.nio.IntBuffer;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FboRenderer extends BaseEffectView {

    /**
     * Holds the one framebuffer name generated in onSurfaceChanged; it is null before that and
     * again after each onSurfaceCreated.
     */
    protected IntBuffer fboIds;
    private int fboTextureId;
    /**
     * Texture unit index used for the framebuffer texture and passed to program; a subclass can
     * change it in its constructor, before the surface is created.
     */
    protected int textureUnit = 7;
    protected BaseFilter program;

    public FboRenderer(Context context, RenderCallback renderCallback) {
        super(context, renderCallback);
    }

    @Override
    protected void drawFrame() {
        // Pass one targets the offscreen framebuffer, so its color attachment receives the
        // background and then the overlays in list order.
        GLES20.glViewport(0, 0, (int)viewWidth, (int)viewHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds.get(0));

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        backgroundRenderer.draw2();

        for (CameraState imageFilter : (List<CameraState>) overlays) {
            imageFilter.draw2();
        }

        // Pass two returns to the default framebuffer (name 0) and lets program draw the composed
        // result.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        program.draw2();
    }
    @Override
    public void addImages(final File[] files) {
        // The work runs on the GL thread, where drawFrame also reads overlays; a null array adds
        // nothing.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null) {
                    for (File file : files) {
                        // overlays.size() is read before each add, so each file gets the next
                        // index, e.g. 0, 1, 2 for three files on an empty list.
                        overlays.add(new MatrixFilter(file.getAbsolutePath(), 0, (int)viewWidth, (int)viewHeight, overlays.size(), 1));
                    }
                }
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // In square-only mode a non-square size is ignored, leaving the framebuffer and program at
        // their previous size.
        if (isSquareOnly() && width != height)
            return;
        super.onSurfaceChanged(gl, width, height);
        if(fboIds!=null) {
            // Drops the old framebuffer and its texture before new ones are built for the new size.
            GLES20.glDeleteFramebuffers(1, fboIds);
            GLES20.glDeleteTextures(1, new int[]{fboTextureId}, 0);
        }
        // Unit numbers are offsets from GL_TEXTURE0, so a textureUnit of 7 selects GL_TEXTURE7 for
        // the new texture.
        GLES20.glActiveTexture(textureUnit + GLES20.GL_TEXTURE0);
        int textTureId = SurfaceUtils.createEmptyTexture(width,height,GLES20.GL_RGBA);
        fboTextureId = textTureId;
        fboIds = IntBuffer.allocate(1);
        GLES20.glGenFramebuffers(1,fboIds);
        // The binding is needed so the attach and the status check below act on this new
        // framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds.get(0));
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textTureId, 0);
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        AppUtils.logDebug("FBOEditorBaseGLSV",status == GLES20.GL_FRAMEBUFFER_COMPLETE ? "\tFBO setup successfully. " : "\tError to setup FBO. ");
        // program is sized to the same width and height as the framebuffer texture.
        program.setHeight(height);
        program.setWidth(width);
        program.setSize(width, height);

    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        fboIds = null; // the framebuffer and its texture died with the old context
        // A new program is built for each new context on the same textureUnit the framebuffer
        // texture will use, and onSurfaceChanged needs it to exist.
        program = new BaseFilter("", 0, 0,textureUnit);
    }

    @Override
    public void setOperation(final BlendInfo[] operations) {
        AppUtils.logDebug("FBOEditorBaseGLSV","setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // program is null until onSurfaceCreated has run, so operations sent earlier are
                // dropped rather than kept.
                if(program!=null){
                    program.setTextures(operations);
                    requestRender();
                }
            }
        });
    }
}
