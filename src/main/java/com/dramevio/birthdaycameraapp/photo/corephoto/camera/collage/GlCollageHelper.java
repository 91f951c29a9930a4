/*
 * Renders a layered photo collage with OpenGL ES 2.0 through FboRenderer, which this helper always
 * installs as its view. Each frame clears the screen and draws the background, then redirects
 * drawing into an offscreen framebuffer where the background and every layer in overlays are drawn
 * again, and finally draws baseFilter. The framebuffer and its color texture are rebuilt in
 * onSurfaceChanged and forgotten in onSurfaceCreated, so drawFrame needs onSurfaceChanged to have
 * run first. Layers are added on the GL thread through queueEvent, and touch selection searches
 * the mask and texture renderers before falling back to the first layer.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.camera.collage;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.camera.PhotoEditorBase;
import com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity.BaseEditorActivity;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.BaseEffectView;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.callback.RenderCallback;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.MatrixFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.BaseFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.CameraState;
import com.dramevio.birthdaycameraapp.photo.corephoto.gl.SurfaceUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.touch.Selectable;

import java.io.File;
import java.nio.IntBuffer;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GlCollageHelper extends PhotoEditorBase {
    public GlCollageHelper(BaseEditorActivity activity) {
        super(activity);
    }

    /**
     * Ignores any view passed in and always builds an FboRenderer with this helper as its
     * callback.
     */
    @Override
    protected void initView(BaseEffectView effectView) {
        super.initView(new FboRenderer(activity, this));
    }

    class FboRenderer extends BaseEffectView implements GLSurfaceView.Renderer, Selectable.SelectionHandler {

        /**
         * Holds the single framebuffer name; null means none exists in the current GL context.
         */
        private IntBuffer framebufferIds;
        /**
         * Texture name attached as the framebuffer's color buffer, kept so it can be deleted
         * together with the framebuffer.
         */
        private int offscreenTextureId;
        /**
         * Filter drawn last in each frame; replaced on every size change so it carries the new
         * view dimensions.
         */
        private BaseFilter baseFilter;

        public FboRenderer(Context context, RenderCallback callback) {
            super(context, callback);
            maxLayers = 8;
        }

        @Override
        public void drawFrame() {
            GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            // First pass: the background goes to whichever framebuffer is bound when drawFrame
            // starts.
            backgroundRenderer.draw2();

            // Second pass: everything drawn after this bind lands in the offscreen texture.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds.get(0));
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            backgroundRenderer.draw2();
            // Every entry in overlays is cast to CameraState. Adding any other type makes this loop
            // throw at draw time.
            for (CameraState layerItem : (List<CameraState>) overlays) {
                layerItem.draw2();
            }
            // Offset and scale are reset to identity before each draw so baseFilter is never drawn
            // with values left from an earlier frame.
            baseFilter.setOffsetX(0);
            baseFilter.setOffsetY(0);
            baseFilter.setScaleY(1);
            baseFilter.setScaleX(1);
            baseFilter.draw2();
        }

        @Override
        public void addImages(final File[] files) {
            // queueEvent runs the loop on the GL render thread, the same thread that iterates
            // overlays in drawFrame, so the list is only changed there.
            queueEvent(new Runnable() {
                public void run() {
                    // A null array adds nothing.
                    if (files != null) {
                        for (File textureFile : files) {
                            // overlays.size() is read at creation time, so each layer gets the next
                            // free index: with two layers loaded, the next file gets index 2.
                            MatrixFilter layer = new MatrixFilter(
                                    textureFile.getAbsolutePath(), 0, (int) viewWidth, (int)
                                    viewHeight, overlays.size(),
                                    1);
                            overlays.add(layer);
                        }
                    }
                }
            });
        }

        @Override
        public void onSurfaceCreated(GL10 unused, EGLConfig config) {
            super.onSurfaceCreated(unused, config);
            // A new context: the old names are gone and must not be deleted here.
            framebufferIds = null;
        }

        @Override
        public void onSurfaceChanged(GL10 unused, int width, int height) {
            super.onSurfaceChanged(unused, width, height);

            // Rebuilt on each size change with the new view size; its unbindFramebuffer first
            // rebinds the default framebuffer 0 and then runs the base unbind.
            baseFilter = new BaseFilter("", 0, (int) this.viewWidth, (int) this.viewHeight, 7, 1) {
                @Override
                protected void unbindFramebuffer() {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    super.unbindFramebuffer();
                }
            };

            if (framebufferIds != null) {
                // Deletes the previous framebuffer and its texture before new ones are made, so
                // repeated size changes do not leak framebuffer objects or textures.
                GLES20.glDeleteFramebuffers(1, framebufferIds);
                GLES20.glDeleteTextures(1, new int[]{offscreenTextureId}, 0);
            }
            // Offscreen framebuffer backed by a texture on unit 7
            GLES20.glActiveTexture(GLES20.GL_TEXTURE7);
            // Empty RGBA texture sized to the surface, so the offscreen image has the same width
            // and height as the screen.
            int textureId = SurfaceUtils.createEmptyTexture(width, height, GLES20.GL_RGBA);
            offscreenTextureId = textureId;

            framebufferIds = IntBuffer.allocate(1);
            // Generates one framebuffer name, binds it and attaches the new texture as its color
            // buffer, leaving it bound.
            GLES20.glGenFramebuffers(1, framebufferIds);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds.get(0));
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, textureId, 0);

            // An incomplete framebuffer is only logged; setup carries on and drawFrame still binds
            // and draws into it.
            int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
            AppUtils.logDebug("EditorGLSV", status == GLES20.GL_FRAMEBUFFER_COMPLETE ? "FBO setup " +
                    "successfully. " : "Error to setup FBO. ");

        }

        /**
         * Searches the mask renderer first, then the texture renderer; a null renderer is skipped.
         */
        @Override
        public CameraState selectItem( Selectable.TouchInfo item) {
            CameraState layer = maskRenderer != null ? maskRenderer.findOverlayAt(item) : null;
            if (layer == null && textureRenderer != null) {
                layer = textureRenderer.findOverlayAt(item);
            }

            if (layer == null) {
                // Falls back to overlays.get(0); nothing is selected while no files have been loaded yet.
                if (overlays.isEmpty()) {
                    return null;
                }
                layer = (CameraState) overlays.get(0);
            }

            // Listeners are notified and a redraw requested only when the chosen layer differs
            // from the current one, so tapping the same layer again does nothing further.
            if (layer != selectedOverlay) {
                selectedOverlay = layer;
                CameraState.notifySelected(selectedOverlay);
                requestRender();
            }
            return layer;
        }
    }
}
