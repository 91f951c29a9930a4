/*
 * Builds new lists of collage grids and shaped templates for a given photo count. Every call
 * constructs fresh instances, so callers can change them without affecting later calls.
 * createLayouts and createTemplates each switch on the count and return an empty list for any
 * count they lack; getLayouts only forwards to createLayouts. TemplateProvider reads
 * createTemplates for rising counts and stamps each template with its position, so the order of
 * entries inside a case is part of the contract, not just display order. The lists are raw, so
 * nothing checks element types at compile time.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.util;

import com.dramevio.birthdaycameraapp.photo.corephoto.layout.BottomSpanLayout4;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.CollageLayout3A;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.CollageLayout3B;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.CollageLayout3C;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.CollageLayout3D;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.CollageLayout3E;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.CollageLayout3F;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.CollageLayout4A;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.CollageLayout5A;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.CollageLayout5B;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.CollageLayout5C;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.CollageLayout5D;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.CollageLayout6A;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.CollageLayout6B;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.CollageLayout6C;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.ColumnsLayout6;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.FiveCellGridLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.FiveCellIndentLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.FiveCellMixLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.FiveCellOffsetLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.FiveCellOffsetMixLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.FiveCellStackLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.FiveCellStaggerLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.FiveRowLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.InsetSingleCellLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.MirroredStaircaseLayout6;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.OffsetCellLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.QuadColumnLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.QuadGridLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.QuadRowLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.ReverseStaircaseLayout4;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.RowWithTailLayout4;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.ShiftedCellLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.SingleCellLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.SpacedBottomLayout4;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.SpacedColumnLayout4;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.SpacedLayout4;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.SplitColumnLayout2;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.SplitColumnOffsetLayout2;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.SplitRowLayout2;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.SplitRowOffsetLayout2;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.SplitRowStackLayout2;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.StaggeredLayout4;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.StaircaseLayout4;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.StaircaseLayout6;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.TriColumnLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.TriColumnStaggerLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.TriIndentLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.TriOffsetLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.TriRowLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.TriStaggerLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.TwoCellLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.TwoColumnLayout6;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.ZigzagLayout6;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.split5.Split5Layout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.split6.Split6BlrLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.split6.Split6BrrLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.split6.Split6L2M2R2Layout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.split6.Split6TlrLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.split6.Split6TrrLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.layout.split6.Split6U2M2DLayout;
import com.dramevio.birthdaycameraapp.photo.corephoto.shapes.*;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the collage grids (layout/ classes, cells as RectF fractions) and the shaped
 * templates (shapes/ classes, drawn as paths), grouped by the number of photos they hold.
 */
public class CollageLayouts {

    /**
     * Grids for the camera collage; the same set as {@link #createLayouts(int)}.
     */
    public static List getLayouts(int cells) {
        // Forwarding keeps the camera collage and other callers of createLayouts on one set. For
        // example, getLayouts(4) and createLayouts(4) each return twelve grids in the same order,
        // but never the same objects.
        return createLayouts(cells);
    }

