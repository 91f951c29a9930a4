/*
 * Renders a grid collage in which each overlay is drawn inside its own layout cell, sized from
 * fractional cell bounds scaled to the view. The layout supplies those bounds, and overlays are
 * matched to cells by list position. drawFrame paints the background, then for each cell a color
 * fill, the image and a rounded-corner mask, and finally a border around the selected cell. Work
 * that touches overlays or GL state goes through queueEvent so it runs on the GL thread.
 * findOverlayAt sets selectedIndex, which drawFrame and setImageFile later read.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.EditorItems;
import com.dramevio.birthdaycameraapp.photo.corephoto.touch.Selectable;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.callback.RenderCallback;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.AbstractLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.RowsLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.shape.PathShape;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.BaseFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.CameraState;
import com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader.BorderFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader.ColorPatternFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader.FitSizeFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader.RoundedCornerFilter;

import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws overlays into cells taken from a PathShape layout. Item i goes in cell i, so list order and
 * layout order must match.
 */
public class CollageView extends BaseEffectView {

    /**
     * Created in onSurfaceCreated, so it is null until the surface exists; applyOperation gives it
     * the same color or pattern as the background.
     */
    protected RoundedCornerFilter roundedCorner;
    protected ColorPatternFilter colorPattern;
    /**
     * Index of the touched layout cell, or -1 when none; the selection border is drawn only when
     * it is 0 or more.
     */
    protected int selectedIndex;
    /**
     * Fraction handed to the layout as its stroke scale; borderRadius is likewise a fraction,
     * later scaled by view and cell width.
     */
    protected float borderWidth;
    protected float borderRadius;
    protected PathShape layout;

    public CollageView(Context context, RenderCallback callback) {
        super(context, callback);
        borderWidth = AppPrefs.getInstance().getFloat("PREF_COLLAGE_BG_BORDER_WIDTH", .02f);
        borderRadius = AppPrefs.getInstance().getFloat("PREF_COLLAGE_BG_BORDER_RADIUS", .02f);
        layout = new RowsLayout(new int[]{1});
        // Pattern operations in applyOperation are looked up in this list by the low 24 bits of
        // the option.
        operations = EditorItems.buildIndexedItems(0);
        // -1 means no cell is selected, so no border is drawn at first.
        selectedIndex = -1;
    }

    @Override
    public void onOverlayPressed(CameraState filter, Selectable.TouchInfo touchInfo) {

    }

    @Override
    public void swapOverlays(int src, int dst) {
        Collections.swap(overlays, src, dst);
        // Re-running createRenderers resizes both swapped items to the cells at their new
        // positions and reloads their images.
        createRenderers();
    }

