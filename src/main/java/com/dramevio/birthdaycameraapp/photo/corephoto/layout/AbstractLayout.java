/*
 * Base class for fixed photo-grid layouts. Each subclass's reset fills cells with fractional
 * rectangles stored as (left, top, width, height) in 0..1. The shared code here scales those
 * rectangles for the preview and the thumbnail, maps a touch point back to a cell index, and
 * supplies a GLSL snippet. Cells are derived from margin and gap, so reset must run again after
 * either one changes.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import com.dramevio.birthdaycameraapp.photo.corephoto.shape.PathShape;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;

public abstract class AbstractLayout implements PathShape {
    // each cell holds left, top, width and height as fractions of the frame
    protected RectF[] cells;
    protected float margin;
    protected float gap;
    /**
     * Stored by setSelected and read back by getSelected and getName; getMode ignores it.
     */
    private int mode;

    /**
     * Leaves cells null and margin and gap at 0, so a caller must set margin and allocate cells
     * before calling reset.
     */
    public AbstractLayout() {

    }

    public AbstractLayout(int numCells) {
        this(numCells, 0.2f);
    }

    /**
     * reset runs here, before any subclass field initializers, so an override can rely only on
     * margin, gap and cells.
     */
    public AbstractLayout(int numCells, float gap) {
        this.margin = 0.02f;
        this.gap = gap;
        cells = new RectF[numCells];
        reset();
    }

    /**
     * Multiplies each fraction by w or h. At 120 by 120, a cell (0.02, 0.02, 0.96, 0.6333) fills
     * pixels 2.4, 2.4 to 117.6, 78.4.
     */
    public void drawPreview(Canvas canvas, int w, int h) {
        final Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setColor(0xff009bd9);
        canvas.drawPaint(p);
        p.setColor(0xff000000);
        for (RectF cell : cells) {
            canvas.drawRect(
                    cell.left * w,
                    cell.top * h,
                    (cell.left + cell.right) * w,
                    (cell.top + cell.bottom) * h,
                    p
            );
        }
    }

    @Override
    public void setSelected(int selected) {
        this.mode = selected;
    }

    @Override
    public String getName() {
        // With 4 cells and mode 2, this gives "4 - 2".
        return cells.length + " - " + mode;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public RectF getBounds(int getIndex) {
        // Returns the stored RectF itself, so changing it alters the layout until the next reset.
        return cells[getIndex];
    }

    @Override
    public String[] getParamNames() {
        return null;
    }

    @Override
    public void setStrokeScale(float strokeScale) {
        // The new margin reaches the cells only when reset runs again.
        this.margin = strokeScale;
    }

    @Override
    public int getSelected() {
        return this.mode;
    }

    @Override
    public abstract void reset();

    @Override
    public String getThumbPath() {
        return null;
    }

    @Override
    public Bitmap getThumbnail() {
        Bitmap b = Bitmap.createBitmap(120, 120, Bitmap.Config.RGB_565);
        final Canvas c = new Canvas(b);
        drawPreview(c, 120, 120);
        return ImageUtils.flip(b, 1);
    }

    @Override
    public int hitTest(float x, float y) {
        // y is measured from the opposite edge, so hitTest(0.5, 0.9) tests y = 0.1. Bounds are
        // strict, so a point on an edge misses. If cells overlap, the highest index wins, and -1
        // means no cell was hit.
        y = 1f - y;
        int hit = -1;
        for (int i = 0; i < cells.length; i++) {
            final RectF r = cells[i];
            if (r.left < x && r.left + r.right > x
                    && r.top < y && r.top + r.bottom > y) {
                hit = i;
            }
        }
        return hit;
    }

    @Override
    public int getPathCount() {
        return cells.length;
    }

    @Override
    public String getShaderCode() {
        // A negative splitMode samples the split texture and zero keeps texel. A positive value
        // mixes texel toward grey: 0 becomes 0.6 and 1 stays 1.0.
        return "if(splitMode<0){\n" +
                "\t\ttexel = texture2D(inputImageTextureSplit, textureCoordinate).rgb;\n" +
                "}else if(splitMode==0){\n" +
                "\t//render camera\n" +
                "}else{\n" +
                "\ttexel=texel*0.4+ vec3(0.6,0.6,0.6);\n" +
                "}\n";
    }

    @Override
    public String getFooterCode() {
        return null;
    }
}
