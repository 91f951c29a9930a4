/*
 * Builds, draws and hit-tests the pieces of a masked layout, in which a view is split into regions
 * with a border gap between them. buildShapes turns a layout number into a list of MaskShape
 * pieces. Each piece is an outline polygon, overlay bitmaps or both, with optional polygon or
 * bitmap cutouts. Every vertex is a fraction of the view's width and height plus an inset measured
 * in border widths. draw, getBounds and hitTest all compute that border width as
 * AppState.borderRatio times the larger side, so filled areas shrink as the border grows.
 * getBounds caches against AppState's ratio and view size, and hitTest redraws the piece into a
 * shared bitmap of the view's shape, 200 pixels on its longer side, and samples one pixel.
 */
package com.dramevio.birthdaycameraapp.classes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;

import com.dramevio.birthdaycameraapp.AppState;
import com.dramevio.birthdaycameraapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One mask region: a filled polygon and/or bitmaps, from which cutout polygons and bitmaps are
 * then erased. The four lists are public, stored as given and read on every draw, so editing them
 * changes later drawing, while getBounds only notices such edits once its cache keys change.
 */
public class MaskShape {

    /**
     * Float square root of two, mixed into double arithmetic for vertex insets; for example 0.5 *
     * (sqrt2 - 1) is about 0.2071 and (sqrt2 + 1) / 2 about 1.2071 border widths.
     */
    static float sqrt2 = (float)Math.sqrt(2);
    /**
     * Square root of five for the slanted layouts 38 to 42; sqrt5 / 4 is about 0.559 and sqrt5 / 2
     * + 1 about 2.118 border widths.
     */
    static double sqrt5 = Math.sqrt(5);
    /**
     * Scratch bitmap for hitTest, replaced on every call by a new bitmap with the view's aspect
     * ratio and 200 pixels on its longer side, and shared by all instances.
     */
    static Bitmap bitmap;
    /**
     * Canvas over the current scratch bitmap, rebuilt together with it in hitTest.
     */
    static Canvas canvas;
    /**
     * Paint shared by all hitTest calls; hitTest sets anti-aliasing and white colour on it each
     * time, and draw hands it back with its transfer mode unchanged.
     */
    static Paint paint = new Paint();

    /**
     * Ordered outline vertices as OffsetScale items, cast on every use; consecutive entries are
     * joined and the last joins back to the first. Null or empty means no fill. Each vertex lands
     * at x times width plus offsetX times the border width, and likewise for y.
     */
    public List polygon = null;
    /**
     * Outline erased after all fills. Its insets are subtracted, not added, so the erased area
     * reaches past the nominal line by the same amount that a neighbouring fill stops short of it.
     */
    public List cutoutPolygon = null;
    /**
     * StickerItem overlays drawn after the polygon. Their skewX, skewY, rotation and opacity
     * fields hold the left, top, right and bottom insets in border widths, not transforms. While
     * this list is non-empty, draw also erases a border-wide strip along all four view edges.
     */
    public List images = null;
    /**
     * StickerItem shapes erased with the same rectangle arithmetic as images, but with the insets
     * subtracted so the hole grows outward.
     */
    public List cutoutImages = null;

    /**
     * Border ratio the cached bounds were computed for; -1 never matches a ratio of zero or more,
     * so the first getBounds call always computes.
     */
    private float cachedScale = -1;
    /**
     * View width the cached bounds belong to, -1 until the first computation.
     */
    private int cachedWidth = -1;
    /**
     * View height the cached bounds belong to, -1 until the first computation.
     */
    private int cachedHeight = -1;
    /**
     * Single rect that getBounds fills and returns; every caller receives this same object, so
     * changing it changes the cached value until a key changes.
     */
    private RectF bounds = new RectF();

    /**
     * Keeps the four references without copying. Any of them may be null, and draw and getBounds
     * skip null or empty lists.
     */
    public MaskShape(List polygon, List cutoutPolygon, List images, List cutoutImages) {
        this.polygon = polygon;
        this.cutoutPolygon = cutoutPolygon;
        this.images = images;
        this.cutoutImages = cutoutImages;
    }

