package com.dramevio.birthdaycameraapp.classes;

import static org.junit.Assert.*;

import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.dramevio.birthdaycameraapp.AppState;
import com.dramevio.birthdaycameraapp.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageGeometryTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        AppState.borderRatio = 0.02f;
    }

    @After
    public void close() {
        controller.destroy();
    }

    private static void size(BaseGridLayout grid, int w, int h) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, w, h);
    }

    private static View cell(BaseGridLayout grid, int n) {
        return ((ViewGroup) grid.getChildAt(2)).getChildAt(n);
    }

    @Test
    public void gridCellsSitBetweenTheCutsWithHalfAGapEachSide() {
        OverlayContainer grid = new OverlayContainer(activity);
        grid.setGridNumber(7); // three columns, cuts at 1/3 and 2/3
        size(grid, 900, 600);
        // gap = 0.02 * 900 = 18: outer edges 18, each side of a cut 9
        View left = cell(grid, 0), middle = cell(grid, 1), right = cell(grid, 2);
        assertEquals(18, left.getLeft());
        assertEquals(18, left.getTop());
        assertEquals(600 - 18, left.getBottom());
        assertEquals(300 - 9, left.getRight());
        assertEquals(300 + 9, middle.getLeft());
        assertEquals(600 - 9, middle.getRight());
        assertEquals(900 - 18, right.getRight());

        grid.setLineThickness(0.1f);
        size(grid, 900, 600);
        assertEquals(90, cell(grid, 0).getLeft());
        assertEquals(300 + 45, cell(grid, 1).getLeft());
    }

    @Test
    public void gridHitTestFindsTheCellOrTheGap() {
        OverlayContainer grid = new OverlayContainer(activity);
        grid.setGridNumber(4); // left half, right half cut into top and bottom
        size(grid, 1000, 1000);
        assertEquals(0, grid.findCellIndex(new Point(100, 900)));
        assertEquals(1, grid.findCellIndex(new Point(800, 100)));
        assertEquals(2, grid.findCellIndex(new Point(800, 900)));
        assertEquals(-1, grid.findCellIndex(new Point(500, 300)));  // on the vertical line
        assertEquals(-1, grid.findCellIndex(new Point(800, 500)));  // on the horizontal line
        assertEquals(-1, grid.findCellIndex(new Point(5, 5)));      // outer border
    }

    @Test
    public void shapePiecesAreMaskedAtTheirBoundsAndHitTested() {
        ShapeCollage shapes = new ShapeCollage(activity);
        shapes.setGridNumber(256 + 7); // a band top and bottom, a rectangle cut out of them in the middle
        size(shapes, 1000, 1000);
        List pieces = MaskShape.buildShapes(7);
        assertEquals(pieces.size(), ((ViewGroup) shapes.getChildAt(2)).getChildCount());
        // piece 2 is createRectVertices(0.2, 0.25, 0.8, 0.75), inset half a border (10) on every side
        RectF bounds = ((MaskShape) pieces.get(2)).getBounds();
        assertEquals(new RectF(210, 260, 790, 740), bounds);
        View middle = cell(shapes, 2);
        assertEquals(210, middle.getLeft());
        assertEquals(580, middle.getWidth());
        assertEquals(0, shapes.findCellIndex(new Point(500, 100)));
        assertEquals(1, shapes.findCellIndex(new Point(500, 900)));
        assertEquals(2, shapes.findCellIndex(new Point(500, 500)));
        assertEquals(-1, shapes.findCellIndex(new Point(500, 250))); // the border around the middle
        assertEquals(-1, shapes.findCellIndex(new Point(3, 500)));   // the outer border
    }

    /** On a wide view the round middle piece stays round, so a point right of it hits the right half. */
    @Test
    public void shapeHitTestKeepsTheViewsAspectRatio() {
        ShapeCollage shapes = new ShapeCollage(activity);
        shapes.setGridNumber(256 + 9); // left and right halves with a circle over the middle
        size(shapes, 1200, 600);
        assertEquals(1, shapes.findCellIndex(new Point(800, 300)));
        assertEquals(2, shapes.findCellIndex(new Point(600, 300)));
    }

    /** The placeholder shown for an empty cell is fitted to cover the view, not zoomed beyond that. */
    @Test
    public void emptyCellPlaceholderIsScaledJustToCoverTheView() {
        MaskedZoomImageView image = new MaskedZoomImageView(activity);
        image.setImageBitmap(null); // no photo yet: AppState.addImageBitmap stands in
        int w = image.getDrawable().getIntrinsicWidth(), h = image.getDrawable().getIntrinsicHeight();
        image.layout(0, 0, 3 * w, 3 * h);
        assertEquals(3, image.getScale(), 0.001);
    }
}
