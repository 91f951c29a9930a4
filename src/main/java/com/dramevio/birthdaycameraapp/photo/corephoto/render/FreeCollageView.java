package com.dramevio.birthdaycameraapp.photo.corephoto.render;

import android.content.Context;
import android.opengl.GLES20;

import com.dramevio.birthdaycameraapp.common.log.AppLog;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.EditorItems;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.callback.RenderCallback;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.BaseFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.CameraState;
import com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader.BitmapSourceFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader.BorderOverlayFilter;

import java.io.File;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders freely placed image overlays into an offscreen framebuffer, then draws that framebuffer to
 * the screen through program.
 */
public class FreeCollageView extends FboRenderer {

    protected CameraState overlayFilter;

    public FreeCollageView(Context context, RenderCallback callback) {
        super(context, callback);
        operations = EditorItems.buildIndexedItems(0);
    }

    /**
     * Adds one BitmapSourceFilter per file on the GL thread. A null entry still makes an item,
     * with a null image path.
     */
    @Override
    public void addImages(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        final String imagePath =files[i] != null ? files[i].getAbsolutePath() : null;
                        // The texture id is overlays.size() + overlayIdBase, so each new item takes the
                        // next free unit after those already added.
                        BitmapSourceFilter filter = new BitmapSourceFilter(imagePath, (int) viewWidth, (int) viewHeight,
                                overlays.size() + overlayIdBase);
                        overlays.add(filter);
                        // The primary filter is always the first item, whatever the loop adds
                        // after it.
                        FreeCollageView.this.filter = (BaseFilter) overlays.get(0);
                    }
                }
            }
        });
    }

    /**
     * The background is drawn to the screen, then again inside fboIds.get(0), where overlays are
     * stacked in list order so later overlays cover earlier ones.
     */
    @Override
    public void drawFrame() {
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        backgroundRenderer.draw2();

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds.get(0));
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        backgroundRenderer.draw2();

        synchronized (overlays) {
            for (int i = 0; i < overlays.size(); i++) {
                CameraState filter = (CameraState) overlays.get(i);
                filter.draw2();

                // The selection border is skipped while a capture is requested, so it never ends up in
                // saved output.
                if (!captureRequested && selectedOverlay == filter) {
                    // The overlay copies every transform of the selectedOverlay item so its border lines up
                    // with the item exactly.
                    overlayFilter.setCanvasHeight(viewHeight);
                    overlayFilter.setCanvasWidth(viewWidth);
                    overlayFilter.setOffsetX(selectedOverlay.getOffsetX());
                    overlayFilter.setOffsetY(selectedOverlay.getOffsetY());
                    overlayFilter.setScaleX(selectedOverlay.getScaleX());
                    overlayFilter.setScaleY(selectedOverlay.getScaleY());
                    overlayFilter.setRotation(selectedOverlay.getRotation());
                    overlayFilter.setAlpha(selectedOverlay.getAlpha());
                    overlayFilter.setCornerRadius(selectedOverlay.getCornerRadius());
                    overlayFilter.setWidth(selectedOverlay.getWidth());
                    overlayFilter.setHeight(selectedOverlay.getHeight());
                    ((BorderOverlayFilter) overlayFilter).setSize(10.0f);
                    overlayFilter.draw2();
                }
            }
        }
        // Unbinding to framebuffer 0 must come before program.draw2(), which puts the offscreen
        // result on screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        program.draw2();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] out = new int[1];
        // Texture unit layout depends on the GPU limit. Units from overlayIdBase upward are for overlays.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, out, 0);
        maxTextureUnits = out[0];
        if (maxTextureUnits <= 8) {
            textureUnit = 3;
            overlayIdBase = 4;
        } else {
            textureUnit = 7;
            // bgUnit is set twice here, so only the value 9 remains.
            bgUnit = 8;
            bgUnit = 9;
            overlayUnit = 10;
            overlayIdBase = 11;
        }
        // Units must be chosen before the base setup runs. The overlay filter is created after it,
        // once the GL context exists.
        super.onSurfaceCreated(gl, config);
        overlayFilter = new BorderOverlayFilter();
    }

    /**
     * Applies blends to the shared program only, not to the overlays.
     */
    public void setBgOperation(final BlendInfo[] blends) {
        AppLog.log("CollageEditorFGLSV", "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (program == null) {
                    return;
                }
                program.setTextures(blends);
                requestRender();
            }
        });
    }

    @Override
    public void setOperation(final BlendInfo[] blends) {
        AppLog.log("CollageEditorFGLSV", "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Each item receives the same blend array.
                for (int i = 0; i < overlays.size(); i++) {
                    ((BaseFilter) overlays.get(i)).setTextures(blends);
                }
                requestRender();
            }
        });
    }

    @Override
    public void createRenderers() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Each item is resized to the full view and its image reloaded, then onReady fires
                // once on the GL thread.
                for (CameraState filter : (List<CameraState>) overlays) {
                    filter.setSize((int) viewWidth, (int) viewHeight);
                    filter.loadBitmap();
                }
                callback.onReady();
            }
        });
    }
}
