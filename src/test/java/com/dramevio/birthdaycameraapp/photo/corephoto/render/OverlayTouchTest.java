package com.dramevio.birthdaycameraapp.photo.corephoto.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.dramevio.birthdaycameraapp.blendereffect.EditorTests;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.BaseFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.CameraState;
import com.dramevio.birthdaycameraapp.photo.corephoto.overlay.text.TextOverlay;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.callback.RenderCallback;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * An overlay item on the editor view (1000x800): touches go through Selectable to the view, which
 * moves, scales and turns the item the touch picked; positions are relative to the view centre.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayTouchTest {
    private final List<String> events = new ArrayList<>();
    private BaseEffectView view;
    private BaseFilter item;
    private RenderCallback callback;

    @Before
    public void setUp() {
        callback = new RenderCallback() {
            public void onReady() { }
            public void onBitmapLoaded(Bitmap bitmap) { }
            public void onSizeChanged(int width, int height) { }
            public void onItemMoved(CameraState s) { events.add("moved"); }
            public void onItemDeleted(CameraState s) { events.add("deleted"); }
            public void onSelectedItemChanged(CameraState s) { events.add(s == null ? "deselected" : "selected"); }
            public void onRenderRequested() { }
            public void onCleared() { }
        };
        view = new BaseEffectView(RuntimeEnvironment.getApplication(), callback);
        view.onSurfaceChanged(null, 1000, 800);
        // type 2 loads no bitmap; scale mode 2 stretches the quad to the item's own size
        item = new BaseFilter("", 2, 1000, 800, 0, 2);
        item.setWidth(200);
        item.setHeight(100);
        item.setSize(1000, 800);
        view.overlays.add(item);
    }

    private void touch(int action, float... xy) {
        view.onTouchEvent(EditorTests.touch(action, xy));
    }

    @Test
    public void dragMovesThePickedItemAndItsHitAreaGoesAlong() {
        assertTrue(item.containsPoint(-90, 40));
        assertFalse(item.containsPoint(150, 0));
        touch(MotionEvent.ACTION_DOWN, 500, 400);
        touch(MotionEvent.ACTION_MOVE, 600, 450);
        touch(MotionEvent.ACTION_UP, 600, 450);
        assertEquals(100, item.getPositionX(), 0.01);
        assertEquals(50, item.getPositionY(), 0.01);
        // the hit area is where the item is now, right after the move
        assertTrue(item.containsPoint(150, 0));
        assertFalse(item.containsPoint(-50, 0));
        assertEquals("[selected, moved]", events.toString());
        // a touch beside every item clears the selection
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);
        assertEquals("deselected", events.get(events.size() - 1));
    }

    @Test
    public void twoFingersScaleAndTurnTheItem() {
        touch(MotionEvent.ACTION_DOWN, 500, 400);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 500, 400, 600, 400);
        // second finger swings to the other side at twice the distance: scale 2, half a turn
        touch(MotionEvent.ACTION_MOVE, 500, 400, 300, 400);
        assertEquals(2, item.getUserScaleX(), 0.001);
        assertEquals(2, item.getUserScaleY(), 0.001);
        assertEquals(Math.PI, Math.abs(item.getRotation()), 0.001);
        // the two fingers' midpoint went from (550, 400) to (400, 400)
        assertEquals(-150, item.getPositionX(), 0.01);
        assertTrue(item.containsPoint(-340, 90));
        // back to a full turn, which snaps upright
        touch(MotionEvent.ACTION_MOVE, 500, 400, 600, 401);
        assertEquals(0, item.getRotation(), 0f);
    }

    /** A turn that ends a hair short of a full turn snaps upright, like one a hair past it. */
    @Test
    public void aTurnJustShortOfAFullTurnSnapsUpright() {
        touch(MotionEvent.ACTION_DOWN, 500, 400);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 500, 400, 400, 399);
        touch(MotionEvent.ACTION_MOVE, 500, 400, 400, 401);
        assertEquals(0, item.getRotation(), 0f);
    }

    /** A touch before the surface is sized and the text atlas exists still picks the item. */
    @Test
    public void aTouchBeforeTheSurfaceIsReadyStillPicksTheItem() {
        BaseEffectView fresh = new BaseEffectView(RuntimeEnvironment.getApplication(), callback);
        fresh.viewWidth = 1000;
        fresh.viewHeight = 800;
        fresh.overlays.add(item);
        fresh.onTouchEvent(EditorTests.touch(MotionEvent.ACTION_DOWN, 500, 400));
        assertSame(item, fresh.selectedOverlay);
    }

    @Test
    public void secondGestureModeStretchesOneAxisWithoutTurning() {
        view.toggleGestureMode();
        touch(MotionEvent.ACTION_DOWN, 500, 400);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 450, 400, 550, 400);
        touch(MotionEvent.ACTION_MOVE, 400, 400, 600, 400);
        assertEquals(2, item.getUserScaleX(), 0.001);
        assertEquals(1, item.getUserScaleY(), 0.001);
        assertEquals(0, item.getRotation(), 0f);
    }

    @Test
    public void removingTheSelectedItemTellsTheHostAndClearsTheSelection() {
        touch(MotionEvent.ACTION_DOWN, 500, 400);
        touch(MotionEvent.ACTION_UP, 500, 400);
        view.removeOverlay(item);
        assertTrue(view.overlays.isEmpty());
        assertNull(view.selectedOverlay);
        assertEquals("[selected, deleted, deselected]", events.toString());
    }

    /** Text typed in the editor becomes an item of the text atlas that is picked and dragged. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textBecomesAnItemThatCanBeDraggedAndRemoved() throws Exception {
        view.maxTextureSize = 4096;
        view.onSurfaceChanged(null, 1000, 800);
        view.overlays.clear();
        ImageUtils.initInstance(RuntimeEnvironment.getApplication());
        view.loadLayerImage("Happy birthday");
        // the text is laid out on the GL thread
        for (int i = 0; i < 100 && view.selectedOverlay == null; i++) {
            Thread.sleep(50);
            touch(MotionEvent.ACTION_DOWN, 500, 400);
        }
        CameraState text = view.selectedOverlay;
        assertTrue(text instanceof TextOverlay);
        touch(MotionEvent.ACTION_MOVE, 450, 500);
        touch(MotionEvent.ACTION_UP, 450, 500);
        assertEquals(-50, text.getPositionX(), 0.01);
        assertEquals(100, text.getPositionY(), 0.01);

        view.removeLayer(text);
        touch(MotionEvent.ACTION_DOWN, 450, 500);
        assertNull(view.selectedOverlay);
    }

    @Test
    public void anItemThatWouldLeaveTheCanvasStaysPut() {
        touch(MotionEvent.ACTION_DOWN, 500, 400);
        touch(MotionEvent.ACTION_MOVE, 1100, 400);
        assertEquals(0, item.getPositionX(), 0f);
        assertSame(item, view.selectedOverlay);
    }
}
