/*
 * Draws the current photo filter through a mirror style, scaling the image so it covers one grid
 * cell and letting the user pan the crop window. Style changes, surface changes and newly added
 * images set layoutDirty. drawFrame recomputes the layout when it is flagged, then passes the
 * offsets and frame sizes to the filter. An empty-space touch resolves to idleTarget in
 * findOverlayAt, which saves the start offset; moveOverlay then adds the drag and clamps.
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto.view;

import android.content.Context;
import android.opengl.GLES20;

import com.dramevio.birthdaycameraapp.photo.corephoto.render.BaseEffectView;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.callback.RenderCallback;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.BaseFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.CameraState;
import com.dramevio.birthdaycameraapp.photo.corephoto.touch.Selectable;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.option.MirrorPhotoOption;
import com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter.MirrorStyle;
import com.dramevio.birthdaycameraapp.util2.AppUtils;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

public class MirrorRenderer extends BaseEffectView {
    /**
     * Set by setOperation; updateLayout needs it non-null once an image has a size.
     */
    private MirrorStyle mirrorStyle;
    /**
     * Top-left of the crop window in texture units, clamped to the range 0 through the max values.
     */
    private float offsetX, offsetY;
    /**
     * Each is 1 minus the matching fraction and is never negative, since each fraction is at most
     * 1.
     */
    private float maxOffsetX, maxOffsetY;
    private float fractionWidth, fractionHeight;
    /**
     * styleSize holds the row count, which splits viewWidth; styleScale holds the column count,
     * which splits viewHeight.
     */
    private float styleSize, styleScale;
    protected float imageWidth, imageHeight;
    /**
     * Set when the image, surface size or style changes; cleared by a completed layout.
     */
    private boolean layoutDirty;
    /**
     * Offset at the moment an empty-space touch began; moveOverlay adds the drag delta to it.
     */
    private float dragStartX, dragStartY;
    public MirrorRenderer(Context context, RenderCallback callback) {
        super(context, callback);
    }

    private void clampOffset() {
        if (offsetX > maxOffsetX) {
            offsetX = maxOffsetX;
        }

        if (offsetX < 0) {
            offsetX = 0;
        }

        if (offsetY > maxOffsetY) {
            offsetY = maxOffsetY;
        }

        if (offsetY < 0) {
            offsetY = 0;
        }
    }

    private void updateLayout() {
        // Any recompute re-centres the crop and discards an earlier pan, so it runs only when
        // flagged.
        if (!layoutDirty) {
            return;
        }

        imageHeight = filter.getHeight();
        imageWidth = filter.getWidth();
        // Returning before layoutDirty is cleared makes the next frame retry once the image has a
        // size.
        if (imageWidth == 0 || imageHeight == 0) {
            return;
        }

        styleScale = mirrorStyle.getColumnCount();
        styleSize = mirrorStyle.getRowCount();
        // Fit the image to one mirror cell and crop the rest, centered
        float rW = viewWidth / styleSize;
        float rH = viewHeight / styleScale;
        float textureWidth;
        float textureHeight;
        // Example: a 1000x1000 view with 1 column and 2 rows gives rW 500 and rH 1000. For a
        // 4000x3000 image, 2 >= 1.33 picks the first branch, so textureHeight is 1000 and
        // textureWidth is 3000*1000/4000 = 750.
        if (rH >= rW) {
            if (rH / rW >= imageWidth / imageHeight) {
                textureHeight = rH;
                textureWidth = imageHeight * rH / imageWidth;
            } else {
                textureWidth = rW;
                textureHeight = imageWidth * rW / imageHeight;
            }
        } else {
            if (rW / rH > imageHeight / imageWidth) {
                textureWidth = rW;
                textureHeight = imageWidth * rW / imageHeight;
            } else {
                textureHeight = rH;
                textureWidth = imageHeight * rH / imageWidth;
            }
        }

        // Each branch makes the texture cover the cell, which keeps both fractions within 0 to 1.
        // The example gives fractionWidth 0.667 and fractionHeight 1, so offsetX starts centred at
        // 0.167 and there is no vertical pan room.
        fractionWidth = rW / textureWidth;
        fractionHeight = rH / textureHeight;
        offsetX = (1 - fractionWidth) / 2;
        offsetY = (1 - fractionHeight) / 2;
        maxOffsetX = 1 - fractionWidth;
        maxOffsetY = 1 - fractionHeight;
        clampOffset();

        layoutDirty = false;
        AppUtils.logDebug("MirrorGLSV", "sX: " + offsetX + " sY:" + offsetY + " fW:" + fractionWidth + " fH:" + fractionHeight);
    }

    @Override
    public boolean moveOverlay(CameraState target, Selectable.TouchEvent event, Selectable.TouchInfo info) {
        // Only an empty-space touch pans; the delta is turned into texture units by dividing by
        // the view size, added to the offset saved in findOverlayAt, then clamped.
        if (target == idleTarget) {
            offsetX = dragStartX + event.getDeltaX() / viewWidth;
            offsetY = dragStartY + event.getDeltaY() / viewHeight;
            clampOffset();
            requestRender();
        } else {
            super.moveOverlay(target, event, info);
        }

        return true;
    }

    @Override
    public boolean onTouchMove(Object target, Selectable.TouchEvent event, Selectable.TouchInfo info) {
        // target must be a CameraState, or the cast throws.
        return moveOverlay((CameraState) target, event, info);
    }

    @Override
    protected void drawFrame() {
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (filter != null) {
            updateLayout();
            filter.setOffsetX(offsetX);
            filter.setOffsetY(offsetY);
            // In the example, the frame is 1*1 = 1 high and 0.667*2 = 1.333 wide.
            filter.setFrameHeight(fractionHeight * styleScale);
            filter.setFrameWidth(fractionWidth * styleSize);
            filter.draw2();
        }
    }

    @Override
    public boolean isSquareOnly() {
        return false;
    }

    @Override
    public void addImages(final File[] files) {
        // Queued onto the render thread so the filter list and filter change on the same
        // thread that draws.
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                // One option per image; a missing file aborts loading
                for (int i = 0; i < files.length; i++) {
                    // If the first file is null, filter and layoutDirty stay unchanged.
                    if (files[i] == null) {
                        return;
                    }

                    MirrorPhotoOption op = new MirrorPhotoOption(files[i].getAbsolutePath(), (int) viewWidth, (int) viewHeight, i);
                    overlays.add(op);
                }

                // First one is default selected
                filter = (BaseFilter) overlays.get(0);
                // The new filter's image size feeds the layout, so the layout is recomputed on the
                // next frame.
                layoutDirty = true;
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // A new view size changes the cell size.
        layoutDirty = true;
        super.onSurfaceChanged(gl, width, height);
    }

    // Stand-in target for touches on empty space; dragging it pans the image
    private BaseFilter idleTarget = new BaseFilter("", 0, 0, 1) {
        @Override
        public void loadBitmap() {
        }

        @Override
        public void releaseTextures() {
        }

        @Override
        public void draw2() {
        }
    };

    @Override
    public CameraState findOverlayAt(Selectable.TouchInfo info) {
        // Mask overlays are checked before texture overlays; the first hit wins.
        CameraState target = maskRenderer != null ? maskRenderer.findOverlayAt(info) : null;
        if ((target == null) && (textureRenderer != null)) {
            target = textureRenderer.findOverlayAt(info);
        }

        // No overlay was hit, so save the offset; a drag then pans from it.
        if (target == null) {
            dragStartX = offsetX;
            dragStartY = offsetY;
            target = idleTarget;
        }

        if (target != selectedOverlay) {
            selectedOverlay = target;
            CameraState.notifySelected(target);
            requestRender();
        }

        return target;
    }

    @Override
    public void setOperation(BlendInfo[] operations) {
        // Adopts the first MirrorStyle that differs from the current one and flags a relayout; the
        // array goes to super either way.
        for (BlendInfo blendInfo : operations) {
            if (blendInfo instanceof MirrorStyle) {
                if (mirrorStyle == null || mirrorStyle != blendInfo) {
                    layoutDirty = true;
                    mirrorStyle = (MirrorStyle) blendInfo;
                    break;
                }
            }
        }

        super.setOperation(operations);
    }
}
