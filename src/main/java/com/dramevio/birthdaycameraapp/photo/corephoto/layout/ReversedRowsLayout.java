/*
 * Builds rows of equal cells from per-row counts taken in reverse order, so the last count given
 * becomes the first row.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.RectF;

public class ReversedRowsLayout extends AbstractLayout {

    @Override
    public String getHeaderCode() {
        return null;
    }

    protected int[] rowCounts;

    public ReversedRowsLayout(int[] rowCounts) {
        // Copies the counts in reverse and sums them to size cells. For example, {2, 3} becomes
        // {3, 2} with 5 cells.
        this.rowCounts = new int[rowCounts.length];
        int cnt = 0;
        for (int i = 0; i < rowCounts.length; i++) {
            cnt += rowCounts[i];
            this.rowCounts[i] = rowCounts[rowCounts.length - i - 1];
        }
        // Uses the no-arg super constructor, so margin and cells must be set here before reset;
        // gap stays 0.
        this.margin = 0.02f;
        this.cells = new RectF[cnt];
        reset();
    }

    @Override
    public void reset() {
        // All rows share one height. With 2 rows, h = (1 - 3*0.02) / 2 = 0.47.
        float h = (1 - (rowCounts.length + 1) * margin) / rowCounts.length;
        int index = 0;
        for (int i = 0; i < rowCounts.length; i++) {
            final int cols = rowCounts[i];
            // A row of 3 gets w = (1 - 4*0.02) / 3 = 0.3067. A count of zero adds no cells.
            float w = (1 - (cols + 1) * margin) / cols;
            float offsetY = i * h + (i + 1) * margin;
            for (int j = 0; j < cols; j++) {
                float offsetX = j * w + (j + 1) * margin;
                // clamped sizes also feed the following offsets
                if (w <= 0) {
                    w = .01f;
                }
                if (h <= 0) {
                    h = .01f;
                }
                cells[index++] = new RectF(offsetX, offsetY, w, h);
            }
        }
    }
}
