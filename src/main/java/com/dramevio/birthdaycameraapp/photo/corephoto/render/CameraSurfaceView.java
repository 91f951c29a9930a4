/*
 * A live camera preview is streamed into an external OES texture through a SurfaceTexture and
 * drawn with the current filter, scaled to fill the view. Each new camera frame triggers
 * requestRender, because the view renders only on demand, and drawFrame latches that frame with
 * updateTexImage. onSurfaceChanged resizes the camera preview to the closest supported size and
 * marks the layout dirty, so computeViewport recomputes the crop scale and offsets once on the
 * next frame. setCamera must be called before the surface is created for the preview texture to be
 * attached.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.callback.RenderCallback;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.ShaderTimeFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.gl.SurfaceUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.CameraUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.EditorItems;

import java.io.IOException;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraSurfaceView extends BaseSurfaceView implements
        SurfaceTexture.OnFrameAvailableListener {

    /**
     * The chosen camera preview size, in the camera's own width and height. Both stay 0 until
     * onSurfaceChanged picks a size, and computeViewport skips its work while either is 0.
     */
    protected float previewWidth;
    protected float previewHeight;

    protected boolean needsLayout;
    protected int[] textureIds;

    /**
     * Fraction of the preview kept on each axis, with offsets centring that crop; these are passed
     * to the filter on every frame.
     */
    protected float scaleX;

    protected float scaleY;

    protected float offsetX;

    protected float offsetY;

    protected SurfaceTexture surfaceTexture;

    protected Camera camera;

    protected List operations;

    public CameraSurfaceView(Context context, RenderCallback renderCallback) {
        super(context, renderCallback);
        AppUtils.logDebug("CameraGLSV", "CameraGLSurfaceView Start");

        operations = EditorItems.buildIndexedItems(0);

        // Requests an ES 2 context with 8-bit RGBA, a 16-bit depth buffer and an 8-bit stencil
        // buffer. Because the view redraws only when asked, frames are driven by onFrameAvailable.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        setRenderer(this);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    protected void drawFrame() {
        float[] mTransformMatrix = new float[16];

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Latches the newest camera frame into the external texture; this must happen on the GL
        // thread before the filter samples it.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(mTransformMatrix);

        computeViewport();

        filter.setOffsetX(offsetX);
        filter.setOffsetY(offsetY);
        filter.setFrameHeight(scaleY);
        filter.setFrameWidth(scaleX);
        filter.draw2();
    }

    /**
     * Computes a fill (crop) fit once per layout change. For example, a 1080x2340 view with a
     * 1920x1080 preview: 2340/1080 ≈ 2.17 is at least 1920/1080 ≈ 1.78, so matchWidth is false.
     * That gives fW = 1080*2340/1920 = 1316.25 and fH = 2340. Then scaleX ≈ 0.82 and offsetX ≈
     * 0.09, so the sides are cropped and the full height is kept.
     */
    protected void computeViewport() {
        if (needsLayout && previewWidth != 0.0f && previewHeight != 0.0f) {
            float fW, fH;
            boolean matchWidth = viewHeight >= viewWidth
                    ? !(viewHeight / viewWidth >= previewWidth / previewHeight)
                    : viewWidth / viewHeight > previewHeight / previewWidth;

            if (matchWidth) {
                fH = previewWidth * viewWidth / previewHeight;
                fW = viewWidth;
            } else {
                fW = previewHeight * viewHeight / previewWidth;
                fH = viewHeight;
            }

            scaleX = viewWidth / fW;
            scaleY = viewHeight / fH;
            offsetX = (1.0f - scaleX) / 2;
            offsetY = (1.0f - scaleY) / 2;
            needsLayout = false;
            AppUtils.logDebug("CameraGLSV", "sX: " + offsetX + " sY:" + offsetY
                    + " fW:" + scaleX + " fH:" + scaleY);
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        AppUtils.logDebug("CameraGLSV", "onSurfaceChanged Start: " + "width " + width
                + " height " + height);
        super.onSurfaceChanged(gl, width, height);
        // The preview is stopped before its size changes and restarted afterwards. The view height
        // is passed before the width, because the camera's sizes are landscape. If anything fails,
        // the exception is printed and the previous preview size is kept.
        if (camera != null) {
            try {
                camera.stopPreview();
                Camera.Parameters parameters = camera.getParameters();
                Camera.Size pSize = CameraUtils
                        .findClosestSize(parameters.getSupportedPreviewSizes(),
                                (int) viewHeight, (int) viewWidth);
                previewHeight = pSize.height;
                previewWidth = pSize.width;
                parameters.setPreviewSize(pSize.width, pSize.height);
                camera.setParameters(parameters);
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Forces computeViewport to redo the crop on the next drawn frame.
        needsLayout = true;
        callback.onSizeChanged(width, height);
        try {
            // Blocks the GL thread for 50 ms before this callback returns.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AppUtils.logDebug("CameraGLSV", "onSurfaceChanged End");
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        AppUtils.logDebug("CameraGLSV", "onSurfaceCreated Start");
        super.onSurfaceCreated(gl10, eglConfig);

        // A texture left over from an earlier surface is released before a new external texture is
        // made in the current context.
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        textureIds = SurfaceUtils.createExternalTexture();
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);

        surfaceTexture = new SurfaceTexture(textureIds[0]);
        surfaceTexture.setOnFrameAvailableListener(this);
        // The texture is attached only if a camera was set before this point; setCamera alone
        // never attaches it.
        if (camera != null) {
            try {
                camera.setPreviewTexture(surfaceTexture);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A filter that already exists, either one kept from a lost context or one created by a
        // subclass before calling super, only gets initBuffers; otherwise a ShaderTimeFilter is
        // used.
        if (filter == null) {
            filter = new ShaderTimeFilter();
        } else {
            filter.initBuffers();
        }

        callback.onCleared();
        AppUtils.logDebug("CameraGLSV", "onSurfaceCreated End");
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    /**
     * The textures are applied on the GL thread. If no filter exists yet, the call does nothing.
     */
    public void setOperation(final BlendInfo[] blendInfos) {
        AppUtils.logDebug("CameraGLSV", "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (filter != null)
                    filter.setTextures(blendInfos);
            }
        });
    }
}
