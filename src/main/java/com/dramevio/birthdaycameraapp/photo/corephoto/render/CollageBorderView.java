/*
 * Composites a photo collage on the GL thread from an alpha-only mask bitmap that a PathRenderer
 * paints with one alpha level per cell. Each frame the mask is turned into stencil values, one per
 * cell, and every cell is then filled with its overlay's background color and image, while a CPU
 * copy of the same mask maps touch pixels back to cells. setCollage must run first, because it
 * creates the bitmap, canvas, pixel copy and cell count that redrawing, drawing and touch lookup
 * use. Mask changes are posted through queueEvent so that texture uploads run on the render
 * thread.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.GLES20;

import com.dramevio.birthdaycameraapp.photo.corephoto.shapes.PathRenderer;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.callback.RenderCallback;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.CameraState;
import com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader.AlphaThresholdFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader.BitmapFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader.ColorPatternFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.touch.Selectable;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.EditorItems;
import com.dramevio.birthdaycameraapp.util2.AppUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageBorderView extends BaseEffectView {


    /**
     * One byte per pixel copied from collageBitmap; only setCollage fills it, and findOverlayAt
     * reads the cell index from it.
     */
    private ByteBuffer stencilBuffer;

    /**
     * View-sized ALPHA_8 bitmap that collageCanvas draws into and stencilRenderer uploads as its
     * mask.
     */
    private Bitmap collageBitmap;

    /**
     * Assigned on the caller's thread in setCollage but drawn only inside queued events.
     */
    private PathRenderer collage;
    protected ColorPatternFilter fillRenderer;
    protected AlphaThresholdFilter stencilRenderer;
    /**
     * Starts from the stored preference, or 0.02 when none is stored, and is passed to the collage
     * in setCollage and setBorderWidth.
     */
    protected float borderWidth = AppPrefs.getInstance().getFloat("PREF_COLLAGE_BG_BORDER_WIDTH", 0.02f);
    /**
     * Zero-based cell and overlay index of the highlighted cell, or -1 when none; it is drawn into
     * the mask and tagged with stencil value 10.
     */
    protected int selectedIndex = -1;
    protected int textureUnits;
    /**
     * Cell count from the collage; it bounds both stencil loops and may exceed overlays.size(), in
     * which case the extra cells get only the gray fill.
     */
    private int overlayCount;
    private Canvas collageCanvas;

    public CollageBorderView(Context context, RenderCallback callback) {
        super(context, callback);

        // Replaces the list the base constructor already built with the same call.
        operations = EditorItems.buildIndexedItems(0);
    }

    /**
     * Repaints the mask from the collage, adds the selected cell's path and uploads the result
     * again. It needs setCollage to have run, and it does not refresh stencilBuffer.
     */
    private void redrawCollage() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int viewWidth = (int) CollageBorderView.this.viewWidth;
                int viewHeight = (int) CollageBorderView.this.viewHeight;

                AppUtils.logDebug("CollageSGLSV", "drawBorderMark-> width:" + viewWidth + " height:" + viewHeight);
                collage.draw(collageCanvas);

                if (selectedIndex != -1) {
                    collage.drawPath(collageCanvas, selectedIndex);
                }

                // Size is set before the bitmap is attached and loaded, matching the order used in
                // setCollage.
                stencilRenderer.setSize(viewWidth, viewHeight);
                stencilRenderer.setMaskBitmap(collageBitmap);
                stencilRenderer.loadBitmap();
                requestRender();
            }
        });
    }

    /**
     * Cells map to overlays by list position, so swapping moves images between cells; no render is
     * requested here.
     */
    @Override
    public void swapOverlays(int first, int second) {
        Collections.swap(overlays, first, second);
    }

    public void deselect() {
        if (selectedIndex != -1) {
            selectedIndex = -1;
            redrawCollage();
        }
    }

    /**
     * Hands sources out in order to overlays that have no source and stops once sources run out.
     * For example, overlays [a, empty, empty] with sources ["x"] give the second overlay "x" and
     * leave the third empty.
     */
    public void fillEmptySources(String[] sources) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int sourceIndex = 0;
                for (CameraState textureOverlay : (List<CameraState>) overlays) {
                    if (textureOverlay.getSource() == null && sourceIndex < sources.length) {
                        textureOverlay.setSource(sources[sourceIndex++]);
                        textureOverlay.loadBitmap();
                    }
                }
            }
        });
    }

    /**
     * Also true when there are no overlays, since 0 equals 0.
     */
    public boolean allOverlaysEmpty() {
        return getNumOfEmptyOverlays() == overlays.size();
    }

    /**
     * The field changes at once; the mask is rebuilt later on the GL thread, and unlike
     * redrawCollage this path does not draw the selected cell's outline.
     */
    public void setBorderWidth(float width) {
        this.borderWidth = width;

        queueEvent(new Runnable() {
            @Override
            public void run() {
                int viewWidth = (int) CollageBorderView.this.viewWidth;
                int viewHeight = (int) CollageBorderView.this.viewHeight;
                collage.setStrokeScale(width);
                collage.draw(collageCanvas);

                stencilRenderer.setSize(viewWidth, viewHeight);
                stencilRenderer.setMaskBitmap(collageBitmap);
                stencilRenderer.loadBitmap();
                requestRender();
            }
        });
    }

    /**
     * Does nothing unless a cell is selected; otherwise the selected cell's overlay gets the
     * file's absolute path and reloads. file must be non-null.
     */
    public void setSelectedImage(File file) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (selectedIndex >= 0 && selectedIndex < overlays.size()) {
                    CameraState selectedOverlay = (CameraState) overlays.get(selectedIndex);
                    if (selectedOverlay != null) {
                        selectedOverlay.setSource(file.getAbsolutePath());
                        selectedOverlay.loadBitmap();
                    }
                }
            }
        });
    }

    @Override
    protected void drawFrame() {
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        backgroundRenderer.draw2();

        GLES20.glEnable(GLES20.GL_STENCIL_TEST);

        // Clear stencil buffer to 0, below the range of cell indices
        GLES20.glClearStencil(0);
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);

        // With color writes off, the threshold passes below only change stencil values.
        GLES20.glColorMask(false, false, false, false);
        GLES20.glDepthMask(false);

        // Tag each collage cell in the stencil buffer with its 1-based index,
        // picked from the mask by the alpha level index / 256
        for (int index = 1; index <= overlayCount; index++) {
            // GL_ALWAYS with REPLACE writes the reference value wherever a fragment survives, so a
            // pixel reached by several passes keeps the last, highest index.
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, index, -1);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            stencilRenderer.setThreshold(index * 1.0f / 256.0f);
            stencilRenderer.draw2();
        }

        // Tag the selection marked in the mask with stencil value 10
        if (selectedIndex != -1 && !captureRequested) {
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, 10, -1);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            stencilRenderer.setThreshold(0.0390625f);
            stencilRenderer.draw2();
        }

        GLES20.glColorMask(true, true, true, true);
        GLES20.glDepthMask(true);

        // Reset to gray every frame, because the loop leaves the last overlay's background color
        // set.
        fillRenderer.setColor(Color.GRAY);

        // Fill each tagged cell with its background color, then draw its image
        for (int index = 1; index <= overlayCount; index++) {
            // GL_EQUAL limits the fills and the image to pixels tagged with this cell's index.
            GLES20.glStencilFunc(GLES20.GL_EQUAL, index, -1);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);

            // Gray goes down first, so a cell with no overlay stays gray and a translucent
            // background blends over gray.
            fillRenderer.setColor(Color.GRAY);
            fillRenderer.draw2();
            // Stencil values are 1-based and list positions 0-based: stencil 3 selects
            // overlays.get(2).
            int maskIndex = index - 1;
            if (maskIndex < overlays.size()) {
                BitmapFilter overlay = (BitmapFilter) overlays.get(maskIndex);
                fillRenderer.setColor(overlay.getBackgroundColor());
                fillRenderer.draw2();

                // An overlay without a source shows only its background color.
                if (overlay.getSource() != null) {
                    overlay.draw2();
                }
            }
        }

        // Drawn after every image so the red highlight lies on top of the selected cell.
        if (selectedIndex != -1 && !captureRequested) {
            GLES20.glStencilFunc(GLES20.GL_EQUAL, 10, -1);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            fillRenderer.setColor(Color.RED);
            fillRenderer.draw2();
        }

        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
    }

    public float getBorderWidth() {
        return this.borderWidth;
    }

    /**
     * Counts overlays whose source is null; an empty list gives 0.
     */
    public int getNumOfEmptyOverlays() {
        int total = 0;

        for (CameraState textureOverlay : (List<CameraState>) overlays) {
            if (textureOverlay.getSource() == null) {
                ++total;
            }
        }

        return total;
    }

    /**
     * Null entries still add an overlay, with a null path, so list positions keep lining up with
     * collage cells. Ids start at overlayIdBase: with base 5, the first file gets id 5.
     */
    @Override
    public void addImages(File[] imageFiles) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (imageFiles != null) {
                    for (int i = 0; i < imageFiles.length; i++) {
                        String filePath = null;
                        if (imageFiles[i] != null) {
                            filePath = imageFiles[i].getAbsolutePath();
                        }

                        int id = overlayIdBase + i;
                        overlays.add(new BitmapFilter(filePath, (int) viewWidth, (int) viewHeight, id));
                    }
                }
            }
        });
    }

    /**
     * Reads the texture-unit limit and chooses layer counts and the overlay id base before the
     * base setup runs. A device reporting 16 units gets 4 sticker layers and id base 5; with 8 or
     * fewer it keeps id base 4, and onSurfaceChanged then builds no sticker atlas.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] maxUnits = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, maxUnits, 0);
        maxTextureUnits = maxUnits[0];
        maxLayers = 1;
        textureUnits = 2;
        overlayIdBase = 4;

        if (maxTextureUnits > 8) {
            maxMaskLayers = 4;
            overlayIdBase = 5;
        }

        // Built before super.onSurfaceCreated, which creates the background and border renderers.
        stencilRenderer = new AlphaThresholdFilter(textureUnits);
        fillRenderer = new ColorPatternFilter();

        super.onSurfaceCreated(gl, config);
    }

    /**
     * Text items win first, then stickers; a hit on either clears the cell selection. Otherwise
     * the cell under the finger comes from stencilBuffer: a byte of 3 selects overlays.get(2) and
     * sets selectedIndex to 2, while 0 (no cell) clears the selection.
     */
    @Override
    public CameraState findOverlayAt(Selectable.TouchInfo touchPoint) {
        CameraState overlay = textureRenderer != null ? textureRenderer.findOverlayAt(touchPoint) : null;
        if (overlay == null && maskRenderer != null) {
            overlay = maskRenderer.findOverlayAt(touchPoint);
        }

        if (overlay != null) {
            if (selectedIndex != -1) {
                selectedIndex = -1;
                redrawCollage();
            }
        } else {
            int x = (int) touchPoint.getX();
            int y = (int) touchPoint.getY();

            // One byte per pixel: the cell's 1-based index in the mask
            int value = stencilBuffer.get(x + y * (int) viewWidth) & 0xff;
            int index = value - 1;

            if (index >= 0 && index < overlays.size()) {
                overlay = (CameraState) overlays.get(index);

                if (selectedIndex != index) {
                    selectedIndex = index;
                    redrawCollage();
                }
            } else if (selectedIndex != -1) {
                selectedIndex = -1;
                redrawCollage();
            }
        }

        // Only a change of the selected object notifies the callback and requests a render.
        if (overlay != selectedOverlay) {
            selectedOverlay = overlay;
            if (selectedOverlay instanceof BitmapFilter) {
                ((BitmapFilter) selectedOverlay).setCellIndex(selectedIndex);
            }
            callback.onSelectedItemChanged(selectedOverlay);
            requestRender();
        }

        return overlay;
    }

    /**
     * The collage reference is stored at once; the bitmap, canvas, upload and pixel copy are built
     * on the GL thread, where viewWidth and viewHeight must already be positive because
     * createBitmap rejects zero sizes.
     */
    public void setCollage(final PathRenderer collageRenderer) {
        this.collage = collageRenderer;

        queueEvent(new Runnable() {
            @Override
            public void run() {
                int viewWidth = (int) CollageBorderView.this.viewWidth;
                int viewHeight = (int) CollageBorderView.this.viewHeight;

                collageBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ALPHA_8);
                collageBitmap.setHasAlpha(true);

                collageCanvas = new Canvas(collageBitmap);

                collageRenderer.setStrokeScale(borderWidth);
                collageRenderer.setSize(viewWidth, viewHeight);

                collageRenderer.draw(collageCanvas);

                if (selectedIndex != -1) {
                    collageRenderer.drawPath(collageCanvas, selectedIndex);
                }

                stencilRenderer.setSize(viewWidth, viewHeight);
                stencilRenderer.setMaskBitmap(collageBitmap);
                stencilRenderer.loadBitmap();

                // Holds width × height bytes, one per ALPHA_8 pixel, which is the x + y × width
                // layout findOverlayAt reads; 1080 × 1080 gives 1,166,400 bytes.
                stencilBuffer = ByteBuffer.allocate(viewWidth * viewHeight);
                collageBitmap.copyPixelsToBuffer(stencilBuffer);

                overlayCount = collageRenderer.getPathCount();
            }
        });
    }

}
