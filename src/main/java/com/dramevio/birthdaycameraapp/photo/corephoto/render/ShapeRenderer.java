/*
 * Draws the loaded images into the offscreen framebuffer, then renders filter, a PatternOverlay,
 * to the screen using a split ratio read from preferences. Unlike the base class it draws no
 * background renderer. It rebuilds filter at every accepted size change, before the base class
 * rebuilds the framebuffer, and sends blend operations to filter instead of program.
 * applyBackgroundColor turns the overlay color on or off from an ARGB int.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render;

import android.content.Context;
import android.opengl.GLES20;
import android.widget.Toast;

import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.CameraState;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.MatrixFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.PatternOverlay;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.callback.RenderCallback;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.util2.AppUtils;

import java.io.File;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class ShapeRenderer extends FboRenderer {
    Context appContext;


    public ShapeRenderer(Context context, RenderCallback renderCallback) {
        super(context, renderCallback);
        // The split ratio comes from the stored preference, 0.8 when unset, and drawFrame hands it
        // to filter on every frame.
        splitRatio = AppPrefs.getInstance().getFloat("PREF_SHAPE_BG_TRANSPARENT",0.8f);
        // This is set after the base constructor, so FboRenderer.onSurfaceCreated later builds
        // program on unit 3 instead of 7.
        textureUnit = 3;
        textureCount = 7;
        appContext = context;
    }

    /**
     * Applies a background color to the shape filter; a value whose top byte is not 0 (a pattern id
     * 0x01000000 + index, or the unset default -1) turns the color off.
     *
     * @param overlayColorInt the ARGB color
     */
    public void applyBackgroundColor(final int overlayColorInt) {
        // Takes the top byte; colors are stored with it cleared, e.g. 0x01000003 (pattern 3) turns
        // the color off.
        int color_trans = (overlayColorInt>>24)&0xff;
        if(color_trans!=0){
            // A null filter, or one that is not a PatternOverlay, throws here; the error becomes a
            // short toast, and a failure to show the toast is only logged.
            try {
                ((PatternOverlay)filter).setColorEnabled(false);
            }catch (Exception ex){
                try {
                    Toast.makeText(appContext, "Failed to update, please try again...", Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    AppUtils.logException(e);
                }
            }
            return;
        }
        final float r, g, b;
        // Dividing by 255 maps every channel onto 0.0 to 1.0, e.g. 0xFF gives 1.0.
        r = ((overlayColorInt>>16)&0xff) / 255f;
        g = ((overlayColorInt>>8)&0xff) / 255f;
        b = ((overlayColorInt)&0xff) / 255f;

        // For 0x00FF8000 this sets r to 1.0, g to about 0.502 and b to 0.0, then turns the color
        // on, with the same toast handling as above.
        try {
            ((PatternOverlay)filter).setPatternColor(r,g, b);
            ((PatternOverlay)filter).setColorEnabled(true);

        }catch (Exception ex){
            try {
                Toast.makeText(appContext, "Failed to update, please try again...", Toast.LENGTH_SHORT).show();
            }catch (Exception e){
                AppUtils.logException(e);
            }
        }


    }

    @Override
    public void drawFrame() {
        GLES20.glViewport(0, 0, (int)viewWidth, (int)viewHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // glClearColor only affects later glClear calls, so white applies from the next clear
        // onward.
        GLES20.glClearColor(1f, 1f, 1f, 1f);

        // The framebuffer is cleared and then filled only with the overlays, in list order.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds.get(0));

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(1f, 1f, 1f, 1f);


        for (CameraState imageFilter : (List<CameraState>) overlays) {
            imageFilter.draw2();
        }

        // Back on the default framebuffer, the current splitRatio is pushed to filter just before
        // it draws, so a changed ratio shows on the next frame.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        ((PatternOverlay)filter).setSplitV(splitRatio);
        filter.draw2();
    }

    @Override
    public void addImages(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null) {
                    for (File file : files) {
                        // Passes 0 where the base class passes overlays.size(), so every image
                        // added here gets the same index.
                        overlays.add(new MatrixFilter(file.getAbsolutePath(), 0, (int)viewWidth, (int)viewHeight, 0, 1));
                    }
                }
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (isSquareOnly() && width != height)
            return;
        // The view size is stored first so the PatternOverlay built next gets the new dimensions;
        // super.onSurfaceChanged then repeats the square check and rebuilds the framebuffer.
        viewWidth = width;
        viewHeight = height;
        filter = new PatternOverlay((int)viewWidth, (int)viewHeight, 1);
        super.onSurfaceChanged(gl, width, height);
    }



    @Override
    public void setOperation(final BlendInfo[] operations) {
        AppUtils.logDebug("ShapeGLSV","setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // filter exists only after an accepted onSurfaceChanged, so operations sent before
                // that are dropped.
                if(filter!=null){
                    filter.setTextures(operations);
                    requestRender();
                }
            }
        });
    }
}
