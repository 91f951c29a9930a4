/*
 * Packs the images of several overlays into one shared GL texture and keeps the list of overlays
 * that draw from it. initTexture must run first: it sizes and creates the texture and resets the
 * packing cursor. Each overlay's bounds go through placeRect, which fills rows left to right and
 * opens a new row below the tallest rect so far. The overlay then uploads its pixels at the slot
 * it was given. When a rect no longer fits, layoutOverlays restarts the cursor and repacks every
 * listed overlay from scratch, and touch lookup and drawing walk the same list.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.overlay.atlas;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.BaseFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.CameraState;
import com.dramevio.birthdaycameraapp.photo.corephoto.overlay.text.TextOverlay;
import com.dramevio.birthdaycameraapp.photo.corephoto.gl.SurfaceUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.touch.Selectable.TouchInfo;

import java.util.ArrayList;
import java.util.List;

public class OverlayAtlas {
    protected Context context;
    /**
     * Packing cursor: next free x in the current row, and with cursorY the top of that row, in
     * texture pixels.
     */
    protected int cursorX;
    protected int cursorY;
    /**
     * View size set by initTexture; half of it is used to centre touch points.
     */
    protected int height;
    /**
     * Raw list of overlays in add order; layoutOverlays casts each entry to SubOverlay, so entries
     * must be of that type.
     */
    protected List overlays;
    protected int pixelFormat;
    /**
     * Height of the tallest rect in the current row; the next row starts this far below cursorY.
     */
    protected int rowHeight;
    protected int textureHeight;
    protected int textureId;
    protected int textureUnit;
    protected int textureWidth;
    protected int width;

    public OverlayAtlas(int textureUnit, Context context) {
        this.textureUnit = textureUnit;
        this.context = context;
        this.overlays = new ArrayList();
    }

    // Packs the rect into the shared texture row by row; on success the rect is moved to its slot.
    protected boolean placeRect(Rect rect) {
        boolean placed = false;
        boolean fits = true;
        int rectWidth = rect.width();
        int rectHeight = rect.height();
        // Room is left in the current row, e.g. texture 2048 wide, cursorX 1800, rect 200 wide;
        // only the remaining height is checked.
        if (this.textureWidth - this.cursorX >= rectWidth) {
            if (this.textureHeight - this.cursorY >= rectHeight) {
                int left = this.cursorX;
                rect.left = left;
                rect.top = this.cursorY;
                this.cursorX = left + rectWidth;
                if (rectHeight > this.rowHeight) {
                    this.rowHeight = rectHeight;
                }
            } else {
                fits = false;
            }
            // When the row lacks height this returns false and leaves the cursor unchanged.
            return fits;
        } else if (this.textureWidth + 0 >= rectWidth) {
            if (this.textureHeight - this.cursorY >= this.rowHeight + rectHeight) {
                placed = true;
            }
            if (!placed) {
                return false;
            }
            rect.left = 0;
            int rowTop = this.cursorY;
            int currentRowHeight = this.rowHeight;
            rect.top = rowTop + currentRowHeight;
            this.cursorX = rectWidth;
            this.cursorY = rowTop + currentRowHeight;
            this.rowHeight = rectHeight;
            return placed;
        } else {
            // A rect wider than the texture never fits.
            return false;
        }
    }

    public void updateOverlays() {
        for (CameraState overlay : (List<CameraState>) this.overlays) {
            overlay.draw2();
        }
    }

    public CameraState findOverlayAt(TouchInfo touchInfo) {
        if (this.overlays == null) {
            return null;
        }
        // Walks back from the last added overlay, so the most recently added one under the point
        // wins.
        for (int size = this.overlays.size() - 1; size >= 0; size--) {
            CameraState baseFilter = (CameraState) this.overlays.get(size);
            // Shifts the touch point by half the view size, giving coordinates centred on the
            // view.
            if (baseFilter.containsPoint(touchInfo.getX() - this.width / 2, touchInfo.getY() - this.height / 2)) {
                return baseFilter;
            }
        }
        return null;
    }

    public void releaseOverlays() {
        for (CameraState overlay : (List<CameraState>) this.overlays) {
            ((BaseFilter) overlay).release();
        }
    }

    public void initTexture(int viewWidth, int viewHeight, int maxTextureSize) {
        // Uses half the GL limit unless the view is larger, e.g. limit 4096 gives 2048 for a
        // 1080x1920 view but 4096 for a 2160-wide view.
        this.textureWidth = maxTextureSize / 2;
        this.textureHeight = this.textureWidth;
        if (this.textureWidth < viewWidth || this.textureHeight < viewHeight) {
            this.textureHeight = maxTextureSize;
            this.textureWidth = maxTextureSize;
        }
        this.width = viewWidth;
        this.height = viewHeight;
        int oldTextureId = this.textureId;
        // Re-init deletes the old texture; the cursor reset below then treats the new one as
        // empty.
        if (oldTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{oldTextureId}, 0);
        }
        // This selects the overlay's texture unit.
        GLES20.glActiveTexture(this.textureUnit + GLES20.GL_TEXTURE0);
        this.textureId = SurfaceUtils.createEmptyTexture(this.textureWidth, this.textureHeight, this.pixelFormat);
        this.cursorX = 0;
        this.cursorY = 0;
        this.rowHeight = 0;
    }

    public void layoutOverlays() {
        this.cursorX = 0;
        this.cursorY = 0;
        this.rowHeight = 0;
        // Overlays whose getBounds returns null stay out of the texture, and those that no longer
        // fit are skipped without error.
        for (CameraState baseFilter : (List<CameraState>) this.overlays) {
            Rect bounds = ((SubOverlay) baseFilter).getBounds();
            if (bounds != null) {
                // Sets each overlay's canvas to the view size before repacking.
                baseFilter.setCanvasHeight(this.height);
                baseFilter.setCanvasWidth(this.width);
                if (placeRect(bounds)) {
                    ((SubOverlay) baseFilter).uploadTexture(this.textureId, bounds.left, bounds.top);
                }
            }
        }
    }

    public void placeTextOverlay(TextOverlay textOverlay) {
        Rect bounds = textOverlay.getBounds();
        if (bounds != null) {
            if (placeRect(bounds)) {
                textOverlay.uploadTexture(this.textureId, bounds.left, bounds.top);
            } else {
                // On failure the whole atlas is repacked; this call does not retry the given text.
                layoutOverlays();
            }
        }
    }

    public void removeOverlay(CameraState baseFilter) {
        // Only drops the overlay from the list; its slot stays occupied until the next repack.
        this.overlays.remove(baseFilter);
    }
}
