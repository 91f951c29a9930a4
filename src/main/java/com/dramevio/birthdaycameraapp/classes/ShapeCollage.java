package com.dramevio.birthdaycameraapp.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.dramevio.birthdaycameraapp.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * Collage of shape layouts 256 to 319: the pieces of MaskShape.buildShapes(gridNumber - 256), each
 * a MaskedZoomImageView over the piece's bounds, clipped by the piece drawn as its mask.
 */
public class ShapeCollage extends BaseGridLayout {
    List shapes = new ArrayList();
    List<MaskedZoomImageView> cellViews = new ArrayList<>();

    public ShapeCollage(Context context) {
        super(context);
        // StickerItem decodes the mask drawables of the pieces through this context.
        AppState.context = context;
    }

    @Override
    public void setGridNumber(int i) {
        shapes = MaskShape.buildShapes(i - 256);
        photoLayer.removeAllViews();
        cellViews.clear();
        for (int n = 0; n < shapes.size(); n++) {
            MaskedZoomImageView cell = new MaskedZoomImageView(getContext());
            cell.setImageBitmap(AppState.photos[n]);
            cell.setElevation(AppState.shadowSize * getResources().getDisplayMetrics().density);
            cellViews.add(cell);
            photoLayer.addView(cell, new LayoutParams(0, 0));
        }
        laidWidth = -1;
        requestLayout();
    }

    /** Size and border width the pieces were last placed for. */
    private int laidWidth = -1, laidHeight = -1;
    private float laidRatio = -1;

    /** Places every piece at its bounds in a w by h view and gives it its mask. */
    void layoutCells(int w, int h) {
        if (w <= 0 || h <= 0 || (w == laidWidth && h == laidHeight && AppState.borderRatio == laidRatio))
            return;
        laidWidth = w;
        laidHeight = h;
        laidRatio = AppState.borderRatio;
        AppState.viewWidth = w;
        AppState.viewHeight = h;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        for (int n = 0; n < cellViews.size(); n++) {
            MaskShape shape = (MaskShape) shapes.get(n);
            RectF bounds = new RectF(shape.getBounds());
            int width = Math.max(1, Math.round(bounds.width()));
            int height = Math.max(1, Math.round(bounds.height()));
            Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mask);
            canvas.translate(-bounds.left, -bounds.top);
            shape.draw(canvas, new RectF(0, 0, w, h), paint);
            MaskedZoomImageView cell = cellViews.get(n);
            LayoutParams params = (LayoutParams) cell.getLayoutParams();
            params.width = width;
            params.height = height;
            params.leftMargin = Math.round(bounds.left);
            params.topMargin = Math.round(bounds.top);
            cell.setMaskBitmap(mask);
            cell.invalidate();
        }
        photoLayer.forceLayout();
    }

    /** The pieces are placed for the new size before they are measured. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        layoutCells(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The first piece drawn under the point, -1 for a point on a border. */
    @Override
    int findCellIndex(Point location) {
        for (int n = 0; n < shapes.size(); n++) {
            if (((MaskShape) shapes.get(n)).hitTest(location))
                return n;
        }
        return -1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            selectedIndex = findCellIndex(new Point((int) event.getX(), (int) event.getY()));
        if (selectedIndex >= 0 && selectedIndex < cellViews.size()) {
            View cell = cellViews.get(selectedIndex);
            MotionEvent local = MotionEvent.obtain(event);
            local.offsetLocation(-cell.getLeft(), -cell.getTop());
            cellViews.get(selectedIndex).handleTouch(local);
            local.recycle();
        }
        return true;
    }

    @Override
    public void setShadowSize(float size) {
        AppState.shadowSize = size;
        for (MaskedZoomImageView cell : cellViews)
            cell.setElevation(size * getResources().getDisplayMetrics().density);
    }

    /** Resizes the collage to w by h; StyleFragment then gives the view that size. */
    @Override
    public void setCellSize(int i, int i2) {
        AppState.viewWidth = i;
        AppState.viewHeight = i2;
    }

    @Override
    public void setLineThickness(float lineThickness) {
        AppState.borderRatio = lineThickness;
        requestLayout();
    }

    /** Shapes have no rounded corners; the value is kept for the grid layouts. */
    @Override
    public void setCornerRadious(float radious) {
        AppState.cornerRadius = radious;
    }

    @Override
    public void setCellBitmap(Bitmap bmp, int id) {
        AppState.photos[id] = bmp;
        if (id < cellViews.size())
            cellViews.get(id).setImageBitmap(bmp);
    }
}
