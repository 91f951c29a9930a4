/*
 * Builds its PatternOverlay before the base surface setup runs. On each frame it latches the
 * newest camera image, computes the viewport and hands the resulting offsets, scale and split
 * ratio to the filter before drawing.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render;

import android.content.Context;
import android.opengl.GLES20;

import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.PatternOverlay;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.callback.RenderCallback;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the camera texture through a PatternOverlay with the current offset, scale and split ratio.
 */
public class VideoRenderer extends CameraSurfaceView {

    public VideoRenderer(Context context, RenderCallback renderCallback) {
        super(context, renderCallback);
    }

    @Override
    protected void drawFrame() {
        final float[] mtx = new float[16];
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // updateTexImage must run before drawing so the texture holds the newest camera frame.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(mtx);

        // offsetX, offsetY, scaleX and scaleY are read right after computeViewport, which runs on
        // every frame.
        computeViewport();

        filter.setOffsetX(offsetX);
        filter.setOffsetY(offsetY);
        filter.setFrameHeight(scaleY);
        filter.setFrameWidth(scaleX);
        ((PatternOverlay)filter).setSplitV(splitRatio);
        filter.draw2();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The filter is created before super.onSurfaceCreated runs, so it already exists during
        // the base setup.
        filter = new PatternOverlay(7);
        super.onSurfaceCreated(gl, config);
    }

}
