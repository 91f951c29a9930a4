package com.dramevio.birthdaycameraapp.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.dramevio.birthdaycameraapp.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * Collage of shape layouts 256 to 319: the pieces of MaskShape.buildShapes(gridNumber - 256), each
 * a MaskedZoomImageView over the piece's bounds, clipped by the piece drawn as its mask.
 */
public class ShapeCollage extends CellCollage {
    List shapes = new ArrayList();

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
    @Override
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

    /** The first piece drawn under the point, -1 for a point on a border. */
    @Override
    int findCellIndex(Point location) {
        for (int n = 0; n < shapes.size(); n++) {
            if (((MaskShape) shapes.get(n)).hitTest(location))
                return n;
        }
        return -1;
    }
}
