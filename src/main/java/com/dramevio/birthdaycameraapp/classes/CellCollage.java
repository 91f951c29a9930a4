package com.dramevio.birthdaycameraapp.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.dramevio.birthdaycameraapp.AppState;

import java.util.ArrayList;
import java.util.List;

/** What the grid and the shape collages share: one MaskedZoomImageView per cell and the style setters. */
abstract class CellCollage extends BaseGridLayout {
    List<MaskedZoomImageView> cellViews = new ArrayList<>();

    CellCollage(Context context) {
        super(context);
    }

    /** Places every cell's view for a w by h collage. */
    abstract void layoutCells(int w, int h);

    /** The cells are placed for the new size before they are measured. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        layoutCells(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Taps go to the gesture detector; a drag or pinch pans or zooms the photo of the touched cell. */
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
        invalidate();
    }

    /**
     * Under the photo layer each cell casts a blurred shadow AppState.shadowSize dp below and to the
     * right, in its mask's shape or its rounded rectangle; drawn here, the saved picture has it too.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        float d = AppState.shadowSize * getResources().getDisplayMetrics().density;
        if (child == photoLayer && d > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0x99000000);
            paint.setMaskFilter(new BlurMaskFilter(d, BlurMaskFilter.Blur.NORMAL));
            for (MaskedZoomImageView cell : cellViews) {
                canvas.save();
                canvas.translate(cell.getLeft() + d, cell.getTop() + d);
                if (cell.getMaskBitmap() != null)
                    canvas.drawBitmap(cell.getMaskBitmap().extractAlpha(), 0, 0, paint);
                else
                    canvas.drawRoundRect(0, 0, cell.getWidth(), cell.getHeight(), AppState.cornerRadius, AppState.cornerRadius, paint);
                canvas.restore();
            }
        }
        return super.drawChild(canvas, child, drawingTime);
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
