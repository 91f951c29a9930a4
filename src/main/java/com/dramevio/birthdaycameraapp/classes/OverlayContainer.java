package com.dramevio.birthdaycameraapp.classes;

import android.content.Context;
import android.graphics.Point;

import com.dramevio.birthdaycameraapp.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * Collage of grid layouts 0 to 62: the cells of LayoutCell.createTemplate, cut by
 * SplitCell.buildFrameSplits (vertical cuts) and SplitCell.buildSplits (horizontal cuts), with a
 * gap of AppState.borderRatio times the longer side between them.
 */
public class OverlayContainer extends CellCollage {
    List cells = new ArrayList();
    List verticalCuts;
    List horizontalCuts;

    public OverlayContainer(Context context) {
        super(context);
    }

    @Override
    public void setGridNumber(int i) {
        cells = LayoutCell.createTemplate(i);
        verticalCuts = SplitCell.buildFrameSplits(i);
        horizontalCuts = SplitCell.buildSplits(i);
        photoLayer.removeAllViews();
        cellViews.clear();
        for (int n = 0; n < cells.size(); n++) {
            MaskedZoomImageView cell = new MaskedZoomImageView(getContext());
            cell.setImageBitmap(AppState.photos[n]);
            cell.setCornerRadius(AppState.cornerRadius);
            cellViews.add(cell);
            photoLayer.addView(cell, new LayoutParams(0, 0));
        }
        requestLayout();
    }

    /** Places every cell at the insets LayoutCell.fitsWithin computes for a w by h view. */
    @Override
    void layoutCells(int w, int h) {
        for (int n = 0; n < cellViews.size(); n++) {
            LayoutCell cell = (LayoutCell) cells.get(n);
            cell.fitsWithin(w, h, AppState.borderRatio, verticalCuts, horizontalCuts);
            LayoutParams params = (LayoutParams) cellViews.get(n).getLayoutParams();
            params.width = Math.max(0, Math.round(w - cell.leftEdge - cell.rightEdge));
            params.height = Math.max(0, Math.round(h - cell.topEdge - cell.bottomEdge));
            params.leftMargin = Math.round(cell.leftEdge);
            params.topMargin = Math.round(cell.topEdge);
        }
        photoLayer.forceLayout();
    }

    /** The first cell whose rectangle holds the point, -1 for a point in a gap. */
    @Override
    int findCellIndex(Point location) {
        for (int n = 0; n < cells.size(); n++) {
            LayoutCell cell = (LayoutCell) cells.get(n);
            cell.fitsWithin(getWidth(), getHeight(), AppState.borderRatio, verticalCuts, horizontalCuts);
            if (location.x >= cell.leftEdge && location.x < getWidth() - cell.rightEdge
                    && location.y >= cell.topEdge && location.y < getHeight() - cell.bottomEdge)
                return n;
        }
        return -1;
    }

    @Override
    public void setCornerRadious(float radious) {
        super.setCornerRadious(radious);
        for (MaskedZoomImageView cell : cellViews)
            cell.setCornerRadius(radious);
    }
}