    /**
     * New AbstractLayout instances with {@code n} cells; empty when no grid has that many.
     */
    public static List createLayouts(int n) {
        // A new ArrayList per call means a caller may add, remove or reorder entries freely. The
        // next call rebuilds from scratch, so such edits never carry over.
        List layouts = new ArrayList();
        // Counts 1 to 6 have grids. Zero, negatives and anything above 6 reach default and get the
        // empty list, so callers must handle an empty result rather than expect null or an
        // exception.
        switch (n) {
            // Four single-cell grids. The order here is the order callers see, so
            // InsetSingleCellLayout is what a caller gets at index 0.
            case 1:
                layouts.add(new InsetSingleCellLayout());
                layouts.add(new OffsetCellLayout());
                layouts.add(new ShiftedCellLayout());
                layouts.add(new SingleCellLayout());
                break;
            // The case number is the only thing tying a grid to a photo count, so each class must
            // sit under the case matching its cell count. A grid under the wrong case would be
            // offered for the wrong number of photos.
            case 2:
                layouts.add(new SplitColumnLayout2());
                layouts.add(new SplitColumnOffsetLayout2());
                layouts.add(new SplitRowLayout2());
                layouts.add(new SplitRowOffsetLayout2());
                layouts.add(new SplitRowStackLayout2());
                layouts.add(new TwoCellLayout());
                break;
            // The break after each case matters here: without it, the list for 3 would also
            // collect every four-cell grid below it.
            case 3:
                layouts.add(new CollageLayout3A());
                layouts.add(new CollageLayout3B());
                layouts.add(new CollageLayout3C());
                layouts.add(new CollageLayout3D());
                layouts.add(new CollageLayout3E());
                layouts.add(new CollageLayout3F());
                layouts.add(new TriColumnLayout());
                layouts.add(new TriColumnStaggerLayout());
                layouts.add(new TriIndentLayout());
                layouts.add(new TriOffsetLayout());
                layouts.add(new TriRowLayout());
                layouts.add(new TriStaggerLayout());
                break;
            // Twelve four-cell grids, the same count as case 3, so n = 3 and n = 4 both give
            // twelve entries.
            case 4:
                layouts.add(new BottomSpanLayout4());
                layouts.add(new CollageLayout4A());
                layouts.add(new QuadColumnLayout());
                layouts.add(new QuadGridLayout());
                layouts.add(new QuadRowLayout());
                layouts.add(new ReverseStaircaseLayout4());
                layouts.add(new RowWithTailLayout4());
                layouts.add(new SpacedBottomLayout4());
                layouts.add(new SpacedColumnLayout4());
                layouts.add(new SpacedLayout4());
                layouts.add(new StaggeredLayout4());
                layouts.add(new StaircaseLayout4());
                break;
            // Thirteen five-cell grids, with Split5Layout from the split5 package added last.
            case 5:
                layouts.add(new CollageLayout5A());
                layouts.add(new CollageLayout5B());
                layouts.add(new CollageLayout5C());
                layouts.add(new CollageLayout5D());
                layouts.add(new FiveCellGridLayout());
                layouts.add(new FiveCellIndentLayout());
                layouts.add(new FiveCellMixLayout());
                layouts.add(new FiveCellOffsetLayout());
                layouts.add(new FiveCellOffsetMixLayout());
                layouts.add(new FiveCellStackLayout());
                layouts.add(new FiveCellStaggerLayout());
                layouts.add(new FiveRowLayout());
                layouts.add(new Split5Layout());
                break;
            // Fourteen six-cell grids: eight from the layout package, then the six split6 classes.
            // Six is the highest count with grids, while createTemplates stops at five, so a
            // six-photo request gets grids but no shaped templates.
            case 6:
                layouts.add(new CollageLayout6A());
                layouts.add(new CollageLayout6B());
                layouts.add(new CollageLayout6C());
                layouts.add(new ColumnsLayout6());
                layouts.add(new MirroredStaircaseLayout6());
                layouts.add(new StaircaseLayout6());
                layouts.add(new TwoColumnLayout6());
                layouts.add(new ZigzagLayout6());
                layouts.add(new Split6BlrLayout());
                layouts.add(new Split6BrrLayout());
                layouts.add(new Split6L2M2R2Layout());
                layouts.add(new Split6TlrLayout());
                layouts.add(new Split6TrrLayout());
                layouts.add(new Split6U2M2DLayout());
                break;
            // Any other count leaves the list empty.
            default:
                break;
        }
        return layouts;
    }

