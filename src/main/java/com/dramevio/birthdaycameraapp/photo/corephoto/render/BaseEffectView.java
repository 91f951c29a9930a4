/*
 * Base editor surface that keeps a list of image overlays, a background color or pattern renderer,
 * a text atlas, a sticker atlas and a border renderer that outlines the selected sticker or text
 * item. It renders only on request, splitting each frame into prepareDraw (stickers), drawFrame
 * (background and overlays) and finishDraw (text). Touches go to Selectable, which calls back
 * onTouchDown, onTouchMove and onTouchUp on the object findOverlayAt picked. Work that touches GL
 * objects is posted through queueEvent to the render thread. After onSurfaceCreated sets GL state,
 * onSurfaceChanged sizes the atlases, reloads overlay bitmaps and then signals onReady.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.render;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;

import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.callback.RenderCallback;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.BaseFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.CameraState;
import com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader.BorderFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader.ColorPatternFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.overlay.sticker.StickerAtlas;
import com.dramevio.birthdaycameraapp.photo.corephoto.overlay.sticker.StickerOverlay;
import com.dramevio.birthdaycameraapp.photo.corephoto.overlay.text.TextAtlas;
import com.dramevio.birthdaycameraapp.photo.corephoto.overlay.text.TextOverlay;
import com.dramevio.birthdaycameraapp.photo.corephoto.touch.Selectable;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.EditorItems;
import com.dramevio.birthdaycameraapp.util2.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BaseEffectView extends BaseSurfaceView implements Selectable.TouchListener {
    protected Selectable touchHandler;
    /**
     * Reused holder that moveOverlay copies each touch into, so no new object is needed per move.
     */
    private Selectable.TouchInfo touchPoint;

    /**
     * Holds a BorderFilter from onSurfaceCreated; prepareDraw and finishDraw cast it back to set
     * the outline width.
     */
    protected CameraState borderRenderer;
    /**
     * List order is draw order: drawFrame draws the last element on top, and findOverlayAt
     * searches from the end so the topmost match wins.
     */
    protected List overlays;
    protected CameraState selectedOverlay;

    /**
     * Capacity given to the text atlas, read only when the atlas is first created.
     */
    protected int maxLayers;
    /**
     * Cycles through 0, 1 and 2; reportOverlayState reads its bits.
     */
    private int gestureMode;
    /**
     * Capacity given to the sticker atlas, read only when that atlas is first created.
     */
    protected int maxMaskLayers;
    protected int overlayIdBase;
    /** Texture units of the background, the overlay atlas and the framebuffer texture. */
    protected int bgUnit;
    protected int overlayUnit;
    protected int fboUnit;
    /** Number of texture units the view's filters use. */
    protected int textureCount;

    protected ColorPatternFilter backgroundRenderer;
    /**
     * Stays null until initMaskRenderer, which onSurfaceChanged calls only when more than 8
     * texture units exist.
     */
    protected StickerAtlas maskRenderer;
    /**
     * Stays null until initLayerRenderer runs from onSurfaceChanged or loadLayerImage.
     */
    protected TextAtlas textureRenderer;
    /**
     * Entries looked up by applyOperation for pattern backgrounds.
     */
    protected List operations;

    /**
     * GLSurfaceView requires the client version and config chooser to be set before setRenderer.
     * The chooser asks for 8-bit RGBA, a 16-bit depth buffer and an 8-bit stencil buffer, which
     * CollageBorderView's cell tagging relies on.
     */
    public BaseEffectView(Context context, RenderCallback callback) {
        super(context, callback);

        touchHandler = new Selectable(this);
        touchPoint = new Selectable.TouchInfo();
        gestureMode = 1;

        overlays = new ArrayList();
        maxLayers = 7;
        maxMaskLayers = 8;
        overlayIdBase = 0;

        operations = EditorItems.buildIndexedItems(0);

        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * True for views that only render at a square size; others accept any size.
     */
    public boolean isSquareOnly() {
        return false;
    }

    public void removeMask(CameraState overlay) {
        maskRenderer.removeOverlay(overlay);
    }

    public void removeLayer(CameraState overlay) {
        textureRenderer.removeOverlay(overlay);
    }

    /**
     * Hook called from onTouchDown; it does nothing here.
     */
    public void onOverlayPressed(CameraState overlay, Selectable.TouchInfo touchPoint) {
    }

    /**
     * Places the overlay using the gesture mode and the pointer id, and tells the callback on
     * every move. A render is requested only when placeInRegion returns true.
     */
    public boolean moveOverlay(CameraState overlay, Selectable.TouchEvent touchEvent, Selectable.TouchInfo touchPoint) {
        this.touchPoint.copyFrom(touchPoint);

        boolean overlayHit = overlay.placeInRegion(touchEvent, gestureMode, this.touchPoint.getPointerId());
        callback.onItemMoved(overlay);
        if (overlayHit) {
            requestRender();
        }

        return overlayHit;
    }

    public void swapOverlays(int first, int second) {
        synchronized (overlays) {
            Collections.swap(overlays, first, second);
        }
    }

    /**
     * Steps 1 → 2 → 0 → 1: mode 1 allows rotation only, mode 2 per-axis scaling only, and mode 0
     * neither.
     */
    public void toggleGestureMode() {
        gestureMode = (gestureMode + 1) % 3;
        requestRender();
    }

    /**
     * The top byte picks the action. 0 passes the whole value to the background as a color, so
     * 0x00FF0000 sets a color. 1 looks up operations entry c and sets it as the background's only
     * BlendInfo on the GL thread. Any other top byte is ignored.
     */
    public void applyOperation(final int c) {
        int operationCode = (c >> 24) & 0xFF;

        if (operationCode == 0) {
            backgroundRenderer.setColor(c);
            requestRender();
        } else if (operationCode == 1) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    backgroundRenderer.setTextures(new BlendInfo[]{(BlendInfo) operations.get(c & 0xFFFFFF)});
                    requestRender();
                }
            });
        }
    }

    @Override
    public boolean onTouchMove(Object object, Selectable.TouchEvent touchEvent, Selectable.TouchInfo touchInfo) {
        return moveOverlay((CameraState) object, touchEvent, touchInfo);
    }

    @Override
    public void onTouchUp(Object object, Selectable.TouchEvent touchEvent) {
        reportOverlayState((CameraState) object, touchEvent);
    }

    @Override
    public void onTouchDown(Object object, Selectable.TouchInfo touchInfo) {
        onOverlayPressed((CameraState) object, touchInfo);
    }

    /**
     * Background first, then overlays in list order, so later overlays cover earlier ones.
     */
    @Override
    protected void drawFrame() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);

        backgroundRenderer.draw2();
        synchronized (overlays) {
            Iterator iterator = overlays.iterator();

            while (iterator.hasNext()) {
                CameraState textureOverlay = (CameraState) iterator.next();
                textureOverlay.draw2();
            }
        }
    }

    /**
     * Refreshes the sticker atlas and, unless capturing, outlines the selected sticker by copying
     * its position, scales, rotation and size into the border renderer at a fixed width of 10.
     */
    @Override
    protected void prepareDraw() {
        if (maskRenderer != null) {
            GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
            maskRenderer.updateOverlays();

            if (!captureRequested && selectedOverlay != null && selectedOverlay instanceof StickerOverlay) {
                borderRenderer.setCanvasHeight(viewHeight);
                borderRenderer.setCanvasWidth(viewWidth);
                borderRenderer.setPositionX(selectedOverlay.getPositionX());
                borderRenderer.setPositionY(selectedOverlay.getPositionY());
                borderRenderer.setUserScaleX(selectedOverlay.getUserScaleX());
                borderRenderer.setUserScaleY(selectedOverlay.getUserScaleY());
                borderRenderer.setRotation(selectedOverlay.getRotation());
                borderRenderer.setScaleX(selectedOverlay.getScaleX());
                borderRenderer.setScaleY(selectedOverlay.getScaleY());
                borderRenderer.setWidth(selectedOverlay.getWidth());
                borderRenderer.setHeight(selectedOverlay.getHeight());
                ((BorderFilter) borderRenderer).setSize(10.0f);
                borderRenderer.draw2();
            }
        }
    }

    /**
     * Same as prepareDraw, but for the text atlas and a selected text item.
     */
    @Override
    protected void finishDraw() {
        if (textureRenderer != null) {
            GLES20.glViewport(0, 0, (int) viewWidth, (int) viewHeight);
            textureRenderer.updateOverlays();

            if (!captureRequested && selectedOverlay != null && selectedOverlay instanceof TextOverlay) {
                borderRenderer.setCanvasHeight(viewHeight);
                borderRenderer.setCanvasWidth(viewWidth);
                borderRenderer.setPositionX(selectedOverlay.getPositionX());
                borderRenderer.setPositionY(selectedOverlay.getPositionY());
                borderRenderer.setUserScaleX(selectedOverlay.getUserScaleX());
                borderRenderer.setUserScaleY(selectedOverlay.getUserScaleY());
                borderRenderer.setRotation(selectedOverlay.getRotation());
                borderRenderer.setScaleX(selectedOverlay.getScaleX());
                borderRenderer.setScaleY(selectedOverlay.getScaleY());
                borderRenderer.setWidth(selectedOverlay.getWidth());
                borderRenderer.setHeight(selectedOverlay.getHeight());
                ((BorderFilter) borderRenderer).setSize(10.0f);
                borderRenderer.draw2();
            }
        }
    }

    /**
     * Each file becomes a BaseFilter whose id is the list size at the time, and the first list
     * element becomes the filter that setOperation changes.
     */
    public void addImages(File[] imageFiles) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (imageFiles != null) {
                    for (File imageFile : imageFiles) {
                        overlays.add(new BaseFilter(imageFile.getAbsolutePath(), 0, (int) viewWidth, (int) viewHeight, overlays.size(), 1));
                    }
                    filter = (BaseFilter) overlays.get(0);
                }
            }
        });
    }

    /**
     * Adds the sticker on the GL thread and then asks for a frame.
     */
    public void loadMaskImage(String path) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                Log.i("EditorBaseGLSV", "run: path = " + path);
                if (maskRenderer != null) {
                    maskRenderer.addSticker(path);
                }
                requestRender();
            }
        });
    }

    /**
     * A null path is ignored; a missing text atlas is created with 7 layers before the text is
     * added. Any exception from posting the event is dropped.
     */
    public void loadLayerImage(String path) {
        try {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (path != null) {
                        if (textureRenderer == null) {
                            maxLayers = 7;
                            initLayerRenderer();
                        }
                        textureRenderer.addText(path);
                        requestRender();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * The font name changes on the caller's thread; the atlas re-places the overlay later on the
     * GL thread, and no render is requested here.
     */
    public void updateTextLayer(TextOverlay overlay, String s) {
        overlay.setFontName(s);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                textureRenderer.placeTextOverlay(overlay);
            }
        });
    }

    /**
     * When isSquareOnly() is true, non-square sizes are ignored entirely: 1080×1920 does nothing,
     * while 1080×1080 goes on. The text atlas is set up at once, overlay reloads are queued, and
     * the sticker atlas is set up only with more than 8 texture units.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (!isSquareOnly() || width == height) {
            super.onSurfaceChanged(gl, width, height);
            callback.onSizeChanged(width, height);

            initLayerRenderer();
            createRenderers();

            if (maxTextureUnits > 8) {
                initMaskRenderer();
            }
            requestRender();
        }
    }

    /**
     * Enables back-face culling and source-alpha blending, turns depth testing off, creates fresh
     * background and border renderers for the new context, and rebuilds the buffers of overlays
     * that already exist.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);

        GLES20.glEnable(GLES20.GL_CULL_FACE);

        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        backgroundRenderer = new ColorPatternFilter();
        borderRenderer = new BorderFilter();

        releaseResources();
        callback.onCleared();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchHandler.dispatchTouch(event);
    }

    public void clearOverlays() {
        synchronized (overlays) {
            overlays.clear();
        }
    }

    public void clearSelection() {
        selectedOverlay = null;
    }

    /**
     * Checks text, then stickers, then overlays from last to first. containsPoint gets coordinates
     * relative to the view center: in a 1080×1080 view, a touch at (540, 300) becomes (0, -240).
     * The callback is told only when the selection changes.
     */
    @Override
    public CameraState findOverlayAt(Selectable.TouchInfo touchPoint) {
        CameraState overlayAt = null;
        if (textureRenderer != null) {
            overlayAt = textureRenderer.findOverlayAt(touchPoint);
        }
        if (overlayAt == null && maskRenderer != null) {
            overlayAt = maskRenderer.findOverlayAt(touchPoint);
        }

        if (overlayAt == null) {
            int overlayCount = overlays.size();
            while (--overlayCount >= 0) {
                CameraState overlay = (CameraState) overlays.get(overlayCount);
                if (overlay.containsPoint(touchPoint.getX() - (viewWidth / 2), touchPoint.getY() - (viewHeight / 2))) {
                    overlayAt = overlay;
                    break;
                }
            }
        }

        if (overlayAt != selectedOverlay) {
            selectedOverlay = overlayAt;
            callback.onSelectedItemChanged(overlayAt);
            requestRender();
        }
        return overlayAt;
    }

    // Bit 2 of gestureMode enables scaling, bit 1 enables rotation
    public void reportOverlayState(CameraState overlay, Selectable.TouchEvent touchEvent) {
        // The fourth value is the mean of the two user scales: 1.0 and 2.0 give 1.5.
        touchEvent.setState(overlay.getPositionX(), overlay.getPositionY(), (gestureMode & 2) == 0, (overlay.getUserScaleX() + overlay.getUserScaleY()) / 2.0f, (gestureMode & 2) != 0, overlay.getUserScaleX(), overlay.getUserScaleY(), (gestureMode & 1) != 0, overlay.getRotation());
    }

    /**
     * Does nothing until addImages has set filter or when info is null.
     */
    public void setOperation(BlendInfo[] info) {
        AppUtils.logDebug("EditorBaseGLSV", "setOperation: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (filter != null && info != null) {
                    filter.setTextures(info);
                    requestRender();
                }
            }
        });
    }

    /**
     * Casts every overlay to BaseFilter to rebuild its buffers, then releases the overlays of
     * whichever atlases exist; on the first surface both atlases are still null.
     */
    protected void releaseResources() {

        for (CameraState textureOverlay : (List<CameraState>) overlays) {
            ((BaseFilter) textureOverlay).initBuffers();
        }

        if (textureRenderer != null) {
            textureRenderer.releaseOverlays();
        }
        if (maskRenderer != null) {
            maskRenderer.releaseOverlays();
        }
    }

    /**
     * The end of the list is drawn last, so the overlay ends up on top; an overlay not in the list
     * is not added, but a render is still requested.
     */
    public void bringToFront(CameraState overlay) {
        synchronized (overlays) {
            if (overlays.remove(overlay)) {
                overlays.add(overlays.size(), overlay);
            }
        }
        requestRender();
    }

    /**
     * On the GL thread, resizes and reloads every overlay, then calls onReady once all are loaded.
     */
    protected void createRenderers() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                Iterator iterator = overlays.iterator();

                while (iterator.hasNext()) {
                    CameraState playerOverlay = (CameraState) iterator.next();
                    playerOverlay.setSize((int) viewWidth, (int) viewHeight);
                    playerOverlay.loadBitmap();
                }

                callback.onReady();
            }
        });
    }

    /**
     * Creates the atlas once, but sets up its texture and layout again on every size change.
     */
    protected void initMaskRenderer() {
        if (maskRenderer == null) {
            maskRenderer = new StickerAtlas(maxMaskLayers, getContext());
        }
        maskRenderer.initTexture((int) viewWidth, (int) viewHeight, maxTextureSize);
        maskRenderer.layoutOverlays();
    }

    protected void initLayerRenderer() {
        if (textureRenderer == null) {
            textureRenderer = new TextAtlas(maxLayers, getContext());
        }
        textureRenderer.initTexture((int) viewWidth, (int) viewHeight, maxTextureSize);
        textureRenderer.layoutOverlays();
    }

    /**
     * Index 0 is drawn first, so the overlay ends up beneath the others.
     */
    public void sendToBack(CameraState overlay) {
        synchronized (overlays) {
            if (overlays.remove(overlay)) {
                overlays.add(0, overlay);
            }
        }
        requestRender();
    }


    /**
     * The list and callbacks change only when the list is non-empty. The selection is cleared even
     * if a different overlay was selected, and a render is requested either way.
     */
    public void removeOverlay(CameraState overlay) {
        if (overlays != null && overlays.size() > 0) {
            synchronized (overlays) {
                overlays.remove(overlay);
            }
            callback.onItemDeleted(overlay);
            selectedOverlay = null;
            callback.onSelectedItemChanged(null);
        }
        requestRender();
    }

}