    /**
     * Returns a fresh list of pieces for a layout number; a number outside 0 to 63 matches no case
     * and gives an empty list. All coordinates are fractions of the full view, so the pieces of
     * one layout share a frame. createRectVertices applies the inset rule used by most pieces: 1
     * on a view edge and 0.5 on a line shared with another piece, so two neighbours' half insets
     * add up to one full border. Preset vertices come from OffsetScale.getPreset and are combined
     * here as given.
     */
    public static List buildShapes(int kind) {
        List list = new ArrayList();
        switch(kind) {
            // Layout 0: three pieces, two four-vertex outlines and one triangle, mixing preset
            // vertices with explicit ones at the view centre.
            case 0:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(0));
                    add(OffsetScale.getPreset(16));
                    // Centre vertex pulled 0.5 border widths left and 0.5 * (sqrt2 - 1), about
                    // 0.207 border widths, up. With a 20-pixel border this point sits 10 pixels
                    // left of the centre and about 4.1 pixels above it.
                    add(new OffsetScale(0.5, 0.5, -0.5, -0.5 * (sqrt2 - 1)));
                    add(OffsetScale.getPreset(14));
                }}, null, null, null));

                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(17));
                    add(OffsetScale.getPreset(1));
                    add(OffsetScale.getPreset(8));
                    // Mirror of the centre vertex above: 0.5 border widths right instead of left,
                    // with the same 0.207 upward shift.
                    add(new OffsetScale(0.5, 0.5, 0.5, -0.5 * (sqrt2 - 1)));
                }}, null, null, null));
                // Triangle made only of presets; the same three presets reappear as a piece in
                // layouts 4, 17, 23 and 27.
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(12));
                    add(OffsetScale.getPreset(10));
                    add(OffsetScale.getPreset(11));
                }}, null, null, null));
                break;
            // Layout 1 follows layout 0's pattern with other presets; its centre vertices shift
            // down by 0.207 border widths instead of up.
            case 1:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(6));
                    add(OffsetScale.getPreset(4));
                    add(OffsetScale.getPreset(5));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(21));
                    add(OffsetScale.getPreset(3));
                    add(OffsetScale.getPreset(13));
                    // Positive y inset: (sqrt2 - 1) * 0.5, about +0.207, moves this point down,
                    // while the -0.5 x inset moves it left.
                    add(new OffsetScale(0.5, 0.5, -0.5, (sqrt2 - 1) * 0.5));
                }}, null, null, null));

                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(2));
                    add(OffsetScale.getPreset(20));
                    add(new OffsetScale(0.5, 0.5, 0.5, 0.5 * (sqrt2 - 1)));
                    add(OffsetScale.getPreset(7));
                }}, null, null, null));

                break;
            // Layout 2 is the transposed form of layouts 0 and 1: the centre vertices shift 0.207
            // border widths sideways and 0.5 vertically.
            case 2:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(9));
                    add(OffsetScale.getPreset(7));
                    add(OffsetScale.getPreset(8));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(23));
                    add(OffsetScale.getPreset(0));
                    add(OffsetScale.getPreset(5));
                    // Inset (-0.207, -0.5): left by a fifth of a border and up by half a border.
                    add(new OffsetScale(0.5, 0.5, -0.5 * (sqrt2 - 1), -0.5));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(3));
                    add(OffsetScale.getPreset(22));
                    // Inset (-0.207, +0.5): left by the same fraction, but down by half a border.
                    add(new OffsetScale(0.5, 0.5, -0.5 * (sqrt2 - 1), 0.5));
                    add(OffsetScale.getPreset(10));
                }}, null, null, null));
                break;
            // Layout 3 mirrors layout 2: its centre vertices shift right by 0.207 border widths.
            case 3:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(15));
                    add(OffsetScale.getPreset(13));
                    add(OffsetScale.getPreset(14));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(19));
                    add(OffsetScale.getPreset(2));
                    add(OffsetScale.getPreset(11));
                    add(new OffsetScale(0.5, 0.5, (sqrt2 - 1) * 0.5, 0.5));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(1));
                    add(OffsetScale.getPreset(18));
                    add(new OffsetScale(0.5, 0.5, 0.5 * (sqrt2 - 1), -0.5));
                    add(OffsetScale.getPreset(4));
                }}, null, null, null));
                break;
            // Layout 4: a four-vertex piece, two triangles whose apex is the view centre pushed
            // sideways by 0.5 + sqrt2 * 0.5, about 1.207 border widths, and the preset triangle
            // 12, 10, 11.
            case 4:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(0));
                    add(OffsetScale.getPreset(1));
                    add(OffsetScale.getPreset(18));
                    add(OffsetScale.getPreset(23));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(22));
                    // Inset (-1.207, +0.5): with a 20-pixel border the apex sits about 24 pixels
                    // left of and 10 pixels below the centre.
                    add(new OffsetScale(0.5, 0.5, -0.5 - sqrt2 * 0.5, 0.5));
                    add(OffsetScale.getPreset(14));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(new OffsetScale(0.5, 0.5, 0.5 + sqrt2 * 0.5, 0.5));
                    add(OffsetScale.getPreset(19));
                    add(OffsetScale.getPreset(8));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(12));
                    add(OffsetScale.getPreset(10));
                    add(OffsetScale.getPreset(11));
                }}, null, null, null));
                break;
            // Layout 5 is layout 4 turned upside down: the centre apexes are pushed up by 0.5
            // instead of down.
            case 5:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(4));
                    add(OffsetScale.getPreset(5));
                    add(OffsetScale.getPreset(6));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(13));
                    // Inset (-1.207, -0.5): left and up from the centre.
                    add(new OffsetScale(0.5, 0.5, -0.5-sqrt2*0.5, -0.5));
                    add(OffsetScale.getPreset(23));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(new OffsetScale(0.5, 0.5, 0.5+sqrt2*0.5, -0.5));
                    add(OffsetScale.getPreset(7));
                    add(OffsetScale.getPreset(18));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(22));
                    add(OffsetScale.getPreset(19));
                    add(OffsetScale.getPreset(2));
                    add(OffsetScale.getPreset(3));
                }}, null, null, null));
                break;
            // Layout 6: left and right pieces wrap round a centre rectangle from x 0.2 to 0.8 and
            // y 0.25 to 0.75, which is the third piece.
            case 6:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(0));
                    add(OffsetScale.getPreset(16));
                    // The notch follows the inner rectangle: at y 0.25 the inset is -0.5 (up), at
                    // y 0.75 it is +0.5 (down), and at x 0.2 it is -0.5 (left), so this piece
                    // stays half a border outside the rectangle.
                    add(new OffsetScale(0.5, 0.25, -0.5, -0.5));
                    add(new OffsetScale(0.2f, 0.25, -0.5, -0.5));
                    add(new OffsetScale(0.2f, 0.75, -0.5, 0.5));
                    add(new OffsetScale(0.5, 0.75, -0.5, 0.5));
                    add(OffsetScale.getPreset(21));
                    add(OffsetScale.getPreset(3));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(2));
                    add(OffsetScale.getPreset(20));
                    add(new OffsetScale(0.5, 0.75, 0.5, 0.5));
                    add(new OffsetScale(0.8f, 0.75, 0.5, 0.5));
                    add(new OffsetScale(0.8f, 0.25, 0.5, -0.5));
                    add(new OffsetScale(0.5, 0.25, 0.5, -0.5));
                    add(OffsetScale.getPreset(17));
                    add(OffsetScale.getPreset(1));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    // The inner rectangle's insets point inward, for example (+0.5, +0.5) top-left
                    // and (-0.5, -0.5) bottom-right, exactly what createRectVertices(0.2, 0.25,
                    // 0.8, 0.75) produces.
                    add(new OffsetScale(0.2f, 0.25, 0.5, 0.5));
                    add(new OffsetScale(0.8f, 0.25, -0.5, 0.5));
                    add(new OffsetScale(0.8f, 0.75, -0.5, -0.5));
                    add(new OffsetScale(0.2f, 0.75, 0.5, -0.5));
                }}, null, null, null));
                break;
            // Layout 7: the top and bottom halves each lose the centre rectangle through a cutout,
            // and that rectangle is the third piece.
            case 7:
                // The halves take the centre rectangle as cutoutPolygon, built by the same call as
                // the third piece's outline, so both describe the same nominal rectangle.
                list.add(new MaskShape(createRectVertices(0, 0, 1, 0.5f), createRectVertices(0.2f, 0.25f, 0.8f, 0.75f), null, null));
                list.add(new MaskShape(createRectVertices(0, 0.5f, 1, 1), createRectVertices(0.2f, 0.25f, 0.8f, 0.75f), null, null));
                list.add(new MaskShape(createRectVertices(0.2f, 0.25f, 0.8f, 0.75f), null, null, null));
                break;
            // Layout 8: a left strip up to x 0.2 and a right strip from x 0.8, each carrying two
            // overlay images, plus the centre rectangle.
            case 8:
                list.add(new MaskShape(createRectVertices(0, 0, 0.2f, 1),
                        null,
                        new ArrayList<StickerItem>(){{
                            // createImage turns the span x 0 to 0.53, y 0 to 0.25 into centre
                            // (0.265, 0.125) and scale (0.53, 0.25), with insets of 1 on the left
                            // and top edges and -0.5 on the others; the drawn size then depends on
                            // blendMode.
                            add(createImage(R.drawable.mask_sp8_1, 0, 0, 0.53f, 0.25f));
                            add(createImage(R.drawable.mask_sp8_1, 0, 0.75f, 0.53f, 1));
                        }},
                        null));
                // Right strip mirrors the left one, with its images spanning x 0.47 to 1.
                list.add(new MaskShape(createRectVertices(0.8f, 0, 1, 1),
                        null,
                        new ArrayList<StickerItem>(){{
                            add(createImage(R.drawable.mask_sp8_2, 0.47f, 0, 1, 0.25f));
                            add(createImage(R.drawable.mask_sp8_2, 0.47f, 0.75f, 1, 1));
                        }},
                        null));
                list.add(new MaskShape(createRectVertices(0.2f, 0.25f, 0.8f, 0.75f), null, null, null));
                break;
            // Layout 9: the left and right halves each lose a centred circle through cutoutImages,
            // and that circle is the third piece. Blend mode 0 sizes the circle from the shorter
            // view side, so on 1080 by 1920 its diameter is 0.5 * 1080 = 540 pixels and it stays
            // round.
            case 9:
                list.add(new MaskShape(createRectVertices(0, 0, 0.5f, 1), null, null,
                        new ArrayList<StickerItem>(){{
                            add(createTypedImage(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                        }})
                );
                list.add(new MaskShape(createRectVertices(0.5f, 0, 1, 1), null, null,
                        new ArrayList<StickerItem>(){{
                            add(createTypedImage(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                        }})
                );
                // The circle piece has no polygon; its area is only the image's non-transparent
                // pixels, which is also what hitTest samples.
                list.add(new MaskShape(null, null,
                    new ArrayList<StickerItem>(){{
                        add(createTypedImage(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                    }},
                    null)
                );
                break;
            // Layout 10: two preset triangles, each with the centred circle cut out, and the
            // circle as the third piece.
            case 10:
                list.add(new MaskShape(
                        new ArrayList<OffsetScale>(){{
                            add(OffsetScale.getPreset(13));
                            add(OffsetScale.getPreset(10));
                            add(OffsetScale.getPreset(3));
                        }},
                        null, null,
                        new ArrayList<StickerItem>(){{
                            add(createTypedImage(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                        }})
                );
                list.add(new MaskShape(
                        new ArrayList<OffsetScale>(){{
                            add(OffsetScale.getPreset(4));
                            add(OffsetScale.getPreset(1));
                            add(OffsetScale.getPreset(8));
                        }},
                        null, null,
                        new ArrayList<StickerItem>(){{
                            add(createTypedImage(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                        }})
                );
                list.add(new MaskShape(null, null,
                    new ArrayList<StickerItem>(){{
                        add(createTypedImage(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                    }},
                    null)
                );
                break;
            // Layout 11: left and right pieces split by a zigzag down the middle, x alternating
            // between 0.45 and 0.55 for y from 0.1 to 0.9.
            case 11:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(0));
                    add(OffsetScale.getPreset(16));
                    // Zigzag insets: x -0.5 keeps this piece half a border to the left, while y
                    // insets of 0.8, 0.4, 0, -0.4, -0.8 slide the points along the line. The right
                    // piece uses the same y insets with x +0.5, so at every vertex the two stay
                    // one border apart horizontally.
                    add(new OffsetScale(0.45, 0.1, -0.5, 0.8));
                    add(new OffsetScale(0.55, 0.3, -0.5, 0.4));
                    add(new OffsetScale(0.45, 0.5, -0.5, 0));
                    add(new OffsetScale(0.55, 0.7, -0.5, -0.4));
                    add(new OffsetScale(0.45, 0.9, -0.5, -0.8));
                    add(OffsetScale.getPreset(21));
                    add(OffsetScale.getPreset(3));
                }}, null, null, null));

                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(1));
                    add(OffsetScale.getPreset(17));
                    add(new OffsetScale(0.45, 0.1, 0.5, 0.8));
                    add(new OffsetScale(0.55, 0.3, 0.5, 0.4));
                    add(new OffsetScale(0.45, 0.5, 0.5, 0));
                    add(new OffsetScale(0.55, 0.7, 0.5, -0.4));
                    add(new OffsetScale(0.45, 0.9, 0.5, -0.8));
                    add(OffsetScale.getPreset(20));
                    add(OffsetScale.getPreset(2));
                }}, null, null, null));
                break;
            // Layout 12 is layout 11 transposed: a horizontal zigzag with y alternating between
            // 0.55 and 0.45 splits top from bottom.
            case 12:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(0));
                    add(OffsetScale.getPreset(23));
                    // x insets run from 0.8 down to -0.8 along the line, and y -0.5 keeps the top
                    // piece half a border above it; the bottom piece uses y +0.5.
                    add(new OffsetScale(0.1, 0.55, 0.8, -0.5));
                    add(new OffsetScale(0.3, 0.45, 0.4, -0.5));
                    add(new OffsetScale(0.5, 0.55, 0, -0.5));
                    add(new OffsetScale(0.7, 0.45, -0.4, -0.5));
                    add(new OffsetScale(0.9, 0.55, -0.8, -0.5));
                    add(OffsetScale.getPreset(18));
                    add(OffsetScale.getPreset(1));
                }}, null, null, null));

                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(3));
                    add(OffsetScale.getPreset(22));
                    add(new OffsetScale(0.1, 0.55, 0.8, 0.5));
                    add(new OffsetScale(0.3, 0.45, 0.4, 0.5));
                    add(new OffsetScale(0.5, 0.55, 0, 0.5));
                    add(new OffsetScale(0.7, 0.45, -0.4, 0.5));
                    add(new OffsetScale(0.9, 0.55, -0.8, 0.5));
                    add(OffsetScale.getPreset(19));
                    add(OffsetScale.getPreset(2));
                }}, null, null, null));
                break;
            // Layout 13: two image-only pieces spanning x 0 to 0.56 and 0.4466667 to 1, so their
            // spans overlap between about 0.447 and 0.56.
            case 13:
                list.add(new MaskShape(null, null,
                        new ArrayList<StickerItem>(){{
                            add(createImage(R.drawable.mask_sp13_1, 0, 0, 0.56f, 1));
                        }},
                        null));
                list.add(new MaskShape(null, null,
                        new ArrayList<StickerItem>(){{
                            add(createImage(R.drawable.mask_sp13_2, 0.4466667f, 0, 1, 1));
                        }},
                        null));
                break;
            // Layout 14 is layout 13 turned on its side: y 0 to 0.56 and 0.4466667 to 1.
            case 14:
                list.add(new MaskShape(null, null,
                        new ArrayList<StickerItem>(){{
                            add(createImage(R.drawable.mask_sp14_1, 0, 0, 1, 0.56f));
                        }},
                        null));
                list.add(new MaskShape(null, null,
                        new ArrayList<StickerItem>(){{
                            add(createImage(R.drawable.mask_sp14_2, 0, 0.4466667f, 1, 1));
                        }},
                        null));
                break;
            // Layout 15: four six-vertex pieces, each with two explicit inner vertices and one
            // preset (24 to 27) between them.
            case 15:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(0));
                    add(OffsetScale.getPreset(16));
                    // The point (0.4, 0.25) recurs in the next piece with inset (+0.5, +0.5); here
                    // x is -0.5, so the two copies sit one border apart horizontally.
                    add(new OffsetScale(0.4, 0.25, -0.5, 0.5));
                    add(OffsetScale.getPreset(24));
                    add(new OffsetScale(0.25, 0.6, 0.5, -0.5));
                    add(OffsetScale.getPreset(23));
                }}, null, null, null));

                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(1));
                    add(OffsetScale.getPreset(18));
                    add(new OffsetScale(0.75, 0.4, -0.5, -0.5));
                    add(OffsetScale.getPreset(25));
                    add(new OffsetScale(0.4, 0.25, 0.5, 0.5));
                    add(OffsetScale.getPreset(17));
                }}, null, null, null));

                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(2));
                    add(OffsetScale.getPreset(20));
                    add(new OffsetScale(0.6, 0.75, 0.5, -0.5));
                    add(OffsetScale.getPreset(26));
                    add(new OffsetScale(0.75, 0.4, -0.5, 0.5));
                    add(OffsetScale.getPreset(19));
                }}, null, null, null));

                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(3));
                    add(OffsetScale.getPreset(22));
                    add(new OffsetScale(0.25, 0.6, 0.5, 0.5));
                    add(OffsetScale.getPreset(27));
                    add(new OffsetScale(0.6, 0.75, -0.5, -0.5));
                    add(OffsetScale.getPreset(21));
                }}, null, null, null));
                break;
            // Layout 16: four image-only pieces of 0.5 by 0.63 or 0.63 by 0.5 of the view, one
            // anchored in each corner.
            case 16:
                list.add(new MaskShape(null, null,
                    new ArrayList<StickerItem>(){{
                        add(createImage(R.drawable.mask_sp16_1, 0, 0, 0.5f, 0.63f));
                    }},
                    null));
                list.add(new MaskShape(null, null,
                        new ArrayList<StickerItem>(){{
                            add(createImage(R.drawable.mask_sp16_2, 0.37f, 0, 1, 0.5f));
                        }},
                        null));
                list.add(new MaskShape(null, null,
                        new ArrayList<StickerItem>(){{
                            add(createImage(R.drawable.mask_sp16_3, 0.5f, 0.37f, 1, 1));
                        }},
                        null));
                list.add(new MaskShape(null, null,
                        new ArrayList<StickerItem>(){{
                            add(createImage(R.drawable.mask_sp16_4, 0, 0.5f, 0.63f, 1));
                        }},
                        null));
                break;
            // Layout 17: four preset triangles, each with the centred circle cut out, and the
            // circle as a fifth piece.
            case 17:
                list.add(new MaskShape(
                    new ArrayList<OffsetScale>(){{
                        add(OffsetScale.getPreset(6));
                        add(OffsetScale.getPreset(4));
                        add(OffsetScale.getPreset(5));
                    }},
                    null, null,
                    new ArrayList<StickerItem>(){{
                        add(createTypedImage(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                    }})
                );
                list.add(new MaskShape(
                    new ArrayList<OffsetScale>(){{
                        add(OffsetScale.getPreset(9));
                        add(OffsetScale.getPreset(7));
                        add(OffsetScale.getPreset(8));
                    }},
                    null, null,
                    new ArrayList<StickerItem>(){{
                        add(createTypedImage(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                    }})
                );
                list.add(new MaskShape(
                    new ArrayList<OffsetScale>(){{
                        add(OffsetScale.getPreset(12));
                        add(OffsetScale.getPreset(10));
                        add(OffsetScale.getPreset(11));
                    }},
                    null, null,
                    new ArrayList<StickerItem>(){{
                        add(createTypedImage(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                    }})
                );
                list.add(new MaskShape(
                        new ArrayList<OffsetScale>(){{
                            add(OffsetScale.getPreset(15));
                            add(OffsetScale.getPreset(13));
                            add(OffsetScale.getPreset(14));
                        }},
                        null, null,
                        new ArrayList<StickerItem>(){{
                            add(createTypedImage(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                        }})
                );
                list.add(new MaskShape(null, null,
                    new ArrayList<StickerItem>(){{
                        add(createTypedImage(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                    }},
                    null)
                );
                break;
            // Layout 18: four quadrants, each minus the centre square 0.25 to 0.75, plus that
            // square. The bottom-right quadrant gets inset (+0.5, +0.5) at its inner corner and -1
            // at the view edges.
            case 18:
                list.add(new MaskShape(createRectVertices(0, 0, 0.5f, 0.5f), createRectVertices(0.25f, 0.25f, 0.75f, 0.75f), null, null));
                list.add(new MaskShape(createRectVertices(0.5f, 0, 1, 0.5f), createRectVertices(0.25f, 0.25f, 0.75f, 0.75f), null, null));
                list.add(new MaskShape(createRectVertices(0.5f, 0.5f, 1, 1), createRectVertices(0.25f, 0.25f, 0.75f, 0.75f), null, null));
                list.add(new MaskShape(createRectVertices(0, 0.5f, 0.5f, 1), createRectVertices(0.25f, 0.25f, 0.75f, 0.75f), null, null));
                list.add(new MaskShape(createRectVertices(0.25f, 0.25f, 0.75f, 0.75f), null, null, null));
                break;
            // Layout 19: left and right halves with a diamond cut out, plus the diamond. Its
            // corners are (0.5, 0.25), (0.75, 0.5), (0.5, 0.75) and (0.25, 0.5), each inset half a
            // border toward the centre along one axis; in the cutout the subtraction moves them
            // outward instead.
            case 19:
                list.add(new MaskShape(createRectVertices(0, 0, 0.5f, 1),
                        new ArrayList<OffsetScale>(){{
                            add(new OffsetScale(0.5, 0.25, 0, 0.5));
                            add(new OffsetScale(0.75, 0.5, -0.5, 0));
                            add(new OffsetScale(0.5, 0.75, 0, -0.5));
                            add(new OffsetScale(0.25, 0.5, 0.5, 0));
                        }},
                        null, null));
                list.add(new MaskShape(createRectVertices(0.5f, 0, 1, 1),
                        new ArrayList<OffsetScale>(){{
                            add(new OffsetScale(0.5, 0.25, 0, 0.5));
                            add(new OffsetScale(0.75, 0.5, -0.5, 0));
                            add(new OffsetScale(0.5, 0.75, 0, -0.5));
                            add(new OffsetScale(0.25, 0.5, 0.5, 0));
                        }},
                        null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                            add(new OffsetScale(0.5, 0.25, 0, 0.5));
                            add(new OffsetScale(0.75, 0.5, -0.5, 0));
                            add(new OffsetScale(0.5, 0.75, 0, -0.5));
                            add(new OffsetScale(0.25, 0.5, 0.5, 0));
                        }},
                        null, null, null));
                break;
            // Layout 20: left and right halves with a pentagon image cut out, plus the pentagon as
            // the third piece.
            case 20:
                list.add(new MaskShape(createRectVertices(0, 0, 0.5f, 1),
                        null,
                        null,
                        new ArrayList<StickerItem>(){{
                            // createImage gives centre (0.5, 0.5), scale 0.6 both ways and ±0.5
                            // insets, since no edge is exactly 0 or 1.
                            add(createImage(R.drawable.mask_pentagon, 0.2f, 0.2f, 0.8f, 0.8f));
                        }}));
                list.add(new MaskShape(createRectVertices(0.5f, 0, 1, 1),
                        null,
                        null,
                        new ArrayList<StickerItem>(){{
                            add(createImage(R.drawable.mask_pentagon, 0.2f, 0.2f, 0.8f, 0.8f));
                        }}));
                list.add(new MaskShape(null,
                        null,
                        new ArrayList<StickerItem>(){{
                            add(createImage(R.drawable.mask_pentagon, 0.2f, 0.2f, 0.8f, 0.8f));
                        }},
                        null));
                break;
            // Layout 21: four quadrants with the centred circle cut out, plus the circle.
            case 21:
                list.add(new MaskShape(createRectVertices(0, 0, 0.5f, 0.5f),
                    null,
                    null,
                    new ArrayList<StickerItem>(){{
                        add(createTypedImage(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                    }}));
                list.add(new MaskShape(createRectVertices(0.5f, 0, 1, 0.5f),
                        null,
                        null,
                        new ArrayList<StickerItem>(){{
                            add(createTypedImage(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                        }}));
                list.add(new MaskShape(createRectVertices(0.5f, 0.5f, 1, 1),
                    null,
                    null,
                    new ArrayList<StickerItem>(){{
                        add(createTypedImage(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                    }}));
                list.add(new MaskShape(createRectVertices(0, 0.5f, 0.5f, 1),
                        null,
                        null,
                        new ArrayList<StickerItem>(){{
                            add(createTypedImage(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                        }})
                );
                list.add(new MaskShape(null,
                        null,
                    new ArrayList<StickerItem>(){{
                        add(createTypedImage(R.drawable.mask_circle, 0.25f, 0.25f, 0.75f, 0.75f, 0));
                    }},
                        null
                ));
                break;
            // Layout 22: four quadrants with the centred diamond cut out, plus the diamond.
            case 22:
                list.add(new MaskShape(createRectVertices(0, 0, 0.5f, 0.5f),
                        new ArrayList<OffsetScale>(){{
                            add(new OffsetScale(0.5, 0.25, 0, 0.5));
                            add(new OffsetScale(0.75, 0.5, -0.5, 0));
                            add(new OffsetScale(0.5, 0.75, 0, -0.5));
                            add(new OffsetScale(0.25, 0.5, 0.5, 0));
                        }},
                        null, null));
                list.add(new MaskShape(createRectVertices(0.5f, 0, 1, 0.5f),
                        new ArrayList<OffsetScale>(){{
                            add(new OffsetScale(0.5, 0.25, 0, 0.5));
                            add(new OffsetScale(0.75, 0.5, -0.5, 0));
                            add(new OffsetScale(0.5, 0.75, 0, -0.5));
                            add(new OffsetScale(0.25, 0.5, 0.5, 0));
                        }},
                        null, null));
                list.add(new MaskShape(createRectVertices(0.5f, 0.5f, 1, 1),
                        new ArrayList<OffsetScale>(){{
                            add(new OffsetScale(0.5, 0.25, 0, 0.5));
                            add(new OffsetScale(0.75, 0.5, -0.5, 0));
                            add(new OffsetScale(0.5, 0.75, 0, -0.5));
                            add(new OffsetScale(0.25, 0.5, 0.5, 0));
                        }},
                        null, null));
                list.add(new MaskShape(createRectVertices(0, 0.5f, 0.5f, 1),
                        new ArrayList<OffsetScale>(){{
                            add(new OffsetScale(0.5, 0.25, 0, 0.5));
                            add(new OffsetScale(0.75, 0.5, -0.5, 0));
                            add(new OffsetScale(0.5, 0.75, 0, -0.5));
                            add(new OffsetScale(0.25, 0.5, 0.5, 0));
                        }},
                        null, null));
                list.add(new MaskShape(
                        new ArrayList<OffsetScale>(){{
                            add(new OffsetScale(0.5, 0.25, 0, 0.5));
                            add(new OffsetScale(0.75, 0.5, -0.5, 0));
                            add(new OffsetScale(0.5, 0.75, 0, -0.5));
                            add(new OffsetScale(0.25, 0.5, 0.5, 0));
                        }},
                        null, null, null));
                break;
            // Layout 23: four preset triangles with the centre square cut out, plus the square.
            case 23:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(6));
                    add(OffsetScale.getPreset(4));
                    add(OffsetScale.getPreset(5));
                }}, createRectVertices(0.25f, 0.25f, 0.75f, 0.75f), null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(9));
                    add(OffsetScale.getPreset(7));
                    add(OffsetScale.getPreset(8));
                }}, createRectVertices(0.25f, 0.25f, 0.75f, 0.75f), null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(12));
                    add(OffsetScale.getPreset(10));
                    add(OffsetScale.getPreset(11));
                }}, createRectVertices(0.25f, 0.25f, 0.75f, 0.75f), null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(15));
                    add(OffsetScale.getPreset(13));
                    add(OffsetScale.getPreset(14));
                }}, createRectVertices(0.25f, 0.25f, 0.75f, 0.75f), null, null));
                list.add(new MaskShape(createRectVertices(0.25f, 0.25f, 0.75f, 0.75f), null, null, null));
                break;
            // Layout 24: two rectangles overlapping in the middle third, each with a preset
            // triangle cut out, and two corner squares a third of the view wide.
            // createRectVertices only tests for exactly 0 and 1, so edges at 0.3333333 and
            // 0.6666667 get half insets.
            case 24:
                list.add(new MaskShape(createRectVertices(0, 0.3333333f, 0.6666667f, 1), new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(4));
                    add(OffsetScale.getPreset(1));
                    add(OffsetScale.getPreset(8));
                }}, null, null));
                list.add(new MaskShape(createRectVertices(0.3333333f, 0, 1, 0.6666667f), new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(13));
                    add(OffsetScale.getPreset(10));
                    add(OffsetScale.getPreset(3));
                }}, null, null));
                list.add(new MaskShape(createRectVertices(0, 0, 0.3333333f, 0.3333333f), null, null, null));
                list.add(new MaskShape(createRectVertices(0.6666667f, 0.6666667f, 1, 1), null, null, null));
                break;
            // Layout 25 mirrors 24: the rectangles sit top-left and bottom-right, the small
            // squares bottom-left and top-right.
            case 25:
                list.add(new MaskShape(createRectVertices(0, 0, 0.6666667f, 0.6666667f), new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(11));
                    add(OffsetScale.getPreset(7));
                    add(OffsetScale.getPreset(2));
                }}, null, null));
                list.add(new MaskShape(createRectVertices(0.3333333f, 0.3333333f, 1, 1), new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(0));
                    add(OffsetScale.getPreset(5));
                    add(OffsetScale.getPreset(14));
                }}, null, null));
                list.add(new MaskShape(createRectVertices(0, 0.6666667f, 0.3333333f, 1), null, null, null));
                list.add(new MaskShape(createRectVertices(0.6666667f, 0, 1, 0.3333333f), null, null, null));
                break;
            // Layout 26: the whole view minus two circles centred on the corners (0, 1) and (1,
            // 0), plus each of those circles as its own piece.
            case 26:
                list.add(new MaskShape(createRectVertices(0, 0, 1, 1), null, null, new ArrayList<StickerItem>(){{
                    // Span x -0.5 to 0.5, y 0.5 to 1.5 gives centre (0, 1) and scale 1; no end is
                    // exactly 0 or 1, so all four insets are ±0.5 even where the circle runs off
                    // the view.
                    add(createTypedImage(R.drawable.mask_circle, -0.5f, 0.5f, 0.5f, 1.5f, 0));
                    add(createTypedImage(R.drawable.mask_circle, 0.5f, -0.5f, 1.5f, 0.5f, 0));
                }}));
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(createTypedImage(R.drawable.mask_circle, -0.5f, 0.5f, 0.5f, 1.5f, 0));
                }}, null));
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(createTypedImage(R.drawable.mask_circle, 0.5f, -0.5f, 1.5f, 0.5f, 0));
                }}, null));
                break;
            // Layout 27: layout 23's four preset triangles without the centre cutout.
            case 27:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(6));
                    add(OffsetScale.getPreset(4));
                    add(OffsetScale.getPreset(5));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(9));
                    add(OffsetScale.getPreset(7));
                    add(OffsetScale.getPreset(8));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(12));
                    add(OffsetScale.getPreset(10));
                    add(OffsetScale.getPreset(11));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(15));
                    add(OffsetScale.getPreset(13));
                    add(OffsetScale.getPreset(14));
                }}, null, null, null));
                break;
            // Layout 28: triangles from presets 0, 5, 14 and 7, 2, 11, the pair that layouts 25,
            // 34 and 36 reuse with cutouts.
            case 28:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(0));
                    add(OffsetScale.getPreset(5));
                    add(OffsetScale.getPreset(14));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(7));
                    add(OffsetScale.getPreset(2));
                    add(OffsetScale.getPreset(11));
                }}, null, null, null));
                break;
            // Layout 29: triangles from presets 13, 10, 3 and 4, 1, 8, the pair that layouts 10,
            // 24, 35 and 37 reuse.
            case 29:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(13));
                    add(OffsetScale.getPreset(10));
                    add(OffsetScale.getPreset(3));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(4));
                    add(OffsetScale.getPreset(1));
                    add(OffsetScale.getPreset(8));
                }}, null, null, null));
                break;
            // Layout 30: three preset triangles; the first lists layout 27's presets as 4, 5, 6
            // rather than 6, 4, 5, which only changes where the path starts.
            case 30:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(4));
                    add(OffsetScale.getPreset(5));
                    add(OffsetScale.getPreset(6));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(13));
                    add(OffsetScale.getPreset(14));
                    add(OffsetScale.getPreset(15));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(7));
                    add(OffsetScale.getPreset(2));
                    add(OffsetScale.getPreset(11));
                }}, null, null, null));
                break;
            // Layout 31: three preset triangles, no cutouts.
            case 31:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(4));
                    add(OffsetScale.getPreset(5));
                    add(OffsetScale.getPreset(6));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(7));
                    add(OffsetScale.getPreset(8));
                    add(OffsetScale.getPreset(9));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(13));
                    add(OffsetScale.getPreset(10));
                    add(OffsetScale.getPreset(3));
                }}, null, null, null));
                break;
            // Layout 32: three preset triangles, no cutouts.
            case 32:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(0));
                    add(OffsetScale.getPreset(5));
                    add(OffsetScale.getPreset(14));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(7));
                    add(OffsetScale.getPreset(8));
                    add(OffsetScale.getPreset(9));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(10));
                    add(OffsetScale.getPreset(11));
                    add(OffsetScale.getPreset(12));
                }}, null, null, null));
                break;
            // Layout 33: three preset triangles, no cutouts.
            case 33:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(10));
                    add(OffsetScale.getPreset(11));
                    add(OffsetScale.getPreset(12));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(13));
                    add(OffsetScale.getPreset(14));
                    add(OffsetScale.getPreset(15));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(4));
                    add(OffsetScale.getPreset(1));
                    add(OffsetScale.getPreset(8));
                }}, null, null, null));
                break;
            // Layout 34: layout 28's two triangles with the top-right quadrant cut out, plus that
            // quadrant.
            case 34:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(0));
                    add(OffsetScale.getPreset(5));
                    add(OffsetScale.getPreset(14));
                }}, createRectVertices(0.5f, 0, 1, 0.5f), null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(7));
                    add(OffsetScale.getPreset(2));
                    add(OffsetScale.getPreset(11));
                }}, createRectVertices(0.5f, 0, 1, 0.5f), null, null));
                list.add(new MaskShape(createRectVertices(0.5f, 0, 1, 0.5f), null, null, null));
                break;
            // Layout 35: layout 29's triangles with the top-left quadrant cut out, plus that
            // quadrant.
            case 35:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(4));
                    add(OffsetScale.getPreset(1));
                    add(OffsetScale.getPreset(8));
                }}, createRectVertices(0, 0, 0.5f, 0.5f), null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(13));
                    add(OffsetScale.getPreset(10));
                    add(OffsetScale.getPreset(3));
                }}, createRectVertices(0, 0, 0.5f, 0.5f), null, null));
                list.add(new MaskShape(createRectVertices(0, 0, 0.5f, 0.5f), null, null, null));
                break;
            // Layout 36: layout 28's triangles with the bottom-left quadrant cut out, plus that
            // quadrant.
            case 36:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(0));
                    add(OffsetScale.getPreset(5));
                    add(OffsetScale.getPreset(14));
                }}, createRectVertices(0, 0.5f, 0.5f, 1), null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(7));
                    add(OffsetScale.getPreset(2));
                    add(OffsetScale.getPreset(11));
                }}, createRectVertices(0, 0.5f, 0.5f, 1), null, null));
                list.add(new MaskShape(createRectVertices(0, 0.5f, 0.5f, 1), null, null, null));
                break;
            // Layout 37: layout 29's triangles with the bottom-right quadrant cut out, plus that
            // quadrant.
            case 37:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(4));
                    add(OffsetScale.getPreset(1));
                    add(OffsetScale.getPreset(8));
                }}, createRectVertices(0.5f, 0.5f, 1, 1), null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(13));
                    add(OffsetScale.getPreset(10));
                    add(OffsetScale.getPreset(3));
                }}, createRectVertices(0.5f, 0.5f, 1, 1), null, null));
                list.add(new MaskShape(createRectVertices(0.5f, 0.5f, 1, 1), null, null, null));
                break;
            // Layout 38: three pieces separated by the lines from (0, 0.5) to (1, 0) and from (1,
            // 0.5) to (0, 1), the middle piece being the band between them. Insets come from
            // sqrt5, e.g. (0, 0.5) with (1, -0.559) and (1, 0) with (-2.118, 1).
            case 38:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(0));
                    add(new OffsetScale(0, 0.5, 1, -sqrt5 / 4));
                    add(new OffsetScale(1, 0, -(sqrt5 / 2 + 1), 1));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    // The band's corners are the points its neighbours use, with the inset along
                    // the line reversed: (0, 0.5) moves down 0.559 here but up 0.559 in the top
                    // piece.
                    add(new OffsetScale(0, 0.5, 1, sqrt5 / 4));
                    add(new OffsetScale(1, 0, -1, sqrt5 / 4 + 1));
                    add(new OffsetScale(1, 0.5, -1, -sqrt5 / 4));
                    add(new OffsetScale(0, 1, 1, -(sqrt5 / 4 + 1)));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(2));
                    add(new OffsetScale(1, 0.5, -1, sqrt5 / 4));
                    add(new OffsetScale(0, 1, sqrt5 / 2 + 1, -1));
                }}, null, null, null));
                break;
            // Layout 39 mirrors 38, with the lines from (1, 0.5) to (0, 0) and from (0, 0.5) to
            // (1, 1).
            case 39:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(1));
                    add(new OffsetScale(1, 0.5, -1, -sqrt5 / 4));
                    add(new OffsetScale(0, 0, sqrt5 / 2 + 1, 1));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(new OffsetScale(1, 0.5, -1, sqrt5 / 4));
                    add(new OffsetScale(0, 0, 1, sqrt5 / 4 + 1));
                    add(new OffsetScale(0, 0.5, 1, -sqrt5 / 4));
                    add(new OffsetScale(1, 1, -1, -(sqrt5 / 4 + 1)));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(3));
                    add(new OffsetScale(0, 0.5, 1, sqrt5 / 4));
                    add(new OffsetScale(1, 1, -(sqrt5 / 2 + 1), -1));
                }}, null, null, null));
                break;
            // Layout 40 is 38 transposed: the lines run from (0.5, 0) to (0, 1) and from (1, 0) to
            // (0.5, 1).
            case 40:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(0));
                    add(new OffsetScale(0.5, 0, -sqrt5 / 4, 1));
                    add(new OffsetScale(0, 1, 1, -(sqrt5 / 2 + 1)));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(new OffsetScale(0.5, 0, sqrt5 / 4, 1));
                    add(new OffsetScale(0, 1, sqrt5 / 4 + 1, -1));
                    add(new OffsetScale(0.5, 1, -sqrt5 / 4, -1));
                    add(new OffsetScale(1, 0, -(sqrt5 / 4 + 1), 1));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(2));
                    add(new OffsetScale(0.5, 1, sqrt5 / 4, -1));
                    add(new OffsetScale(1, 0, -1, sqrt5 / 2 + 1));
                }}, null, null, null));
                break;
            // Layout 41: lines from (0.5, 1) to (0, 0) and from (0.5, 0) to (1, 1).
            case 41:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(3));
                    add(new OffsetScale(0.5, 1, -sqrt5 / 4, -1));
                    add(new OffsetScale(0, 0, 1, sqrt5 / 2 + 1));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(new OffsetScale(0.5, 1, sqrt5 / 4, -1));
                    add(new OffsetScale(0, 0, sqrt5 / 4 + 1, 1));
                    add(new OffsetScale(0.5, 0, -sqrt5 / 4, 1));
                    add(new OffsetScale(1, 1, -(sqrt5 / 4 + 1), -1));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(1));
                    add(new OffsetScale(0.5, 0, sqrt5 / 4, 1));
                    add(new OffsetScale(1, 1, -1, -(sqrt5 / 2 + 1)));
                }}, null, null, null));
                break;
            // Layout 42: the middle piece is the triangle (0, 0), (1, 0), (0.5, 1) with the two
            // side pieces beside it; the apex inset of -2.118 lifts its tip off the bottom edge.
            case 42:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(3));
                    add(new OffsetScale(0.5, 1, -sqrt5 / 4, -1));
                    add(new OffsetScale(0, 0, 1, sqrt5 / 2 + 1));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(new OffsetScale(0, 0, sqrt5 / 4 + 1, 1));
                    add(new OffsetScale(1, 0, -(sqrt5 / 4 + 1), 1));
                    add(new OffsetScale(0.5, 1, 0, -(sqrt5 / 2 + 1)));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(2));
                    add(new OffsetScale(0.5, 1, sqrt5 / 4, -1));
                    add(new OffsetScale(1, 0, -1, sqrt5 / 2 + 1));
                }}, null, null, null));
                break;
            // Layout 43: two corner triangles cut off by the lines from (0.5, 0) to (0, 0.5) and
            // from (0.5, 1) to (1, 0.5), with a six-sided middle piece. Corner pieces use (sqrt2 +
            // 1) / 2 ≈ 1.207 along the edges; the middle piece uses (sqrt2 - 1) / 2 ≈ 0.207.
            case 43:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(0));
                    add(new OffsetScale(0.5, 0, -(sqrt2 + 1) / 2, 1));
                    add(new OffsetScale(0, 0.5, 1, -(sqrt2 + 1) / 2));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(1));
                    add(new OffsetScale(0.5, 0, (sqrt2 - 1) / 2, 1));
                    add(new OffsetScale(0, 0.5, 1, (sqrt2 - 1) / 2));
                    add(OffsetScale.getPreset(3));
                    add(new OffsetScale(0.5, 1, -(sqrt2 - 1) / 2, -1));
                    add(new OffsetScale(1, 0.5, -1, -(sqrt2 - 1) / 2));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(2));
                    add(new OffsetScale(0.5, 1, (sqrt2 + 1) / 2, -1));
                    add(new OffsetScale(1, 0.5, -1, (sqrt2 + 1) / 2));
                }}, null, null, null));
                break;
            // Layout 44: four quadrilaterals meeting at the centre, each starting at a preset
            // vertex and cut at 0.25 or 0.75 along a side.
            case 44:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(0));
                    add(new OffsetScale(0.75, 0, -0.5, 1));
                    add(new OffsetScale(0.5, 0.5, -0.5, -0.5));
                    add(new OffsetScale(0, 0.25, 1, -0.5));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(1));
                    add(new OffsetScale(1, 0.75, -1, -0.5));
                    add(new OffsetScale(0.5, 0.5, 0.5, -0.5));
                    add(new OffsetScale(0.75, 0, 0.5, 1));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(2));
                    add(new OffsetScale(0.25, 1, 0.5, -1));
                    add(new OffsetScale(0.5, 0.5, 0.5, 0.5));
                    add(new OffsetScale(1, 0.75, -1, 0.5));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(3));
                    add(new OffsetScale(0, 0.25, 1, 0.5));
                    add(new OffsetScale(0.5, 0.5, -0.5, 0.5));
                    add(new OffsetScale(0.25, 1, -0.5, -1));
                }}, null, null, null));
                break;
            // Layout 45: like 44 with the side points at 0.25 and 0.75 swapped.
            case 45:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(0));
                    add(new OffsetScale(0.25, 0, -0.5, 1));
                    add(new OffsetScale(0.5, 0.5, -0.5, -0.5));
                    add(new OffsetScale(0, 0.75, 1, -0.5));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(1));
                    add(new OffsetScale(1, 0.25, -1, -0.5));
                    add(new OffsetScale(0.5, 0.5, 0.5, -0.5));
                    add(new OffsetScale(0.25, 0, 0.5, 1));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(2));
                    add(new OffsetScale(0.75, 1, 0.5, -1));
                    add(new OffsetScale(0.5, 0.5, 0.5, 0.5));
                    add(new OffsetScale(1, 0.25, -1, 0.5));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(3));
                    add(new OffsetScale(0, 0.75, 1, 0.5));
                    add(new OffsetScale(0.5, 0.5, -0.5, 0.5));
                    add(new OffsetScale(0.75, 1, -0.5, -1));
                }}, null, null, null));
                break;
            // Layout 46: four circle images centred on the edge midpoints (0.5, 0), (1, 0.5),
            // (0.5, 1), (0, 0.5) at scale 1. Each piece cuts out the next circle in that order and
            // the last cuts out the first, so every overlap goes to just one of the two pieces.
            // The StickerItem constructor is used directly, so the insets are whatever it leaves.
            case 46:
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(new StickerItem(R.drawable.mask_circle, 0.5f, 0, 1, 1));
                }}, new ArrayList<StickerItem>(){{
                    add(new StickerItem(R.drawable.mask_circle, 1, 0.5f, 1, 1));
                }}));
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(new StickerItem(R.drawable.mask_circle, 1, 0.5f, 1, 1));
                }}, new ArrayList<StickerItem>(){{
                    add(new StickerItem(R.drawable.mask_circle, 0.5f, 1, 1, 1));
                }}));
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(new StickerItem(R.drawable.mask_circle, 0.5f, 1, 1, 1));
                }}, new ArrayList<StickerItem>(){{
                    add(new StickerItem(R.drawable.mask_circle, 0, 0.5f, 1, 1));
                }}));
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(new StickerItem(R.drawable.mask_circle, 0, 0.5f, 1, 1));
                }}, new ArrayList<StickerItem>(){{
                    add(new StickerItem(R.drawable.mask_circle, 0.5f, 0, 1, 1));
                }}));

                break;
            // Layout 47: the whole view minus four circles centred on its corners, plus each
            // corner circle on its own; a span such as -0.5 to 0.5 gives centre 0 and scale 1.
            case 47:
                // The full-view rectangle is inset by 1 on every edge, and the four corner circles
                // are cut out of it.
                list.add(new MaskShape(createRectVertices(0, 0, 1, 1), null, null,
                        new ArrayList<StickerItem>(){{
                            add(createImage(R.drawable.mask_circle,  -0.5f, -0.5f, 0.5f, 0.5f));
                            add(createImage(R.drawable.mask_circle,  0.5f, -0.5f, 1.5f, 0.5f));
                            add(createImage(R.drawable.mask_circle,  0.5f, 0.5f, 1.5f, 1.5f));
                            add(createImage(R.drawable.mask_circle,  -0.5f, 0.5f, 0.5f, 1.5f));
                        }}));
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(createImage(R.drawable.mask_circle,  -0.5f, -0.5f, 0.5f, 0.5f));
                }}, null));
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(createImage(R.drawable.mask_circle,  0.5f, -0.5f, 1.5f, 0.5f));
                }}, null));
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(createImage(R.drawable.mask_circle,  0.5f, 0.5f, 1.5f, 1.5f));
                }}, null));
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(createImage(R.drawable.mask_circle,  -0.5f, 0.5f, 0.5f, 1.5f));
                }}, null));
                break;
            // Layout 48: one heart over the whole view; the span touches 0 and 1 on every side, so
            // all four insets are ±1.
            case 48:
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(createImage(R.drawable.mask_heart, 0, 0, 1, 1));
                }}, null));
                break;
            // Layout 49: a heart from 0.5 to 1 and a larger one from 0 to 0.85 on both axes,
            // listed second.
            case 49:
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(createImage(R.drawable.mask_heart, 0.5f, 0.5f, 1, 1));
                }}, null));
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(createImage(R.drawable.mask_heart, 0, 0, 0.85f, 0.85f));
                }}, null));
                break;
            // Layout 50: one star image over the whole view with full insets.
            case 50:
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(createImage(R.drawable.mask_star, 0, 0, 1, 1));
                }}, null));
                break;
            // Layout 51: two image pieces built directly by the StickerItem constructor: centre
            // 0.3233333 and centre 0.6766667, both with scale 0.6466666 across and 1 down, so
            // spanning x 0 to 0.6466666 and 0.3533334 to 1.
            case 51:
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(new StickerItem(R.drawable.mask_sp51_1, 0.3233333f, 0.5f, 0.6466666f, 1));
                }}, null));
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(new StickerItem(R.drawable.mask_sp51_2, 0.6766667f, 0.5f, 0.6466666f, 1));
                }}, null));
                break;
            // Layout 52: five pieces that share the inner points (1/3, 0.2), (1/3, 0.8) and (0.75,
            // 0.5), each copy with its own inset; (1/3, 0.2) has (-0.5, -0.5) in the first piece,
            // (-0.5, +0.5) in the second and (+0.5, 0) in the fourth.
            case 52:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(0));
                    // -0.5 * sqrt2, about -0.707 border widths, moves this top-edge midpoint left.
                    add(new OffsetScale(0.5, 0, -0.5 * sqrt2, 1));
                    add(new OffsetScale(0.33333334f, 0.2f, -0.5, -0.5));
                    add(new OffsetScale(0, 0.25, 1, -0.5));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(new OffsetScale(0.33333334f, 0.2f, -0.5, 0.5));
                    add(new OffsetScale(0, 0.25, 1, 0.5));
                    add(new OffsetScale(0, 0.75, 1, -0.5));
                    add(new OffsetScale(0.33333334f, 0.8f, -0.5, -0.5));
                    add(new OffsetScale(0.75, 0.5, -0.5, 0));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(3));
                    add(new OffsetScale(0, 0.75, 1, 0.5));
                    add(new OffsetScale(0.33333334f, 0.8f, -0.5, 0.5));
                    add(new OffsetScale(0.5, 1, -0.5 * sqrt2, -1));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(1));
                    add(new OffsetScale(0.5, 0, 0.5, 1));
                    add(new OffsetScale(0.33333334f, 0.2f, 0.5, 0));
                    add(new OffsetScale(0.75, 0.5, 0.5, -0.5));
                    add(OffsetScale.getPreset(18));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(2));
                    add(new OffsetScale(0.5, 1, 0.5, -1));
                    add(new OffsetScale(0.33333334f, 0.8f, 0.5, 0));
                    add(new OffsetScale(0.75, 0.5, 0.5, 0.5));
                    add(OffsetScale.getPreset(19));
                }}, null, null, null));
                break;
            // Layout 53: four triangles, each with one side on a view edge and its apex at a
            // corner of a tilted quadrilateral (0.35, 0.25), (0.75, 0.35), (0.65, 0.75), (0.25,
            // 0.65), which is the fifth piece.
            case 53: // 异形三角形
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    // View corners get inset 2 along the edge and 1 across it; the apex inset (0,
                    // -1) lifts the apex a full border above the quadrilateral corner.
                    add(new OffsetScale(0, 0, 2, 1));
                    add(new OffsetScale(1, 0, -2, 1));
                    add(new OffsetScale(0.75, 0.35, 0, -1));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(new OffsetScale(1, 0, -1, 2));
                    add(new OffsetScale(1, 1, -1, -2));
                    add(new OffsetScale(0.65, 0.75, 1, 0));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(new OffsetScale(1, 1, -2, -1));
                    add(new OffsetScale(0, 1, 2, -1));
                    add(new OffsetScale(0.25, 0.65, 0, 1));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(new OffsetScale(0, 0, 1, 2));
                    add(new OffsetScale(0, 1, 1, -2));
                    add(new OffsetScale(0.35, 0.25, -1, 0));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    // Zero insets: the quadrilateral is drawn at its nominal corners, and the
                    // whole border gap falls on the triangles' side.
                    add(new OffsetScale(0.35, 0.25, 0, 0));
                    add(new OffsetScale(0.75, 0.35, 0, 0));
                    add(new OffsetScale(0.65, 0.75, 0, 0));
                    add(new OffsetScale(0.25, 0.65, 0, 0));
                }}, null, null, null));
                break;
            // Layout 54: four corner pieces round a six-sided centre piece with corners (0.5,
            // 0.2), (1, 1/3), (1, 2/3), (0.5, 0.8), (0, 2/3) and (0, 1/3).
            case 54:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(0));
                    add(OffsetScale.getPreset(16));
                    add(new OffsetScale(0.5, 0.2f, -0.5, -0.5));
                    add(new OffsetScale(0, 0.33333334f, 1, -0.5));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(1));
                    add(OffsetScale.getPreset(17));
                    add(new OffsetScale(0.5, 0.2f, 0.5, -0.5));
                    add(new OffsetScale(1, 0.33333334f, -1, -0.5));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(2));
                    add(OffsetScale.getPreset(20));
                    add(new OffsetScale(0.5, 0.8f, 0.5, 0.5));
                    add(new OffsetScale(1, 0.6666667f, -1, 0.5));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(OffsetScale.getPreset(3));
                    add(OffsetScale.getPreset(21));
                    add(new OffsetScale(0.5, 0.8f, -0.5, 0.5));
                    add(new OffsetScale(0, 0.6666667f, 1, 0.5));
                }}, null, null, null));
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(new OffsetScale(0.5, 0.2f, 0, 0.5));
                    add(new OffsetScale(1, 0.33333334f, -1, 0.5));
                    add(new OffsetScale(1, 0.6666667f, -1, -0.5));
                    add(new OffsetScale(0.5, 0.8f, 0, -0.5));
                    add(new OffsetScale(0, 0.6666667f, 1, -0.5));
                    add(new OffsetScale(0, 0.33333334f, 1, 0.5));
                }}, null, null, null));
                break;
            // Layout 55: two circles centred on the top-left and bottom-right corners, built with
            // the eight-argument StickerItem constructor.
            case 55: // 异形圆
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    // 2 / sqrt2 evaluates in float to about 1.4142, used as the scale on both
                    // axes.
                    add(new StickerItem(R.drawable.mask_circle, 0f, 0f, 2 / sqrt2, 2 / sqrt2, 0f, 0f, 0f, 0f));
                }}, null));
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(new StickerItem(R.drawable.mask_circle, 1f, 1f, 2 / sqrt2, 2 / sqrt2, 0f, 0f, 0f, 0f));
                }}, null));
                break;
            // Layout 56: four quadrant images, the top-left one stretching to x 0.66 and the
            // bottom-right one starting at x 0.34.
            case 56:
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(createImage(R.drawable.mask_sp56_1, 0, 0, 0.66f, 0.5f));
                }}, null));
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(createImage(R.drawable.mask_sp56_2, 0.5f, 0, 1, 0.5f));
                }}, null));
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(createImage(R.drawable.mask_sp56_3, 0, 0.5f, 0.5f, 1));
                }}, null));
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(createImage(R.drawable.mask_sp56_4, 0.34f, 0.5f, 1, 1));
                }}, null));
                break;
            // Layout 57: two images used twice, sp57_1 top-left and bottom-right, sp57_2 top-right
            // and bottom-left.
            case 57:
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(createImage(R.drawable.mask_sp57_1, 0, 0, 0.5f, 0.5f));
                }}, null));
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(createImage(R.drawable.mask_sp57_2, 0.5f, 0, 1, 0.5f));
                }}, null));
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(createImage(R.drawable.mask_sp57_1, 0.5f, 0.5f, 1, 1));
                }}, null));
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(createImage(R.drawable.mask_sp57_2, 0, 0.5f, 0.5f, 1));
                }}, null));
                break;
            // Layout 58: one circle image over the whole view with full insets.
            case 58:
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(createImage(R.drawable.mask_circle, 0, 0, 1, 1));
                }}, null));
                break;
            // Layout 59: one triangle with apex (0.5, 0.1) and base along y 0.9 from x 0.1 to 0.9;
            // insets of 1 pull each corner a full border inward.
            case 59:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(new OffsetScale(0.5f, 0.1f, 0, 1));
                    add(new OffsetScale(0.1f, 0.9f, 1, -1));
                    add(new OffsetScale(0.9f, 0.9f, -1, -1));
                }}, null, null, null));
                break;
            // Layout 60: the same triangle upside down, apex at (0.5, 0.9).
            case 60:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(new OffsetScale(0.5f, 0.9f, 0, -1));
                    add(new OffsetScale(0.1f, 0.1f, 1, 1));
                    add(new OffsetScale(0.9f, 0.1f, -1, 1));
                }}, null, null, null));
                break;
            // Layout 61: one diamond whose corners sit 0.1 in from each edge, each pulled one
            // border toward the centre.
            case 61:
                list.add(new MaskShape(new ArrayList<OffsetScale>(){{
                    add(new OffsetScale(0.5f, 0.1f, 0, 1));
                    add(new OffsetScale(0.9f, 0.5f, -1, 0));
                    add(new OffsetScale(0.5f, 0.9f, 0, -1));
                    add(new OffsetScale(0.1f, 0.5f, 1, 0));
                }}, null, null, null));
                break;
            // Layout 62: one centred hexagon image with scale 0.783 by 0.9, built with the
            // five-argument constructor.
            case 62:
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(new StickerItem(R.drawable.mask_hexagonal_1, 0.5f, 0.5f, 0.783f, 0.9f, 0));
                }}, null));
                break;
            // Layout 63: the other hexagon image with the scales swapped, 0.9 by 0.783.
            case 63:
                list.add(new MaskShape(null, null, new ArrayList<StickerItem>(){{
                    add(new StickerItem(R.drawable.mask_hexagonal_2, 0.5f, 0.5f, 0.9f, 0.783f, 0));
                }}, null));
                break;
        }
        return list;
    }

    /**
     * Converts a span (x0, y0)-(x1, y1) in view fractions to a centred StickerItem and stores the
     * left, top, right and bottom insets in skewX, skewY, rotation and opacity, which draw and
     * getBounds multiply by the border width. Example: (0, 0.75, 0.53, 1) gives centre (0.265,
     * 0.875), scale (0.53, 0.25), insets left 1, top 0.5, right -0.5, bottom -1. blendMode stays
     * as the constructor sets it.
     */
    public static StickerItem createImage(int img, float x0, float y0, float x1, float y1) {
        StickerItem item = new StickerItem(img, (x1 + x0) / 2, (y1 + y0) / 2, x1 - x0, y1 - y0);
        // Exact float comparison: only an edge of exactly 0 gets the full inset, so 0.0001 gets
        // the half inset.
        item.skewX = x0 == 0 ? 1 : 0.5f;
        item.skewY = y0 == 0 ? 1 : 0.5f;
        item.rotation = x1 == 1 ? -1 : -0.5f;
        item.opacity = y1 == 1 ? -1 : -0.5f;
        return item;
    }

    /**
     * Same as createImage but also sets blendMode. draw and getBounds size mode 0 from the shorter
     * view side, keeping the shape's aspect ratio, and any other mode from width and height
     * separately. Every call in buildShapes passes 0.
     */
    public static StickerItem createTypedImage(int img, float x0, float y0, float x1, float y1, int blendMode) {
        StickerItem item = new StickerItem(img, (x1 + x0) / 2, (y1 + y0) / 2, x1 - x0, y1 - y0);
        item.skewX = x0 == 0 ? 1 : 0.5f;
        item.skewY = y0 == 0 ? 1 : 0.5f;
        item.rotation = x1 == 1 ? -1 : -0.5f;
        item.opacity = y1 == 1 ? -1 : -0.5f;
        item.blendMode = blendMode;
        return item;
    }

    /**
     * Corners of an axis-aligned rectangle in the order top-left, top-right, bottom-right,
     * bottom-left. Example: (0, 0.5, 0.5, 1) gives (0, 0.5) inset (1, 0.5), (0.5, 0.5) inset
     * (-0.5, 0.5), (0.5, 1) inset (-0.5, -1) and (0, 1) inset (1, -1). As a polygon this shrinks
     * inward; as a cutout the subtraction grows it outward by the same amounts.
     */
    public static List<OffsetScale> createRectVertices(float x0, float y0, float x1, float y1) {
        List<OffsetScale> list = new ArrayList<>();
        list.add(new OffsetScale(x0, y0, x0 == 0 ? 1.0 : 0.5, y0 == 0 ? 1.0 : 0.5));
        list.add(new OffsetScale(x1, y0, x1 == 1 ? -1.0 : -0.5, y0 == 0 ? 1.0 : 0.5));
        list.add(new OffsetScale(x1, y1, x1 == 1 ? -1.0 : -0.5, y1 == 1 ? -1.0 : -0.5));
        list.add(new OffsetScale(x0, y1, x0 == 0 ? 1.0 : 0.5, y1 == 1 ? -1.0 : -0.5));
        return list;
    }

    /**
     * Fills the polygon and images with the caller's paint, then erases the cutouts with DST_OUT,
     * which removes from whatever is already on this canvas. Only the width and height of bounds
     * are read, and positions start at the canvas origin. Every StickerItem needs a non-null
     * bitmap, whose size is read before drawing. The paint's transfer mode is restored before
     * returning.
     */
    public void draw(Canvas canvas, RectF bounds, Paint paint) {
        // Border width in pixels: borderRatio 0.01 on 1080 by 1920 gives 19.2. With a ratio of 0
        // all insets vanish and the edge strips are skipped.
        float offset = AppState.borderRatio * Math.max(bounds.width(), bounds.height());
        // filled polygon and images
        {
            if (polygon != null && polygon.size() > 0) {
                Path path = new Path();
                // First vertex: for a centre vertex with x inset -0.5, width 1080 and offset 19.2
                // this is 540 - 9.6 = 530.4.
                path.moveTo((float) (((OffsetScale) polygon.get(0)).x * bounds.width() + ((OffsetScale) polygon.get(0)).offsetX * offset),
                        (float) (((OffsetScale) polygon.get(0)).y * bounds.height() + ((OffsetScale) polygon.get(0)).offsetY * offset));
                // Vertices are joined in list order, so reordering the entries of a concave piece
                // changes its outline.
                for (int j = 1; j < polygon.size(); j += 1) {
                    path.lineTo((float) (((OffsetScale) polygon.get(j)).x * bounds.width() + ((OffsetScale) polygon.get(j)).offsetX * offset),
                            (float) (((OffsetScale) polygon.get(j)).y * bounds.height() + ((OffsetScale) polygon.get(j)).offsetY * offset));
                }
                // Adds the segment back to the first vertex, joining the outline's last edge.
                path.lineTo((float) (((OffsetScale) polygon.get(0)).x * bounds.width() + ((OffsetScale) polygon.get(0)).offsetX * offset),
                        (float) (((OffsetScale) polygon.get(0)).y * bounds.height() + ((OffsetScale) polygon.get(0)).offsetY * offset));
                // Drawn with whatever transfer mode the paint carries on entry.
                canvas.drawPath(path, paint);
            }

            // Images come after the polygon, so they paint over it where both are present.
            if (images != null && images.size() > 0) {
                for (Object o : images) {
                    StickerItem item = (StickerItem) o;
                    RectF rc = new RectF();
                    // Mode 0 uses a square base of the shorter side; other modes use the full
                    // width and height. On 1080 by 1920 with scale 0.5, mode 0 gives 540 by 540
                    // and other modes 540 by 960.
                    float itemWidth = item.blendMode == 0 ? Math.min(bounds.width(), bounds.height()) : bounds.width();
                    float itemHeight = item.blendMode == 0 ? Math.min(bounds.width(), bounds.height()) : bounds.height();
                    // Each edge is the centre plus or minus half the scaled size, moved by its
                    // inset times offset. For layout 9's circle on 1080 by 1920 with offset 19.2,
                    // left = 540 - 270 + 0.5 * 19.2 = 279.6.
                    rc.left = item.x * bounds.width() - itemWidth * item.scaleX / 2 + item.skewX * offset;
                    rc.top = item.y * bounds.height() - itemHeight * item.scaleY / 2 + item.skewY * offset;
                    rc.right = item.x * bounds.width() + itemWidth * item.scaleX / 2 + item.rotation * offset;
                    rc.bottom = item.y * bounds.height() + itemHeight * item.scaleY / 2 + item.opacity * offset;
                    // The whole bitmap is scaled into rc, so its drawn aspect ratio follows rc,
                    // not the source pixels.
                    canvas.drawBitmap(item.bitmap, new Rect(0, 0, item.bitmap.getWidth(), item.bitmap.getHeight()), rc, paint);
                }


                // erase a border strip of width offset along each edge
                if (offset > 0) {
                    // Saved so the strips can use DST_OUT and the caller's mode can be put back.
                    // Only pieces with images get these strips; a polygon-only piece keeps exactly
                    // the border its vertex insets give.
                    Xfermode saveMode = paint.getXfermode();
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    {
                        // Left strip: x 0 to offset, full height.
                        Path path = new Path();
                        path.moveTo(0, 0);
                        path.lineTo(0, bounds.height());
                        path.lineTo(offset, bounds.height());
                        path.lineTo(offset, 0);
                        path.lineTo(0, 0);
                        canvas.drawPath(path, paint);
                    }
                    {
                        // Top strip: y 0 to offset, full width.
                        Path path = new Path();
                        path.moveTo(0, 0);
                        path.lineTo(bounds.width(), 0);
                        path.lineTo(bounds.width(), offset);
                        path.lineTo(0, offset);
                        path.lineTo(0, 0);
                        canvas.drawPath(path, paint);
                    }
                    {
                        // Right strip: x width - offset to width, full height.
                        Path path = new Path();
                        path.moveTo(bounds.width(), 0);
                        path.lineTo(bounds.width(), bounds.height());
                        path.lineTo(bounds.width() - offset, bounds.height());
                        path.lineTo(bounds.width() - offset, 0);
                        path.lineTo(bounds.width(), 0);
                        canvas.drawPath(path, paint);
                    }
                    {
                        // Bottom strip: y height - offset to height, full width.
                        Path path = new Path();
                        path.moveTo(0, bounds.height());
                        path.lineTo(bounds.width(), bounds.height());
                        path.lineTo(bounds.width(), bounds.height() - offset);
                        path.lineTo(0, bounds.height() - offset);
                        path.lineTo(0, bounds.height());
                        canvas.drawPath(path, paint);
                    }
                    // Back to the caller's mode before the cutout stage sets its own.
                    paint.setXfermode(saveMode);
                }
            }
        }

        // From here on everything erases: DST_OUT clears destination pixels in proportion to the
        // alpha of what is drawn, whatever its colour.
        Xfermode saveMode = paint.getXfermode();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // cutout polygon and images
        {
            if (cutoutPolygon != null && cutoutPolygon.size() > 0) {
                Path path = new Path();
                // Insets are subtracted, so a cutout vertex moves opposite to the same vertex used
                // as a fill. In layout 18 on an 800-wide view with offset 16, the centre square's
                // fill starts at 200 + 8 = 208, while the quadrants' cutout starts at 192.
                path.moveTo((float) (((OffsetScale) cutoutPolygon.get(0)).x * bounds.width() - ((OffsetScale) cutoutPolygon.get(0)).offsetX * offset),
                        (float) (((OffsetScale) cutoutPolygon.get(0)).y * bounds.height() - ((OffsetScale) cutoutPolygon.get(0)).offsetY * offset));
                for (int j = 1; j < cutoutPolygon.size(); j += 1) {
                    path.lineTo((float) (((OffsetScale) cutoutPolygon.get(j)).x * bounds.width() - ((OffsetScale) cutoutPolygon.get(j)).offsetX * offset),
                            (float) (((OffsetScale) cutoutPolygon.get(j)).y * bounds.height() - ((OffsetScale) cutoutPolygon.get(j)).offsetY * offset));
                }
                path.lineTo((float) (((OffsetScale) cutoutPolygon.get(0)).x * bounds.width() - ((OffsetScale) cutoutPolygon.get(0)).offsetX * offset),
                        (float) (((OffsetScale) cutoutPolygon.get(0)).y * bounds.height() - ((OffsetScale) cutoutPolygon.get(0)).offsetY * offset));
                canvas.drawPath(path, paint);
            }
            // Cutout images use the fill images' rect arithmetic with the inset signs reversed. A
            // circle of scale 0.5 cut from a 1000-wide view with offset 20 has its left edge at
            // 500 - 250 - 10 = 240, while the circle piece's fill starts at 260.
            if (cutoutImages != null && cutoutImages.size() > 0) {
                for (Object o : cutoutImages) {
                    StickerItem item = (StickerItem) o;
                    RectF rc = new RectF();
                    // The base size comes from this item's own blendMode, so a hole matches a
                    // circle piece only when both use the same mode, as in every createTypedImage
                    // call here.
                    float itemWidth = item.blendMode == 0 ? Math.min(bounds.width(), bounds.height()) : bounds.width();
                    float itemHeight = item.blendMode == 0 ? Math.min(bounds.width(), bounds.height()) : bounds.height();
                    rc.left = item.x * bounds.width() - itemWidth * item.scaleX / 2 - item.skewX * offset;
                    rc.top = item.y * bounds.height() - itemHeight * item.scaleY / 2 - item.skewY * offset;
                    rc.right = item.x * bounds.width() + itemWidth * item.scaleX / 2 - item.rotation * offset;
                    rc.bottom = item.y * bounds.height() + itemHeight * item.scaleY / 2 - item.opacity * offset;
                    // The bitmap's alpha defines the erased shape, so transparent corners of a
                    // circle bitmap leave the piece untouched.
                    canvas.drawBitmap(item.bitmap, new Rect(0, 0, item.bitmap.getWidth(), item.bitmap.getHeight()), rc, paint);
                }
            }
        }

        // Restores the caller's mode; without it, the next fill with this paint would erase
        // instead of draw.
        paint.setXfermode(saveMode);
    }

    /**
     * Bounding box in view pixels of the polygon vertices and fill images, placed as draw places
     * them and clamped to the view. Cutouts are ignored because they only remove area. It reads
     * AppState's view size rather than a passed rect and returns the cached field itself.
     */
    public RectF getBounds() {
        // Cache hit while the ratio and both view sizes are unchanged; edits to polygon or images
        // after a computation are not seen until one of these changes.
        if (AppState.borderRatio == cachedScale && cachedWidth == AppState.viewWidth && cachedHeight == AppState.viewHeight) {
            return bounds;
        }
        cachedScale = AppState.borderRatio;
        cachedWidth = AppState.viewWidth;
        cachedHeight = AppState.viewHeight;
        // Starts inverted so the first point sets every side through min and max. With neither
        // polygon nor images the rect stays inverted, left = viewWidth and right = 0, after
        // clamping.
        bounds.left = AppState.viewWidth;
        bounds.right = 0;
        bounds.top = AppState.viewHeight;
        bounds.bottom = 0;
        // Same border width formula as draw, based on the view size.
        float offset = AppState.borderRatio * Math.max(AppState.viewWidth, AppState.viewHeight);
        if (polygon != null && polygon.size() > 0) {
            for (Object o : polygon) {
                OffsetScale os = (OffsetScale) o;
                // Same mapping as draw's fill path, so the box follows the drawn outline including
                // insets.
                float px = (float) (os.x * AppState.viewWidth + os.offsetX * offset);
                float py = (float) (os.y * AppState.viewHeight + os.offsetY * offset);
                bounds.left = Math.min(bounds.left, px);
                bounds.top = Math.min(bounds.top, py);
                bounds.right = Math.max(bounds.right, px);
                bounds.bottom = Math.max(bounds.bottom, py);
            }
        }
        if (images != null && images.size() > 0) {
            for (Object o : images) {
                StickerItem item = (StickerItem) o;
                RectF rc = new RectF();
                // Same size and inset rules as draw's fill images; the whole rectangle counts,
                // even where the bitmap is transparent.
                float itemWidth = item.blendMode == 0 ? Math.min(AppState.viewWidth, AppState.viewHeight) : AppState.viewWidth;
                float itemHeight = item.blendMode == 0 ? Math.min(AppState.viewWidth, AppState.viewHeight) : AppState.viewHeight;
                rc.left = item.x * AppState.viewWidth - itemWidth * item.scaleX / 2 + item.skewX * offset;
                rc.top = item.y * AppState.viewHeight - itemHeight * item.scaleY / 2 + item.skewY * offset;
                rc.right = item.x * AppState.viewWidth + itemWidth * item.scaleX / 2 + item.rotation * offset;
                rc.bottom = item.y * AppState.viewHeight + itemHeight * item.scaleY / 2 + item.opacity * offset;
                bounds.left = Math.min(bounds.left, rc.left);
                bounds.top = Math.min(bounds.top, rc.top);
                bounds.right = Math.max(bounds.right, rc.right);
                bounds.bottom = Math.max(bounds.bottom, rc.bottom);
            }
        }
        // Clamped to the view, which trims images hanging off the edge: layout 47's circle centred
        // at (0, 0) on 1000 by 1000 with no border starts at -500 and becomes 0.
        bounds.left = Math.max(0, bounds.left);
        bounds.top = Math.max(0, bounds.top);
        bounds.right = Math.min(AppState.viewWidth, bounds.right);
        bounds.bottom = Math.min(AppState.viewHeight, bounds.bottom);
        return bounds;
    }

    /**
     * Reports whether a view-pixel point lies on a visible part of this piece by drawing it into a
     * bitmap of the view's shape, 200 pixels on its longer side, and reading one pixel. Cutouts
     * apply because draw erases them, so a point
     * inside a hole misses. Any exception is printed and reported as a miss.
     */
    public boolean hitTest(Point point) {
        try {
            // A new bitmap on every call, replacing the previous one in the static field.
            float scale = 200.0f / Math.max(AppState.viewWidth, AppState.viewHeight);
            bitmap = Bitmap.createBitmap(Math.max(1, Math.round(AppState.viewWidth * scale)),
                    Math.max(1, Math.round(AppState.viewHeight * scale)), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            paint.setAntiAlias(true);

            // Cleared to fully transparent so untouched pixels read as 0.
            canvas.drawARGB(0,0,0,0);
            // White makes drawn pixels non-zero; with anti-aliasing, edge pixels are partly
            // transparent but still non-zero.
            paint.setColor(Color.WHITE);
            // The whole view is scaled into the bitmap keeping its aspect ratio, so the border
            // width here becomes borderRatio * 200.
            draw(canvas, new RectF(0,0,bitmap.getWidth(),bitmap.getHeight()), paint);

            // Scales view pixels to the bitmap: on a 1080 by 1080 view x 540 maps to (int)(540 *
            // 0.185...) = 100. The int cast truncates toward zero, so coordinates just below 0 map
            // to 0.
            int x = (int) (point.x * ((float) bitmap.getWidth() / AppState.viewWidth));
            int y = (int) (point.y * ((float) bitmap.getHeight() / AppState.viewHeight));
            // Only the upper limits are tested; a larger negative coordinate reaches getPixel,
            // which throws IllegalArgumentException, caught below as a miss. Any non-zero ARGB
            // value counts as a hit, including faint anti-aliased edges.
            return x < bitmap.getWidth() && y < bitmap.getHeight() && bitmap.getPixel(x, y) != 0;

        } catch (Exception ex) {
            // The stack trace is printed and the point counts as outside.
            ex.printStackTrace();
            return false;
        }
    }
}
