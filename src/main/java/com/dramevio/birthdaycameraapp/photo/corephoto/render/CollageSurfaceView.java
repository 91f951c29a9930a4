/*
 * A collage camera shoots one cell at a time: each cell of a PathShape layout shows either the
 * live preview or an already captured bitmap, and each cell is framed with rounded corners over a
 * solid or pattern background. Each capture before the last reads only the current cell's
 * rectangle, uploads it as a texture on that cell's unit, keeps the bitmap and moves on to the
 * next cell. The last capture reads the whole view and delivers it. setOperation swaps the layout
 * and restarts shooting. deliverCapture, setOperation and surfaceDestroyed share currentCell and
 * bitmaps under the object's lock.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.view.SurfaceHolder;

import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.shape.PathShape;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.callback.RenderCallback;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.SplitFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader.ColorPatternFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader.RoundedCornerFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.gl.SurfaceUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.EditorItems;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageSurfaceView extends CameraSurfaceView {
    private SplitFilter collageFilter;
    /**
     * The cell being laid out inside the drawFrame loop, which is read by computeViewport. It is
     * distinct from currentCell, the next cell to be shot.
     */
    private int currentIndex;


    private PathShape collageLayout;
    protected float borderRadius;
    private int currentCell;
    protected RoundedCornerFilter frameFilter;
    protected ColorPatternFilter overlayFilter;
    /**
     * Texture-unit numbers per cell, stored relative to GL_TEXTURE0 and filled in
     * onSurfaceCreated. Only the first 6 or 11 entries are set.
     */
    private int[] textureUnits;
    private int[] cellTextureIds;
    /**
     * Bitmaps captured in order for the cells shot so far; they are recycled when the collage
     * finishes or the layout changes.
     */
    private List bitmaps;
    protected List cellOperations;

    public CollageSurfaceView(Context context, RenderCallback renderCallback) {
        super(context, renderCallback);
        this.textureUnits = new int[20];
        this.cellTextureIds = new int[20];
        this.currentCell = 0;
        this.bitmaps = new ArrayList();
        this.cellOperations = EditorItems.buildIndexedItems(0);
        this.borderRadius = AppPrefs.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_RADIUS", 0.02f);
    }

    /**
     * Index i advances only for non-null bitmaps, so the k-th non-null bitmap's texture is bound
     * on textureUnits[k].
     */
    private void bindCellTextures() {
        int i = 0;
        for (int j = 0; j < this.bitmaps.size(); j++) {
            if ((Bitmap)this.bitmaps.get(j) != null) {
                GLES20.glActiveTexture(textureUnits[i] + GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.cellTextureIds[i]);
                i++;
            }
        }
    }

    private void recycleBitmaps() {
        for (int i = 0; i < this.bitmaps.size(); i++) {
            Bitmap bitmap = (Bitmap) this.bitmaps.get(i);
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        this.bitmaps.clear();
    }

    @Override
    protected synchronized void deliverCapture() {
        if (this.captureRequested) {
            Bitmap bitmap;
            if (this.currentCell != this.collageLayout.getPathCount() - 1) {
                RectF bounds = this.collageLayout.getBounds(this.currentCell);
                bitmap = readPixels((int) (bounds.left * this.viewWidth), (int) (bounds.top * this.viewHeight), (int) (bounds.right * this.viewWidth), (int) (bounds.bottom * this.viewHeight));
                if (this.cellTextureIds[this.currentCell] != 0) {
                    // Deletes the one id at offset currentCell in the array before a new texture
                    // replaces it.
                    GLES20.glDeleteTextures(1, this.cellTextureIds, this.currentCell);
                }
                this.cellTextureIds[this.currentCell] = SurfaceUtils.loadBitmapTexture(this.textureUnits[this.currentCell] + GLES20.GL_TEXTURE0, bitmap);
                this.bitmaps.add(bitmap);
                this.captureRequested = false;
                this.callback.onBitmapLoaded(null);
                this.currentCell++;
            } else {
                bitmap = readPixels(0, 0, getWidth(), getHeight());
                this.captureRequested = false;
                this.callback.onBitmapLoaded(bitmap);
                recycleBitmaps();
            }
        }
    }

    @Override
    public void drawFrame() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        this.surfaceTexture.updateTexImage();
        GLES20.glViewport(0, 0, (int) this.viewWidth, (int) this.viewHeight);
        // The background pattern covers the full view first, and each cell is then drawn over it
        // in its own viewport.
        this.overlayFilter.draw2();
        for (int i = 0; i < this.collageLayout.getPathCount(); i++) {
            RectF bounds = this.collageLayout.getBounds(i);
            this.currentIndex = i;
            computeViewport();
            this.collageFilter.setOffsetX(this.offsetX);
            this.collageFilter.setOffsetY(this.offsetY);
            this.collageFilter.setFrameWidth(this.scaleX);
            this.collageFilter.setFrameHeight(this.scaleY);
            // The value passed is negative for cells already captured, 0 for the cell being shot
            // and positive for cells not yet shot.
            this.collageFilter.setSplitMode(i - this.currentCell);
            this.collageFilter.setTextureUnit(this.textureUnits[i]);
            float width = this.viewWidth;
            float cellWidth = bounds.right * width;
            float height = this.viewHeight;
            int viewportWidth = (int) cellWidth;
            float cellHeight = bounds.bottom * height;
            int viewportHeight = (int) cellHeight;
            int viewportX = (int) (bounds.left * width);
            int viewportY = (int) (bounds.top * height);
            GLES20.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);
            this.collageFilter.draw2();
            // Normalises the frame to the cell's aspect: a 540x1920 cell gives size (1, 0.28125).
            if (cellWidth > cellHeight) {
                this.frameFilter.setSize(cellHeight / cellWidth, 1.0f);
            } else {
                this.frameFilter.setSize(1.0f, cellWidth / cellHeight);
            }
            // Scales the radius by view width over cell width, so the corner keeps a fixed size
            // relative to the whole view. For example, 0.02*1080/540 = 0.04 for a half-width cell.
            this.frameFilter.setRadius((this.borderRadius * this.viewWidth) / cellWidth);
            this.frameFilter.draw2();
        }
    }

    public float getBorderRadius() {
        return this.borderRadius;
    }

    public String getCurIndexLabel() {
        // currentCell 0 in a four-cell layout gives " 1/4".
        return " " + (this.currentCell + 1) + "/" + this.collageLayout.getPathCount();
    }

    @Override
    protected void computeViewport() {
        if (this.currentIndex >= this.collageLayout.getPathCount()) {
            return;
        }
        RectF rect = this.collageLayout.getBounds(this.currentIndex);
        float cellWidth = this.viewWidth * rect.right;
        float cellHeight = this.viewHeight * rect.bottom;
        float width;
        float height;
        if (cellHeight >= cellWidth) {
            width = this.previewWidth;
            height = this.previewHeight;
            if (cellHeight / cellWidth >= width / height) {
                height = cellWidth * width / cellHeight;
            } else {
                width = cellHeight * height / cellWidth;
            }
        } else {
            height = this.previewHeight;
            width = this.previewWidth;
            if (!(cellWidth / cellHeight >= height / width)) {
                height = cellWidth * width / cellHeight;
            } else {
                width = cellHeight * height / cellWidth;
            }
        }
        this.scaleX = height / this.previewHeight;
        this.scaleY = width / this.previewWidth;
        this.offsetX = (1.0f - this.scaleX) / 2.0f;
        this.offsetY = (1.0f - this.scaleY) / 2.0f;
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        // All three filters exist before super runs, so super only calls initBuffers on the new
        // SplitFilter instead of creating a ShaderTimeFilter.
        this.overlayFilter = new ColorPatternFilter();
        this.frameFilter = new RoundedCornerFilter();
        this.filter = new SplitFilter();
        this.collageFilter = (SplitFilter) this.filter;
        Arrays.fill(this.cellTextureIds, 0); // ids of a lost context are dropped, not deleted
        super.onSurfaceCreated(gl10, eglConfig);
        // Devices with at most 8 units get units 2 to 7, which allows six cells; others get units
        // 7 to 17, which allows eleven.
        if (this.maxTextureUnits <= 8) {
            this.textureUnits[0] = 2;
            this.textureUnits[1] = 3;
            this.textureUnits[2] = 4;
            this.textureUnits[3] = 5;
            this.textureUnits[4] = 6;
            this.textureUnits[5] = 7;
            return;
        }
        this.textureUnits[0] = 7;
        this.textureUnits[1] = 8;
        this.textureUnits[2] = 9;
        this.textureUnits[3] = 10;
        this.textureUnits[4] = 11;
        this.textureUnits[5] = 12;
        this.textureUnits[6] = 13;
        this.textureUnits[7] = 14;
        this.textureUnits[8] = 15;
        this.textureUnits[9] = 16;
        this.textureUnits[10] = 17;
    }

    /**
     * Restarts shooting at the first cell without freeing captured bitmaps.
     */
    public void resetIndex() {
        this.currentCell = 0;
    }

    public void setBackground(final int n) {
        if (this.overlayFilter != null) {
            // The top byte selects the mode. With 0, n is used as a colour for both filters, and
            // this is set at once on the caller's thread. With 1, the low 24 bits index
            // cellOperations; for example, 0x01000003 selects entry 3, applied on the GL thread.
            // Any other top byte is ignored, as is any call before the surface exists.
            int i = n >> 24 & 0xFF;
            if (i == 0) {
                this.overlayFilter.setColor(n);
                this.frameFilter.setColor(n);
                requestRender();
                return;
            }
            if (i == 1) {
                queueEvent(new Runnable() {
                    public void run() {
                        overlayFilter.setTextures(new BlendInfo[]{
                                (BlendInfo) cellOperations.get(n & 0xFFFFFF)});
                        frameFilter.setTextures(new BlendInfo[]{
                                (BlendInfo) cellOperations.get(n & 0xFFFFFF)});
                        requestRender();
                    }
                });
            }
        }
    }

    public void applyBorderWidth()
    {
        // The border width comes from preferences, defaulting to 0.02, and reset is called after
        // setStrokeScale so the layout takes the new width.
        float borderWidth = AppPrefs.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
        this.collageLayout.setStrokeScale(borderWidth);
        this.collageLayout.reset();
    }

    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
    }

    @Override
    public void setOperation(final BlendInfo[] blendInfos) {
        synchronized (this) {
            // blendInfos[1] is taken as the layout, so the array needs at least two entries. Only
            // a different layout clears captured bitmaps and restarts at cell 0; passing the same
            // layout object keeps progress.
            if(blendInfos!=null && this.collageLayout!=blendInfos[1])
            {
                recycleBitmaps();
                this.currentCell = 0;
                this.collageLayout = (PathShape)blendInfos[1];
                applyBorderWidth();
            }
        }
        // The layout swap above happens even before the surface exists; the GL-side texture setup
        // and cell rebinding are skipped until collageFilter has been created.
        if (this.collageFilter != null) {
            queueEvent(new Runnable() {
                public void run() {
                    CollageSurfaceView.this.collageFilter.setTextures(blendInfos);
                    CollageSurfaceView.this.computeViewport();
                    CollageSurfaceView.this.bindCellTextures();
                }
            });
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        AppUtils.logDebug("CameraGLSV", "surfaceDestroyed Start");
        // Captured bitmaps are freed before the surface goes away and shooting restarts at the
        // first cell; the cell textures are not rebuilt later.
        synchronized (this) {
            recycleBitmaps();
            this.currentCell = 0;
        }
        super.surfaceDestroyed(surfaceHolder);
        AppUtils.logDebug("CameraGLSV", "surfaceDestroyed End");
    }
}
