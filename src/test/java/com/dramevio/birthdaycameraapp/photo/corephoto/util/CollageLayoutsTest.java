package com.dramevio.birthdaycameraapp.photo.corephoto.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.dramevio.birthdaycameraapp.photo.corephoto.layout.AbstractLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.CollageLayout5B;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.CollageLayout6C;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.RowsLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.shapes.PathRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageLayoutsTest {

    private static final int W = 1080;
    private static final int H = 1350;

    /**
     * Every grid for n photos has n cells that lie inside the frame, do not overlap, and a touch at
     * a cell's centre (screen y, top down) finds that cell, as CollageView's cell picking does.
     */
    @Test
    public void gridsPerCellCountLayTheirCellsInsideTheFrame() {
        for (int n = 1; n <= 6; n++) {
            List layouts = CollageLayouts.createLayouts(n);
            assertFalse("no grid for " + n, layouts.isEmpty());
            for (Object o : layouts) {
                AbstractLayout layout = (AbstractLayout) o;
                String name = layout.getClass().getSimpleName();
                assertEquals(name, n, layout.getPathCount());
                RectF[] px = new RectF[n];
                for (int i = 0; i < n; i++) {
                    RectF cell = layout.getBounds(i);
                    // left, top, width, height as fractions; GL viewport rows count from the bottom
                    px[i] = new RectF(cell.left * W, cell.top * H, (cell.left + cell.right) * W, (cell.top + cell.bottom) * H);
                    assertTrue(name + " cell " + i + " " + px[i], px[i].left >= 0 && px[i].top >= 0
                            && px[i].right <= W && px[i].bottom <= H && px[i].width() > 0 && px[i].height() > 0);
                    for (int j = 0; j < i; j++) {
                        RectF a = new RectF(px[i]);
                        a.inset(0.5f, 0.5f);
                        assertFalse(name + " cells " + j + "/" + i + " overlap", RectF.intersects(a, px[j]));
                    }
                    float touchX = px[i].centerX() / W;
                    float touchY = 1f - px[i].centerY() / H;
                    assertEquals(name + " hit " + i, i, layout.hitTest(touchX, touchY));
                }
            }
        }
        assertTrue(CollageLayouts.createLayouts(7).isEmpty());
    }

    /** Rows stack along y, a tall centre cell sits mid-frame, and a column of cells leaves no hole. */
    @Test
    public void gridCellsLineUpInRowsAndColumns() {
        RowsLayout rows = new RowsLayout(new int[]{1, 2});
        assertEquals(rows.getBounds(1).top, rows.getBounds(2).top, 1e-5f);
        assertTrue(rows.getBounds(2).left > rows.getBounds(1).left);
        RectF centre = new CollageLayout5B().getBounds(2);
        assertEquals(1f, centre.top + (centre.top + centre.bottom), 1e-4f);
        assertEquals(2, new CollageLayout5B().hitTest(0.5f, 0.24f));
        assertEquals(1, new CollageLayout6C().hitTest(0.25f, 1f - 0.29f));
    }

    /**
     * A template draws each of its n paths with alpha = its number, which CollageBorderView reads
     * back to find the cell under a touch: every number shows up and nothing else is drawn.
     */
    @Test
    public void templatesPerPathCountTagEachPathOnTheCanvas() {
        for (int n = 1; n <= 5; n++) {
            List templates = CollageLayouts.createTemplates(n);
            assertFalse(templates.isEmpty());
            for (Object o : templates) {
                PathRenderer template = (PathRenderer) o;
                template.setSize(300, 200);
                template.setStrokeScale(0.01f);
                assertEquals(n, template.getPathCount());
                Bitmap canvas = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
                template.draw(new Canvas(canvas));
                int[] pixels = new int[n + 1];
                for (int y = 0; y < 200; y += 2) {
                    for (int x = 0; x < 300; x += 2) {
                        int tag = canvas.getPixel(x, y) >>> 24;
                        assertTrue(template.getClass().getSimpleName() + " tag " + tag, tag <= n);
                        pixels[tag]++;
                    }
                }
                for (int k = 1; k <= n; k++) {
                    assertTrue(template.getClass().getSimpleName() + " path " + k, pixels[k] > 100);
                }
            }
        }
        assertTrue(CollageLayouts.createTemplates(6).isEmpty());
    }
}
