/*
 * Builds mask shapes out of closed paths whose coordinates are fractions of the render target,
 * which subclasses turn into pixels inside setSize; setSize must therefore run before draw,
 * getPathCount or drawPath. draw writes a mask in which each region's alpha is its one-based path
 * position, the background and outlines use the base alpha, and everything else is ignored.
 * getThumbnail reuses draw on a 120 by 120 bitmap by temporarily changing the size, stroke scale,
 * color and alpha. drawPath outlines a single region on demand.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public abstract class BasePathShape implements PathRenderer {

    protected Paint paint;

    protected Path[] paths;
    protected int width;
    protected int height;
    protected float strokeScale;
    protected int alpha = 0;
    private int selected;

    public BasePathShape() {
        paint = new Paint();
        // SRC replaces the destination pixel, alpha included, so the alpha that draw assigns to
        // each region is stored exactly rather than blended with what was already there.
        paint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.SRC ));
        paint.setAntiAlias(true);
    }

    /**
     * x, y and r are fractions, but the radius is scaled by width only, so the circle stays round
     * on a non-square target; width 200 and height 100 with (.5, .5, .45) give centre (100, 50)
     * and radius 90.
     */
    protected Path circlePath( float x, float y, float r ) {
        Path path = new Path();
        path.addCircle(width * x, height * y, width * r, Path.Direction.CW);

        return path;
    }

    /**
     * Needs at least two points and two control entries: straight lines run from the first point
     * to the second-to-last, then one cubic curve using the first two control points reaches the
     * last point before the path is closed.
     */
    protected Path curvedPath( float [] pointX, float[] pointY, float[] controlX, float[] controlY ) {
        Path path = new Path();

        path.moveTo( pointX[0] * width, pointY[0] * height );
        for( int i = 1, n = pointX.length - 1; i < n; i++ ) {
            path.lineTo(pointX[i] * width, pointY[i] * height);
        }

        int end = pointX.length - 1;
        path.cubicTo( controlX[0] * width, controlY[0] * height, controlX[1] * width, controlY[1] * height, pointX[end] * width, pointY[end] * height );
        path.close();

        return path;
    }

    /**
     * x and y must be the same length with at least one entry; vertices are joined in array order
     * and the path closes back to the first.
     */
    protected Path polygon(float []x, float []y ) {
        Path path = new Path();
        path.moveTo( x[0] * width, y[0] * height );
        for( int i = 1, n = x.length; i < n; i++ ) {
            path.lineTo(x[i] * width, y[i] * height);
        }

        path.close();
        return path;
    }

    /**
     * Arguments are fractions that polygon later scales, so the horizontal offset dx follows width
     * and the vertical offsets follow height; radius .3 gives dx of about .26 and dy .15, with
     * pointed vertices at cy minus .3 and cy plus .3.
     */
    protected Path hexagon( float cx, float cy, float radius ) {
        float dx = (float)( radius * Math.sqrt(3) / 2);
        float dy = radius / 2;
        float []px = new float[6];
        px[0] = cx - dx;
        px[1] = cx;
        px[2] = px[3] = cx + dx;
        px[4] = cx;
        px[5] = cx - dx;

        float []py = new float[6];
        py[0] = py[2] = cy - dy;
        py[1]= cy - dy * 2;
        py[3] = py[5] = cy + dy;
        py[4] = cy + dy*2;

        return polygon( px, py );
    }

    /**
     * size is multiplied by width across and by height down, so the result is a true square only
     * when the target is square.
     */
    protected Path rectPath( float left, float top, float size ) {
        Path path = new Path();
        path.moveTo(width * left, height * top);
        path.lineTo(width * (left + size), height * top);
        path.lineTo(width * (left + size), height * (top + size));
        path.lineTo(width * (left), height * (top + size));
        path.close();
        return path;
    }

    /**
     * Alternates ns outer points at radius or with ns inner points at radius ir, half an angle
     * step apart, giving 2 * ns vertices; ns 8 gives a step of PI / 4. Both radii follow width,
     * and the first outer point lies directly right of the centre.
     */
    protected Path starPath( float cx, float cy, float or, float ir, int ns ) {
        Path path = new Path();
        float x0 = width * cx;
        float y0 = height * cy;
        double a0 = 0;
        double da = Math.PI * 2 / ns;
        double or2 = width * or;
        double ir2 = width * ir;
        path.moveTo( (float)( x0 + or2 * Math.cos(a0)), (float)( y0 + or2 * Math.sin(a0)));
        path.lineTo( (float)( x0 + ir2 * Math.cos(a0 + da / 2)), (float)( y0 + ir2 * Math.sin(a0 + da / 2)));


        for( int i = 1; i < ns; i++ ) {
            path.lineTo((float) (x0 + or2 * Math.cos(a0 + i * da)), (float) (y0 + or2 * Math.sin(a0 + i * da)));
            path.lineTo((float) (x0 + ir2 * Math.cos(a0 + i * da + da / 2)), (float) (y0 + ir2 * Math.sin(a0 + i * da + da / 2)));

        }

        path.close();

        return path;
    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * The index is stored without a range check.
     */
    @Override
    public void setSelected(int index) {
        selected = index;
    }

    @Override
    public String getFooterCode() {
        return null;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public RectF getBounds(int index) {
        return null;
    }

    /**
     * Paints the whole canvas at the base alpha first, so any pixel outside every path keeps that
     * value.
     */
    @Override
    public void draw(Canvas c) {
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(alpha);
        c.drawPaint(paint);

        // Path i-1 is filled with alpha i, so the first region gets 1 and never collides with the
        // background's base alpha of 0 after setSize; the outline then redraws the path edge at
        // the base alpha with width strokeScale * width, keeping adjacent regions separate.
        for( int i = 1; i <= paths.length; i++ ) {
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(i);
            c.drawPath(paths[i - 1], paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeScale * width );
            paint.setAlpha(alpha);
            c.drawPath(paths[i-1], paint);
        }

        paint.setAlpha(alpha);
        // The stroke is centred on the canvas edge, so half of it is clipped; doubling the width
        // keeps the visible border as wide as the path outlines. If paths is empty the style is
        // still FILL here, so the rectangle is filled instead.
        paint.setStrokeWidth(strokeScale*2 * width );
        c.drawRect(0, 0, width, height, paint);
    }

    @Override
    public String[] getParamNames() {
        return null;
    }

    @Override
    public void setStrokeScale(float scale) {
        strokeScale = scale;
    }

    /**
     * Also sets alpha back to 0, which is why getThumbnail's 255 lasts only until the size is
     * restored.
     */
    @Override
    public void setSize(int w, int h) {
        width = w;
        height = h;
        alpha = 0;
    }

    @Override
    public int getSelected() {
        return selected;
    }

    @Override
    public void reset() {

    }

    @Override
    public String getThumbPath() {
        return null;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

    @Override
    public Bitmap getThumbnail() {
        // draw is run with alpha 255 and a blue color so the regions show as the blue at their own
        // low alpha, outlined at full opacity; the bitmap has no alpha channel.
        int w = 120, h = 120;
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(out);
        int cw = width;
        int ch = height;
        float ss = strokeScale;
        setSize( w, h );
        strokeScale = 1.f/24;
        paint.setColor( 0xff009bd9 );
        alpha = 255;

        draw(c);
        // Restoring the size also resets alpha to 0; the paint color stays as set above.
        setSize(cw, ch);
        strokeScale = ss;

        return out;
    }

    @Override
    public int getPathCount() {
        return paths.length;
    }

    /**
     * Outlines a single path with a fixed 15 px stroke at alpha 10 and leaves the paint in STROKE
     * style; index must lie inside paths.
     */
    @Override
    public void drawPath(Canvas canvas, int index) {
        Path path = paths[index];

        paint.setStyle( Paint.Style.STROKE );
        paint.setStrokeWidth(15f);
        paint.setAlpha( 10 );
        canvas.drawPath(path, paint );
    }

    /**
     * Always returns 0 here.
     */
    @Override
    public int hitTest(float x, float y) {
        return 0;
    }
}