    /**
     * New PathRenderer templates with {@code n} paths; empty when no template has that many.
     */
    public static List createTemplates(int n) {
        // TemplateProvider casts each entry here to PathShape before calling setSelected. A class
        // that is not a PathShape would therefore fail with a ClassCastException at that cast, not
        // here.
        List templates = new ArrayList();
        // Counts 1 to 5 have templates. The empty list that default returns for 6 is what ends
        // TemplateProvider.getDefaultTemplates, which counts up from 1 until a list comes back
        // empty. Emptying a middle case, for example 3, would stop that loop after count 2 and
        // leave the templates for 4 and 5 out of the defaults.
        switch (n) {
            // Eight single-path shapes. CenteredCircle sits at position 0, so it is the one-photo
            // entry in getDefaultTemplates and carries selected index 0.
            case 1:
                templates.add(new CenteredCircle());
                templates.add(new CircleShape());
                templates.add(new CornerTriangle());
                templates.add(new DiamondShape());
                templates.add(new FivePointStar());
                templates.add(new SevenPointStar());
                templates.add(new SmallFivePointStar());
                templates.add(new SmallSevenPointStar());
                break;
            // Twenty-eight two-path templates whose positions 0 to 27 become the selected indices
            // the template editor reads back. Inserting one before WedgePair would move WedgePair
            // from 27 to 28, and any stored index that pointed at it would then select another
            // template.
            case 2:
                templates.add(new ArcHalfPieces2());
                templates.add(new ArcHalfPiecesAlt());
                templates.add(new ArcHalvesA());
                templates.add(new ArcHalvesB());
                templates.add(new BandPair());
                templates.add(new BlendSplitMirror2());
                templates.add(new BlendSplitPieces2());
                templates.add(new CircleDuo());
                templates.add(new CircleDuoB());
                templates.add(new CirclePieces2());
                templates.add(new CirclePiecesOpposed2());
                templates.add(new DiagonalDuo());
                templates.add(new DiagonalDuoB());
                templates.add(new FilledSlopePair());
                templates.add(new ForwardSlantPair());
                templates.add(new HexDiagonalShape());
                templates.add(new HexPairShape());
                templates.add(new QuadWedgePieces2());
                templates.add(new SkewBandPair());
                templates.add(new SkewWedgePair());
                templates.add(new SlantedPetalShape());
                templates.add(new SlantedTriangles());
                templates.add(new SlopedQuadPair());
                templates.add(new SplitPolygonPair());
                templates.add(new SpokePairShape());
                templates.add(new TwoPetalShape());
                templates.add(new TwoStarShape());
                templates.add(new WedgePair());
                break;
            // Twenty-eight three-path templates. With maxPhotos = 3, getTemplates returns 8 + 28 +
            // 28 = 64 templates; these take positions 36 to 63 of that combined list, while their
            // own selected indices run 0 to 27.
            case 3:
                templates.add(new ArrowWedgeShape());
                templates.add(new CornerWedgeCircle());
                templates.add(new CrossTriangles());
                templates.add(new CrossTrianglesB());
                templates.add(new CrossTrianglesC());
                templates.add(new DiagonalTriangles());
                templates.add(new FiveStepPieces3());
                templates.add(new HalfSquareStroke());
                templates.add(new SixStepPieces3());
                templates.add(new SlantedTriptych());
                templates.add(new SlantedTriptychB());
                templates.add(new SplitCircleShape());
                templates.add(new SplitTriptychB());
                templates.add(new ThreeBandPieces());
                templates.add(new ThreeBandPieces3());
                templates.add(new ThreeBandPiecesAlt());
                templates.add(new ThreeBandPiecesWide3());
                templates.add(new ThreeStepPieces());
                templates.add(new ThreeStepPiecesAlt());
                templates.add(new TriangleCircleFrame());
                templates.add(new TrianglePanels());
                templates.add(new TriangleStrokeApex());
                templates.add(new TriangleStrokeCorner());
                templates.add(new TriangleStrokeMirror());
                templates.add(new TriangleStrokeSplit());
                templates.add(new TriangleTrio());
                templates.add(new TripleTrapezoid());
                templates.add(new TripleWedgeStrip());
                break;
            // Thirty-two four-path templates, the largest group; ArrayList grows as needed, so
            // nothing here limits the size of a case.
            case 4:
                templates.add(new CornerCirclesAlt());
                templates.add(new CornerCirclesMixed());
                templates.add(new DiagonalCornerPair());
                templates.add(new DiamondPieces4());
                templates.add(new DodecagonPieces4());
                templates.add(new FourBandShape());
                templates.add(new FourCornerCircles());
                templates.add(new FourCorners());
                templates.add(new FourPartShape());
                templates.add(new FourQuadShape());
                templates.add(new FourRotatedShape());
                templates.add(new LeafQuadrants());
                templates.add(new LeafQuadrantsB());
                templates.add(new LeafQuadrantsC());
                templates.add(new LeafQuadrantsD());
                templates.add(new OctagonPieces4());
                templates.add(new OffsetFourShape());
                templates.add(new PentaWedgePieces4());
                templates.add(new PolygonSplitShape());
                templates.add(new QuadNotchPieces4());
                templates.add(new QuadWedgePieces4());
                templates.add(new QuadWedges());
                templates.add(new RotatedQuadShape());
                templates.add(new SlantedFourShape());
                templates.add(new SlicedStripShape());
                templates.add(new SplitStripShape());
                templates.add(new SplitTrianglePair());
                templates.add(new StaircaseFour());
                templates.add(new StaircaseFourB());
                templates.add(new StaircaseFourC());
                templates.add(new StarPieces4());
                templates.add(new TriangleSplitShape());
                break;
            // Eight five-path templates, the last count that has any, so getTemplates with
            // maxPhotos of 5 or more returns all 104.
            case 5:
                templates.add(new CircleCenterShape());
                templates.add(new CrossQuadrantShape());
                templates.add(new DiamondCrossShape());
                templates.add(new FivePartCrossShape());
                templates.add(new FivePartHeartShape());
                templates.add(new QuadrantShape());
                templates.add(new RingFive());
                templates.add(new StarQuadrantShape());
                break;
            // Counts outside 1 to 5 give an empty list, including 6, even though createLayouts has
            // six-cell grids.
            default:
                break;
        }
        return templates;
    }
}
