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
 * Renders freely placed image items into an offscreen framebuffer, then draws that framebuffer to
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
    public void loadFiles(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        final String imagePath =files[i] != null ? files[i].getAbsolutePath() : null;
                        // The texture id is items.size() + idOffset, so each new item takes the
                        // next free unit after those already added.
                        BitmapSourceFilter filter = new BitmapSourceFilter(imagePath, (int) viewWidth, (int) viewHeight,
                                items.size() + idOffset);
                        items.add(filter);
                        // The primary filter is always the first item, whatever the loop adds
                        // after it.
                        FreeCollageView.this.filter = (BaseFilter) items.get(0);
                    }
                }
            }
        });
    }

    /**
     * The background is drawn to the screen, then again inside fboIds.get(0), where items are
     * stacked in list order so later items cover earlier ones.
     */
    @Override
    public void drawFrame() {
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        background.draw();

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds.get(0));
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        background.draw();

        for (int i = 0; i < items.size(); i++) {
            CameraState filter = (CameraState) items.get(i);
            filter.draw();

            // The selection border is skipped while a capture is requested, so it never ends up in
            // saved output.
            if (!captureRequested && selected == filter) {
                // The overlay copies every transform of the selected item so its border lines up
                // with the item exactly.
                overlayFilter.setViewHeight(viewHeight);
                overlayFilter.setViewWidth(viewWidth);
                overlayFilter.setOffsetX(selected.getOffsetX());
                overlayFilter.setOffsetY(selected.getOffsetY());
                overlayFilter.setScaleX(selected.getScaleX());
                overlayFilter.setScaleY(selected.getScaleY());
                overlayFilter.setRotation(selected.getRotation());
                overlayFilter.setAlpha(selected.getAlpha());
                overlayFilter.setCornerRadius(selected.getCornerRadius());
                overlayFilter.setWidth(selected.getWidth());
                overlayFilter.setHeight(selected.getHeight());
                ((BorderOverlayFilter) overlayFilter).setBorderSize(10.0f);
                overlayFilter.draw();
            }
        }
        // Unbinding to framebuffer 0 must come before program.draw(), which puts the offscreen
        // result on screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        program.draw();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] out = new int[1];
        // Texture unit layout depends on the GPU limit. Units from idOffset upward are for items.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, out, 0);
        maxTextureUnits = out[0];
        if (maxTextureUnits <= 8) {
            fboUnit = 3;
            idOffset = 4;
        } else {
            fboUnit = 7;
            // bgUnit is set twice here, so only the value 9 remains.
            bgUnit = 8;
            bgUnit = 9;
            overlayUnit = 10;
            idOffset = 11;
        }
        // Units must be chosen before the base setup runs. The overlay filter is created after it,
        // once the GL context exists.
        super.onSurfaceCreated(gl, config);
        overlayFilter = new BorderOverlayFilter();
    }

    /**
     * Applies blends to the shared program only, not to the items.
     */
    public void setBgOperation(final BlendInfo[] blends) {
        AppLog.log("CollageEditorFGLSV", "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                program.applyOperations(blends);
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
                for (int i = 0; i < items.size(); i++) {
                    ((BaseFilter) items.get(i)).applyOperations(blends);
                }
                requestRender();
            }
        });
    }

    @Override
    public void relayout() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Each item is resized to the full view and its image reloaded, then onReady fires
                // once on the GL thread.
                for (CameraState filter : (List<CameraState>) items) {
                    filter.resize((int) viewWidth, (int) viewHeight);
                    filter.loadImage();
                }
                callback.onReady();
            }
        });
    }
}
