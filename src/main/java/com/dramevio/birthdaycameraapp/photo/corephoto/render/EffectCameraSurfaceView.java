/*
 * A camera preview with an effect draws through a BlendFilter, reusing the parent's crop fit. On
 * every frame it also passes a horizontal and a vertical offset derived from the split ratio. The
 * filter is created before the parent's surface setup, so the parent only initialises its buffers.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render;

import android.content.Context;
import android.opengl.GLES20;

import com.dramevio.birthdaycameraapp.photo.corephoto.render.callback.RenderCallback;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.BlendFilter;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class EffectCameraSurfaceView extends CameraSurfaceView {

    public EffectCameraSurfaceView(Context context, RenderCallback renderCallback)
    {
        super(context, renderCallback);
        // With the default 0.2, the offset works out to 6 pixels.
        this.splitRatio = 0.2f;
    }

    @Override
    protected void drawFrame() {
        float[] mTransformMatrix = new float[16];

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(mTransformMatrix);

        computeViewport();

        filter.setOffsetX(offsetX);
        filter.setOffsetY(offsetY);
        filter.setFrameHeight(scaleY);
        filter.setFrameWidth(scaleX);
        ((BlendFilter) filter).setDeltaHorizontal(splitRatio*30 / viewWidth);
        ((BlendFilter) filter).setDeltaVertical(splitRatio*30 / viewHeight);
        filter.draw2();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Created on every surface creation, so a recreated context gets a fresh BlendFilter
        // instead of the ShaderTimeFilter default.
        filter = new BlendFilter();
        super.onSurfaceCreated(gl, config);
    }
}
