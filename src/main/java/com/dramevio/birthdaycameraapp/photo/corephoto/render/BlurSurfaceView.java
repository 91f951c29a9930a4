/*
 * A split-screen blur preview draws one BlendFilter over the whole view, passing it the split
 * position and blur radius on every frame. The filter is created when the surface is created, and
 * it is sized and its bitmap is loaded on the GL thread once createRenderers runs, after which the
 * callback is told the view is ready. The two mask images come from addImages.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render;

import android.content.Context;
import android.opengl.GLES20;

import com.dramevio.birthdaycameraapp.photo.corephoto.render.callback.RenderCallback;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.BlendFilter;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BlurSurfaceView extends BaseEffectView{

    private float blurV;

    public BlurSurfaceView(Context context, RenderCallback callback) {
        super(context, callback);
        // Starts with the split in the middle and a blur radius of 0.05. maxLayers is a field of
        // the parent class.
        this.splitRatio = 0.5f;
        this.blurV = 0.05f;
        maxLayers = 9;
    }

    @Override
    protected void drawFrame() {
        // The viewport is reset on every frame, so the filter always covers the full view.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);

        ((BlendFilter) filter).setSplitPosition(splitRatio);
        ((BlendFilter) filter).setBlurRadius(blurV);
        filter.draw2();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Built before super.onSurfaceCreated runs. When the surface is first created the size is
        // still 0, because onSurfaceChanged has not run; createRenderers sets the real size later.
        filter = new BlendFilter((int) viewWidth, (int) viewHeight);
        super.onSurfaceCreated(gl, config);
    }

    public void setBlurV(float blurV) {
        this.blurV = blurV;
    }

    public float getBlurV() {
        return blurV;
    }

    @Override
    protected void createRenderers() {
        super.createRenderers();
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Runs on the GL thread; the size is applied before loadBitmap, and onReady is
                // sent only after the bitmap is loaded.
                filter.setSize((int) viewWidth, (int) viewHeight);
                filter.loadBitmap();
                callback.onReady();
            }
        });
    }

    @Override
    public void addImages(File[] inputFiles) {
        // Acts only on exactly two files, the first and second mask paths; any other count is
        // ignored. The paths are passed on the caller's thread, not queued.
        if(inputFiles != null && inputFiles.length == 2) {
            ((BlendFilter) filter).setMaskPaths(inputFiles[0].getAbsolutePath(), inputFiles[1].getAbsolutePath());
        }
    }
}