    @Override
    public void applyOperation(final int option) {
        // the top byte picks a plain color (0) or a pattern operation (1) indexed by the low 24 bits
        int category = (option >> 24) & 255;
        if (category == 0) {
            backgroundRenderer.setColor(option);
            roundedCorner.setColor(option);
            requestRender();
        } else if (category == 1) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    // The same index is read for both renderers, so if the lookup or cast throws,
                    // neither changes and no render is requested.
                    try {
                        backgroundRenderer.setTextures(new BlendInfo[]{(BlendInfo) operations.get(option & 0x00ffffff)});
                        roundedCorner.setTextures(new BlendInfo[]{(BlendInfo) operations.get(option & 0x00ffffff)});
                        requestRender();
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    public void setImagePaths(final String[] paths) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Paths fill only items without a source, in list order, and i advances only when
                // a path is used. With overlays [set, empty, empty] and paths [p, q, r], the empty
                // items get p and q and r is unused.
                int i = 0;
                for (CameraState filter : (List<CameraState>) overlays) {
                    if (filter.getSource() == null && i < paths.length) {
                        filter.setSource(paths[i]);
                        filter.loadBitmap();
                        i++;
                    }
                }
            }
        });
    }

    public boolean isAllEmpty() {
        // Also true when there are no overlays, since 0 equals 0.
        return getNumOfEmptyOverlays() == overlays.size();
    }

    public void requestRedrawAll() {
        if (overlays != null) {
            for (CameraState filter : (List<CameraState>) overlays) {
                ((FitSizeFilter) filter).requestRedraw();
            }
        }
    }

    /**
     * The index is taken and checked on the calling thread, then checked again on the GL thread
     * before the item is read.
     */
    public void setImageFile(final File file) {
        // The index is copied now because a later touch can change selectedIndex before the queued
        // runnable runs.
        final int index = selectedIndex;
        if (index >= 0 && index < overlays.size()) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (index >= overlays.size()) {
                        return;
                    }
                    CameraState filter = (CameraState) overlays.get(index);
                    if (filter != null) {
                        filter.setSource(file.getAbsolutePath());
                        filter.loadBitmap();
                    }
                }
            });
        }
    }

    public void relayoutItems() {
        // Runs only when item count equals cell count; otherwise no size changes.
        if (overlays != null && overlays.size() == layout.getPathCount()) {
            for (int i = 0; i < layout.getPathCount(); i++) {
                RectF bounds = layout.getBounds(i);
                CameraState filter = (CameraState) overlays.get(i);
                // bounds.right and bounds.bottom act as width and height fractions: right 0.5 on a
                // 1080-pixel view gives width 540.
                filter.setSize((int) (viewWidth * bounds.right), (int) (viewHeight * bounds.bottom));
            }
        }
    }

    @Override
    public void onTouchDown(Object item, Selectable.TouchInfo touchInfo) {
        onOverlayPressed((CameraState) item, touchInfo);
    }

    @Override
    public void drawFrame() {
        // Full-view viewport for the background; each cell below sets its own viewport.
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        backgroundRenderer.draw2();

        for (int i = 0; i < overlays.size(); i++) {
            FitSizeFilter filter = (FitSizeFilter) overlays.get(i);
            RectF bounds = layout.getBounds(i);
            // left and top are offsets and right and bottom are sizes. With viewWidth 1000, left
            // 0.5 and right 0.5, the cell starts at x 500 and is 500 wide.
            float width = bounds.right * viewWidth;
            float height = bounds.bottom * viewHeight;
            // Cells with zero size are skipped.
            if (width > 0 && height > 0) {
                GLES20.glViewport((int) (bounds.left * viewWidth), (int) (bounds.top * viewHeight), (int) width,
                        (int) height);
                // Each pass draws over the one before, so the fill sits under the image and the
                // corner mask lies on top.
                colorPattern.setColor(filter.getBackgroundColor());
                colorPattern.draw2();
                filter.draw2();
                // The shorter side is given relative to the longer: a 600x300 cell gives
                // setSize(0.5, 1) and a 300x600 cell gives setSize(1, 0.5).
                if (width > height) {
                    roundedCorner.setSize(height / width, 1.0f);
                } else {
                    roundedCorner.setSize(1.0f, width / height);
                }
                // The radius is made relative to the cell width: 0.02 on a 1000-wide view with a
                // 500-wide cell gives 0.04.
                roundedCorner.setRadius((borderRadius * viewWidth) / width);
                roundedCorner.draw2();
            }
        }
        // Skipped while a capture is requested, so the border stays out of the captured frame.
        if (!captureRequested && selectedIndex >= 0) {
            RectF bounds = layout.getBounds(selectedIndex);
            float width = bounds.right * viewWidth;
            float height = bounds.bottom * viewHeight;
            if (width > 0 && height > 0) {
                int padding = 10;
                // The viewport grows by 10 pixels on each side: a 500x400 cell at (0, 0) gives a
                // viewport of (-10, -10, 520, 420).
                GLES20.glViewport((int) (bounds.left * viewWidth) - padding, (int) (bounds.top * viewHeight) - padding, (int) width + padding * 2,
                        (int) height + padding * 2);
                borderRenderer.setCanvasHeight(viewHeight);
                borderRenderer.setCanvasWidth(viewWidth);
                borderRenderer.setWidth(width);
                borderRenderer.setHeight(height);
                // borderRenderer's transform is reset each frame so the border fills the padded
                // viewport unrotated and fully opaque.
                borderRenderer.setOffsetX(0);
                borderRenderer.setOffsetY(0);
                borderRenderer.setScaleX(1);
                borderRenderer.setScaleY(1);
                borderRenderer.setRotation(0);
                borderRenderer.setAlpha(1);
                borderRenderer.setCornerRadius(1);
                ((BorderFilter) borderRenderer).setBorderStyle(9);
                borderRenderer.draw2();
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] out = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, out, 0);
        maxTextureUnits = out[0];
        // Unit 1 is the background. Item ids start at overlayIdBase, 3 if the GPU has more than 8 units
        // (unit 2 is the overlay), otherwise 2.
        bgUnit = 1;
        if (maxTextureUnits > 8) {
            overlayUnit = 2;
            overlayIdBase = 3;
        } else {
            overlayIdBase = 2;
        }
        // Both filters are built before super.onSurfaceCreated, on the GL thread.
        roundedCorner = new RoundedCornerFilter();
        colorPattern = new ColorPatternFilter();
        super.onSurfaceCreated(gl, config);
    }

    @Override
    public CameraState findOverlayAt(Selectable.TouchInfo info) {
        // Selection is cleared on every touch; when the texture or mask renderer reports a hit,
        // selectedIndex stays -1 and no cell border is drawn.
        selectedIndex = -1;
        CameraState result = textureRenderer != null ? textureRenderer.findOverlayAt(info) : null;
        if (result == null && maskRenderer != null)
            result = maskRenderer.findOverlayAt(info);

        if (result == null) {
            // The hit test takes coordinates as fractions of the view: a touch at x 270 on a
            // 1080-wide view becomes 0.25.
            selectedIndex = layout.hitTest(info.getX() / viewWidth, info.getY() / viewHeight);
            if (selectedIndex >= 0) {
                result = (CameraState) overlays.get(selectedIndex);
            }
        }
        // The callback and redraw fire only when the selected object changes.
        if (result != selectedOverlay) {

            selectedOverlay = result;

            // A result from the texture or mask renderer would pass -1 here, but only
            // FitSizeFilter results get a cell index.
            if (result instanceof FitSizeFilter) {
                ((FitSizeFilter) result).setCellIndex(selectedIndex);
            }

            callback.onSelectedItemChanged(selectedOverlay);
            requestRender();
        }
        return selectedOverlay;
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getNumOfEmptyOverlays() {
        int count = 0;
        for (CameraState filter : (List<CameraState>) overlays) {
            if (filter.getSource() == null) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void addImages(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        // A null file yields an item with no source, which getNumOfEmptyOverlays
                        // counts and setImagePaths can fill later.
                        final String imagePath = files[i] != null ? files[i].getAbsolutePath() : null;
                        // Ids are consecutive from the class's overlayIdBase, and file i takes layout
                        // cell i. The layout needs at least as many cells as there are files.
                        int overlayIdBase = CollageView.this.overlayIdBase + i;
                        RectF bounds = layout.getBounds(i);
                        FitSizeFilter filter = new FitSizeFilter(imagePath, (int) (viewWidth * bounds.right),
                                (int) (viewHeight * bounds.bottom), overlayIdBase);
                        overlays.add(filter);
                        // filter always points at the first overlay, reassigned on each pass.
                        CollageView.this.filter = (BaseFilter) overlays.get(0);
                    }
                }
            }
        });
    }

    public void setBorderRadius(float value) {
        borderRadius = value;
    }

    public void setBorderWidth(float value) {
        borderWidth = value;
        // The layout is reset after the stroke scale changes so its cells are recomputed with the
        // new width.
        layout.setStrokeScale(borderWidth);
        layout.reset();
    }

    public void setCurIndex(int curIndex) {
        // No range check is made here; drawFrame passes this value straight to layout.getBounds.
        selectedIndex = curIndex;
    }

    public void setLayout(BlendInfo layout) {
        // The BlendInfo must be an AbstractLayout, or the cast throws ClassCastException; the
        // current border width is then applied to the new layout.
        this.layout = (AbstractLayout) layout;
        this.layout.setStrokeScale(borderWidth);
        this.layout.reset();
    }

    @Override
    public void createRenderers() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Each item takes the cell matching its position in the list, then reloads its
                // image, and onReady fires after all overlays are done.
                int i = 0;
                for (CameraState filter : (List<CameraState>) overlays) {
                    RectF bounds = layout.getBounds(i);
                    filter.setSize((int) (viewWidth * bounds.right), (int) (viewHeight * bounds.bottom));
                    filter.loadBitmap();
                    i++;
                }
                // onReady is called on the GL thread only after every overlay has been resized and
                // reloaded.
                callback.onReady();
            }
        });
    }
}
