/*
 * Builds rows of equal cells from per-row counts, in the order given, with each row splitting the
 * width evenly.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class RowsLayout extends AbstractLayout {

    @Override
    public String getHeaderCode() {
        return null;
    }

    protected int[] rowCounts;

    public RowsLayout(int[] rowCounts) {
        int sum = 0;
        // The counts are copied, so later changes to the caller's array don't move the cells.
        // Their sum sizes cells.
        this.rowCounts = new int[rowCounts.length];
        for (int i = 0; i < rowCounts.length; i++) {
            sum += rowCounts[i];
            this.rowCounts[i] = rowCounts[i];
        }
        // The no-arg super constructor leaves cells null and gap 0, so margin and cells are set
        // here before reset.
        this.margin = 0.02f;
        this.cells = new RectF[sum];
        reset();
    }

    @Override
    public void reset() {
        // For {2, 3}, h = 0.47. Row 0 has cells at x 0.02 and 0.51, each 0.47 wide. Row 1 starts
        // at y 0.51, and its cells are 0.3067 wide.
        float h = (1 - (rowCounts.length + 1) * margin) / rowCounts.length;
        int index = 0;
        for (int i = 0; i < rowCounts.length; i++) {
            final int cols = rowCounts[i];
            // Large counts make w negative. For example, 60 columns give (1 - 61*0.02) / 60 < 0,
            // which is clamped to 0.01.
            float w = (1 - (cols + 1) * margin) / cols;
            float offsetY = i * h + (i + 1) * margin;
            for (int j = 0; j < cols; j++) {
                float offsetX = j * w + (j + 1) * margin;
                // clamped sizes also feed the following offsets
                if (h <= 0) {
                    h = .01f;
                }
                if (w <= 0) {
                    w = .01f;
                }
                // The column offset and width go into the left and width slots, so rows here run
                // along y.
                cells[index++] = new RectF(offsetX, offsetY, w, h);
            }
        }
    }
}
