package com.dramevio.birthdaycameraapp.photo.corephoto.shapes;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapePathTest {

    private static RectF bounds(BasePathShape shape, int index) {
        RectF r = new RectF();
        shape.paths[index].computeBounds(r, true);
        return r;
    }

    /** Both halves of a two-piece template together span the whole canvas they were sized for. */
    @Test
    public void twoPiecesCoverTheCanvasBetweenThem() {
        DiagonalDuo duo = new DiagonalDuo();
        duo.setSize(300, 200);
        RectF all = bounds(duo, 0);
        all.union(bounds(duo, 1));
        assertEquals(new RectF(0, 0, 300, 200), all);
    }

    /** A square piece is outlined by the separator on all four sides, its closing side too. */
    @Test
    public void squarePiecesAreSeparatedOnEverySide() {
        CornerCirclesAlt shape = new CornerCirclesAlt();
        shape.setSize(200, 200);
        shape.setStrokeScale(0.05f);
        Bitmap canvas = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        shape.draw(new android.graphics.Canvas(canvas));
        // lower right square runs from 102 to 198; inside it is tagged 3
        assertEquals(3, canvas.getPixel(150, 150) >>> 24);
        assertEquals(0, canvas.getPixel(196, 150) >>> 24);
        assertEquals(0, canvas.getPixel(104, 150) >>> 24);
    }

    /** Stacked bands meet along one seam: just above the middle band's top the top band shows. */
    @Test
    public void steppedBandsShareTheirSeam() {
        FiveStepPieces3 steps = new FiveStepPieces3();
        steps.setSize(300, 200);
        steps.setStrokeScale(0.005f);
        Bitmap canvas = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        steps.draw(new android.graphics.Canvas(canvas));
        assertEquals(1, canvas.getPixel(150, 74) >>> 24);
    }

    /** The 120x120 thumbnail must not leave the shape at the thumbnail size. */
    @Test
    public void thumbnailRestoresThePathsOfTheCurrentSize() {
        CircleShape circle = new CircleShape();
        circle.setSize(200, 100);
        circle.setStrokeScale(0.05f);
        Bitmap thumb = circle.getThumbnail();
        assertEquals(120, thumb.getWidth());
        assertEquals(new RectF(10, -40, 190, 140), bounds(circle, 0));
        assertEquals(0.05f, circle.strokeScale, 0f);
    }
}
