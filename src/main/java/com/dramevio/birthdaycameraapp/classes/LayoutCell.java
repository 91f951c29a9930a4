/*
 * Describes rectangular layouts as lists of cells. Each of a cell's four sides points at a shared
 * cut, the outer border, or an extra inset. Those references are turned into pixel insets for a
 * given frame size. createTemplate builds one of 63 fixed cell lists by id. The cut indices in
 * those cells are positions in two separate lists of SplitCell objects, one vertical and one
 * horizontal, which the caller later passes to fitsWithin; so one template can be reshaped by
 * changing cut ratios without touching its cells. fitsWithin fills the four edge fields from those
 * lists and reports whether the cell keeps a non-negative width and height once insets and spacing
 * are removed. The edge fields hold whatever the latest computation wrote, so they only mean
 * something after fitsWithin has run for the current size and cuts.
 */
package com.dramevio.birthdaycameraapp.classes;

import java.util.ArrayList;
import java.util.List;

public class LayoutCell {
    static final boolean checksEnabled = true;
    public int leftRef;         // index of a vertical cut, -1 for the frame border, below -1 for an extra inset
    public int topRef;          // index of a horizontal cut, -1 for the frame border, below -1 for an extra inset
    public int rightRef;        // index of a vertical cut, -1 for the frame border, below -1 for an extra inset
    public int bottomRef;       // index of a horizontal cut, -1 for the frame border, below -1 for an extra inset
    /**
     * These four edges are insets measured inward from the matching side of the frame, not
     * absolute coordinates. rightEdge is the distance from the right border, so the cell spans x
     * from leftEdge to w - rightEdge and y from topEdge to h - bottomEdge.
     */
    public float leftEdge;
    public float topEdge;
    public float rightEdge;
    public float bottomEdge;
    /**
     * Gate for recomputing the edges. While it is 0, fitsWithin recalculates all four from the
     * refs on each call; any other value skips that block and tests the edges already stored. The
     * constructor sets it to 0, so a new cell starts unresolved.
     */
    int resolved = 0;

    /**
     * Stores the four side references as given. The edge fields keep their default 0 until
     * fitsWithin fills them, and nothing is range-checked here, so an out-of-range cut index only
     * shows up when the edges are computed.
     */
    public LayoutCell(int left, int top, int right, int bottom) {
        leftRef = left;
        topRef = top;
        rightRef = right;
        bottomRef = bottom;
        resolved = 0;
    }

    /**
     * Returns a new list of new cells on each call, so callers can resolve or change the cells
     * without affecting later calls; any id outside 0 to 62, negatives included, falls through to
     * null. The indices used set how many cuts each axis needs: the largest vertical index plus
     * one and the largest horizontal index plus one. For example, template 62 refers to vertical
     * cuts 0 to 5 and horizontal cuts 0 and 1, so it needs six and two.
     */
    public static List createTemplate(int id) {
        final ArrayList l = new ArrayList();
        switch (id) {
            // A single cell on the border at every side, so it fills the frame minus the border
            // spacing.
            case 0:
                l.add(new LayoutCell(-1, -1, -1, -1));
                return l;
            // Two cells side by side, divided by vertical cut 0: the first ends at the cut on its
            // right, the second starts at it on its left.
            case 1:
                l.add(new LayoutCell(-1, -1, 0, -1));
                l.add(new LayoutCell(0, -1, -1, -1));
                return l;
            // The same split turned on its side: two stacked cells divided by horizontal cut 0.
            case 2:
                l.add(new LayoutCell(-1, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, -1, -1));
                return l;
            // The left part is split by horizontal cut 0 into an upper and a lower cell, both
            // ending at vertical cut 0, while the third cell fills the full height right of that
            // cut.
            case 3:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(-1, 0, 0, -1));
                l.add(new LayoutCell(0, -1, -1, -1));
                return l;
            case 4:
                l.add(new LayoutCell(-1, -1, 0, -1));
                l.add(new LayoutCell(0, -1, -1, 0));
                l.add(new LayoutCell(0, 0, -1, -1));
                return l;
            case 5:
                l.add(new LayoutCell(-1, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, 0, -1));
                l.add(new LayoutCell(0, 0, -1, -1));
                return l;
            case 6:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(0, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, -1, -1));
                return l;
            // Three columns: the middle cell lies between vertical cuts 0 and 1, so the vertical
            // cut list needs two entries.
            case 7:
                l.add(new LayoutCell(-1, -1, 0, -1));
                l.add(new LayoutCell(0, -1, 1, -1));
                l.add(new LayoutCell(1, -1, -1, -1));
                return l;
            case 8:
                l.add(new LayoutCell(-1, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, -1, 1));
                l.add(new LayoutCell(-1, 1, -1, -1));
                return l;
            case 9:
                l.add(new LayoutCell(-1, -1, 0, -1));
                l.add(new LayoutCell(0, -1, 1, -1));
                l.add(new LayoutCell(1, -1, 2, -1));
                l.add(new LayoutCell(2, -1, -1, -1));
                return l;
            case 10:
                l.add(new LayoutCell(-1, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, -1, 1));
                l.add(new LayoutCell(-1, 1, -1, 2));
                l.add(new LayoutCell(-1, 2, -1, -1));
                return l;
            // A two by two grid whose rows do not share a vertical cut: the top row divides at cut
            // 0, the bottom row at cut 1.
            case 11:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(0, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, 1, -1));
                l.add(new LayoutCell(1, 0, -1, -1));
                return l;
            case 12:
                l.add(new LayoutCell(-1, -1, 0, -1));
                l.add(new LayoutCell(0, -1, 1, 0));
                l.add(new LayoutCell(0, 0, 1, -1));
                l.add(new LayoutCell(1, -1, -1, -1));
                return l;
            case 13:
                l.add(new LayoutCell(-1, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, 0, 1));
                l.add(new LayoutCell(0, 0, -1, 1));
                l.add(new LayoutCell(-1, 1, -1, -1));
                return l;
            case 14:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(-1, 0, 0, -1));
                l.add(new LayoutCell(0, -1, 1, -1));
                l.add(new LayoutCell(1, -1, -1, 1));
                l.add(new LayoutCell(1, 1, -1, -1));
                return l;
            case 15:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(0, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, -1, 1));
                l.add(new LayoutCell(-1, 1, 1, -1));
                l.add(new LayoutCell(1, 1, -1, -1));
                return l;
            case 16:
                l.add(new LayoutCell(-1, -1, 0, -1));
                l.add(new LayoutCell(0, -1, -1, 0));
                l.add(new LayoutCell(0, 0, -1, 1));
                l.add(new LayoutCell(0, 1, -1, -1));
                return l;
            case 17:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(-1, 0, 0, 1));
                l.add(new LayoutCell(-1, 1, 0, -1));
                l.add(new LayoutCell(0, -1, -1, -1));
                return l;
            case 18:
                l.add(new LayoutCell(-1, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, 0, -1));
                l.add(new LayoutCell(0, 0, 1, -1));
                l.add(new LayoutCell(1, 0, -1, -1));
                return l;
            case 19:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(0, -1, 1, 0));
                l.add(new LayoutCell(1, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, -1, -1));
                return l;
            case 20:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(-1, 0, 0, -1));
                l.add(new LayoutCell(0, -1, -1, 1));
                l.add(new LayoutCell(0, 1, -1, 2));
                l.add(new LayoutCell(0, 2, -1, -1));
                return l;
            case 21:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(-1, 0, 0, 1));
                l.add(new LayoutCell(-1, 1, 0, -1));
                l.add(new LayoutCell(0, -1, -1, 2));
                l.add(new LayoutCell(0, 2, -1, -1));
                return l;
            case 22:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(0, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, 1, -1));
                l.add(new LayoutCell(1, 0, 2, -1));
                l.add(new LayoutCell(2, 0, -1, -1));
                return l;
            case 23:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(0, -1, 1, 0));
                l.add(new LayoutCell(1, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, 2, -1));
                l.add(new LayoutCell(2, 0, -1, -1));
                return l;
            case 24:
                l.add(new LayoutCell(-1, -1, 0, -1));
                l.add(new LayoutCell(0, -1, 1, 0));
                l.add(new LayoutCell(0, 0, 1, -1));
                l.add(new LayoutCell(1, -1, -1, 1));
                l.add(new LayoutCell(1, 1, -1, -1));
                return l;
            case 25:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(-1, 0, 0, -1));
                l.add(new LayoutCell(0, -1, 1, 1));
                l.add(new LayoutCell(0, 1, 1, -1));
                l.add(new LayoutCell(1, -1, -1, -1));
                return l;
            case 26:
                l.add(new LayoutCell(-1, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, 0, 1));
                l.add(new LayoutCell(0, 0, -1, 1));
                l.add(new LayoutCell(-1, 1, 1, -1));
                l.add(new LayoutCell(1, 1, -1, -1));
                return l;
            case 27:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(0, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, 1, 1));
                l.add(new LayoutCell(1, 0, -1, 1));
                l.add(new LayoutCell(-1, 1, -1, -1));
                return l;
            // Values below -1 are insets instead of cuts. -4 on top and bottom pushes both sides
            // in by minSpace plus four times 5% of the height, so these three columns are shorter
            // than the frame and sit at equal distance from its top and bottom.
            case 28:
                l.add(new LayoutCell(-1, -4, 0, -4));
                l.add(new LayoutCell(0, -4, 1, -4));
                l.add(new LayoutCell(1, -4, -1, -4));
                return l;
            case 29:
                l.add(new LayoutCell(-4, -1, -4, 0));
                l.add(new LayoutCell(-4, 0, -4, 1));
                l.add(new LayoutCell(-4, 1, -4, -1));
                return l;
            // Staggered columns. The first has the border on top and a -3 inset at the bottom, the
            // middle uses -2 on both, and the last has -3 on top and the border at the bottom, so
            // the three cells sit at different heights.
            case 30:
                l.add(new LayoutCell(-1, -1, 0, -3));
                l.add(new LayoutCell(0, -2, 1, -2));
                l.add(new LayoutCell(1, -3, -1, -1));
                return l;
            // The same stagger across rows, using -3 and -2 on the left and right sides.
            case 31:
                l.add(new LayoutCell(-1, -1, -3, 0));
                l.add(new LayoutCell(-2, 0, -2, 1));
                l.add(new LayoutCell(-3, 1, -1, -1));
                return l;
            // Two columns with the same -4 top and bottom inset as template 28.
            case 32:
                l.add(new LayoutCell(-1, -4, 0, -4));
                l.add(new LayoutCell(0, -4, -1, -4));
                return l;
            case 33:
                l.add(new LayoutCell(-4, -1, -4, 0));
                l.add(new LayoutCell(-4, 0, -4, -1));
                return l;
            case 34:
                l.add(new LayoutCell(-1, -1, 0, -1));
                l.add(new LayoutCell(0, -1, 1, -1));
                l.add(new LayoutCell(1, -1, -1, 0));
                l.add(new LayoutCell(1, 0, -1, 1));
                l.add(new LayoutCell(1, 1, -1, -1));
                return l;
            case 35:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(-1, 0, 0, 1));
                l.add(new LayoutCell(-1, 1, 0, -1));
                l.add(new LayoutCell(0, -1, 1, -1));
                l.add(new LayoutCell(1, -1, -1, -1));
                return l;
            case 36:
                l.add(new LayoutCell(-1, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, -1, 1));
                l.add(new LayoutCell(-1, 1, 0, -1));
                l.add(new LayoutCell(0, 1, 1, -1));
                l.add(new LayoutCell(1, 1, -1, -1));
                return l;
            case 37:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(0, -1, 1, 0));
                l.add(new LayoutCell(1, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, -1, 1));
                l.add(new LayoutCell(-1, 1, -1, -1));
                return l;
            case 38:
                l.add(new LayoutCell(-1, -1, 0, -1));
                l.add(new LayoutCell(0, -1, -1, 0));
                l.add(new LayoutCell(0, 0, -1, 1));
                l.add(new LayoutCell(0, 1, -1, 2));
                l.add(new LayoutCell(0, 2, -1, -1));
                return l;
            case 39:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(-1, 0, 0, 1));
                l.add(new LayoutCell(-1, 1, 0, 2));
                l.add(new LayoutCell(-1, 2, 0, -1));
                l.add(new LayoutCell(0, -1, -1, -1));
                return l;
            case 40:
                l.add(new LayoutCell(-1, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, 0, -1));
                l.add(new LayoutCell(0, 0, 1, -1));
                l.add(new LayoutCell(1, 0, 2, -1));
                l.add(new LayoutCell(2, 0, -1, -1));
                return l;
            case 41:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(0, -1, 1, 0));
                l.add(new LayoutCell(1, -1, 2, 0));
                l.add(new LayoutCell(2, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, -1, -1));
                return l;
            case 42:
                l.add(new LayoutCell(-1, -1, 0, -1));
                l.add(new LayoutCell(0, -1, 1, 0));
                l.add(new LayoutCell(0, 0, 1, 1));
                l.add(new LayoutCell(0, 1, 1, -1));
                l.add(new LayoutCell(1, -1, -1, -1));
                return l;
            case 43:
                l.add(new LayoutCell(-1, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, 0, 1));
                l.add(new LayoutCell(0, 0, 1, 1));
                l.add(new LayoutCell(1, 0, -1, 1));
                l.add(new LayoutCell(-1, 1, -1, -1));
                return l;
            case 44:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(-1, 0, 0, -1));
                l.add(new LayoutCell(0, -1, 1, 1));
                l.add(new LayoutCell(0, 1, 1, -1));
                l.add(new LayoutCell(1, -1, -1, 2));
                l.add(new LayoutCell(1, 2, -1, -1));
                return l;
            case 45:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(0, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, 1, 1));
                l.add(new LayoutCell(1, 0, -1, 1));
                l.add(new LayoutCell(-1, 1, 2, -1));
                l.add(new LayoutCell(2, 1, -1, -1));
                return l;
            case 46:
                l.add(new LayoutCell(-1, -1, 0, -1));
                l.add(new LayoutCell(0, -1, 1, 0));
                l.add(new LayoutCell(0, 0, 1, -1));
                l.add(new LayoutCell(1, -1, -1, 1));
                l.add(new LayoutCell(1, 1, -1, 2));
                l.add(new LayoutCell(1, 2, -1, -1));
                return l;
            case 47:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(-1, 0, 0, 1));
                l.add(new LayoutCell(-1, 1, 0, -1));
                l.add(new LayoutCell(0, -1, 1, 2));
                l.add(new LayoutCell(0, 2, 1, -1));
                l.add(new LayoutCell(1, -1, -1, -1));
                return l;
            case 48:
                l.add(new LayoutCell(-1, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, 0, 1));
                l.add(new LayoutCell(0, 0, -1, 1));
                l.add(new LayoutCell(-1, 1, 1, -1));
                l.add(new LayoutCell(1, 1, 2, -1));
                l.add(new LayoutCell(2, 1, -1, -1));
                return l;
            case 49:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(0, -1, 1, 0));
                l.add(new LayoutCell(1, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, 2, 1));
                l.add(new LayoutCell(2, 0, -1, 1));
                l.add(new LayoutCell(-1, 1, -1, -1));
                return l;
            case 50:
                l.add(new LayoutCell(-1, -1, 0, 1));
                l.add(new LayoutCell(0, -1, -1, 0));
                l.add(new LayoutCell(0, 0, -1, 1));
                l.add(new LayoutCell(-1, 1, 1, -1));
                l.add(new LayoutCell(1, 1, 2, -1));
                l.add(new LayoutCell(2, 1, -1, -1));
                return l;
            case 51:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(-1, 0, 0, 1));
                l.add(new LayoutCell(0, -1, -1, 1));
                l.add(new LayoutCell(-1, 1, 1, -1));
                l.add(new LayoutCell(1, 1, 2, -1));
                l.add(new LayoutCell(2, 1, -1, -1));
                return l;
            case 52:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(0, -1, 1, 0));
                l.add(new LayoutCell(-1, 0, 1, -1));
                l.add(new LayoutCell(1, -1, -1, 1));
                l.add(new LayoutCell(1, 1, -1, 2));
                l.add(new LayoutCell(1, 2, -1, -1));
                return l;
            case 53:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(-1, 0, 0, 1));
                l.add(new LayoutCell(-1, 1, 0, -1));
                l.add(new LayoutCell(0, -1, 1, 2));
                l.add(new LayoutCell(1, -1, -1, 2));
                l.add(new LayoutCell(0, 2, -1, -1));
                return l;
            // Five stacked rows need horizontal cuts 0 to 3; the next template is the column
            // version with four vertical cuts.
            case 54:
                l.add(new LayoutCell(-1, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, -1, 1));
                l.add(new LayoutCell(-1, 1, -1, 2));
                l.add(new LayoutCell(-1, 2, -1, 3));
                l.add(new LayoutCell(-1, 3, -1, -1));
                return l;
            case 55:
                l.add(new LayoutCell(-1, -1, 0, -1));
                l.add(new LayoutCell(0, -1, 1, -1));
                l.add(new LayoutCell(1, -1, 2, -1));
                l.add(new LayoutCell(2, -1, 3, -1));
                l.add(new LayoutCell(3, -1, -1, -1));
                return l;
            case 56:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(-1, 0, 0, -1));
                l.add(new LayoutCell(0, -1, 1, 1));
                l.add(new LayoutCell(0, 1, 1, -1));
                l.add(new LayoutCell(1, -1, 2, 2));
                l.add(new LayoutCell(1, 2, 2, -1));
                l.add(new LayoutCell(2, -1, -1, 3));
                l.add(new LayoutCell(2, 3, -1, -1));
                return l;
            case 57:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(0, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, 1, 1));
                l.add(new LayoutCell(1, 0, -1, 1));
                l.add(new LayoutCell(-1, 1, 2, 2));
                l.add(new LayoutCell(2, 1, -1, 2));
                l.add(new LayoutCell(-1, 2, 3, -1));
                l.add(new LayoutCell(3, 2, -1, -1));
                return l;
            // The cells below horizontal cut 0 form four columns bounded by vertical cuts 1 to 3.
            // Each column is divided by its own horizontal cut (1, 2, 3 and 4), so the divisions
            // inside neighbouring columns can move independently.
            case 58:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(0, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, 1, 1));
                l.add(new LayoutCell(-1, 1, 1, -1));
                l.add(new LayoutCell(1, 0, 2, 2));
                l.add(new LayoutCell(1, 2, 2, -1));
                l.add(new LayoutCell(2, 0, 3, 3));
                l.add(new LayoutCell(2, 3, 3, -1));
                l.add(new LayoutCell(3, 0, -1, 4));
                l.add(new LayoutCell(3, 4, -1, -1));
                return l;
            case 59:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(-1, 0, 0, 4));
                l.add(new LayoutCell(0, -1, 1, 1));
                l.add(new LayoutCell(0, 1, 1, 4));
                l.add(new LayoutCell(1, -1, 2, 2));
                l.add(new LayoutCell(1, 2, 2, 4));
                l.add(new LayoutCell(2, -1, -1, 3));
                l.add(new LayoutCell(2, 3, -1, 4));
                l.add(new LayoutCell(-1, 4, 3, -1));
                l.add(new LayoutCell(3, 4, -1, -1));
                return l;
            case 60:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(-1, 0, 0, -1));
                l.add(new LayoutCell(0, -1, 1, 1));
                l.add(new LayoutCell(1, -1, -1, 1));
                l.add(new LayoutCell(0, 1, 2, 2));
                l.add(new LayoutCell(2, 1, -1, 2));
                l.add(new LayoutCell(0, 2, 3, 3));
                l.add(new LayoutCell(3, 2, -1, 3));
                l.add(new LayoutCell(0, 3, 4, -1));
                l.add(new LayoutCell(4, 3, -1, -1));
                return l;
            case 61:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(0, -1, 4, 0));
                l.add(new LayoutCell(-1, 0, 1, 1));
                l.add(new LayoutCell(1, 0, 4, 1));
                l.add(new LayoutCell(-1, 1, 2, 2));
                l.add(new LayoutCell(2, 1, 4, 2));
                l.add(new LayoutCell(-1, 2, 3, -1));
                l.add(new LayoutCell(3, 2, 4, -1));
                l.add(new LayoutCell(4, -1, -1, 3));
                l.add(new LayoutCell(4, 3, -1, -1));
                return l;
            // A three by three grid whose rows do not share vertical cuts: the top row uses 0 and
            // 1, the middle 2 and 3, the bottom 4 and 5, so each row's columns can be sized
            // separately.
            case 62:
                l.add(new LayoutCell(-1, -1, 0, 0));
                l.add(new LayoutCell(0, -1, 1, 0));
                l.add(new LayoutCell(1, -1, -1, 0));
                l.add(new LayoutCell(-1, 0, 2, 1));
                l.add(new LayoutCell(2, 0, 3, 1));
                l.add(new LayoutCell(3, 0, -1, 1));
                l.add(new LayoutCell(-1, 1, 4, -1));
                l.add(new LayoutCell(4, 1, 5, -1));
                l.add(new LayoutCell(5, 1, -1, -1));
                return l;
        }
        return null;
    }

    /**
     * Works out the cell's four insets for a w by h frame and tells whether any of the cell is
     * left. A side on the frame border gets the base spacing minSpace. A side on a cut gets half
     * of it plus the cut position, so two cells meeting at one cut end up a full minSpace apart. A
     * side with an inset code gets minSpace plus a multiple of 5% of that axis. The result is
     * FALSE only when the insets on one axis add up to more than that axis, so a width or height
     * of exactly zero still counts as fitting.
     */
    public Boolean fitsWithin(float w, float h, float spacePercent, List verticalCuts, List horizontalCuts) {
        // Spacing is scaled by the longer side so it is the same in both directions: w = 1000, h =
        // 800 and spacePercent = 0.02 give minSpace = 20.
        final float minSpace = spacePercent * Math.max(w, h);
        // Step for the below -1 inset codes, 5% of the matching axis; with the sizes above, hSpace
        // = 50 and vSpace = 40.
        final float hSpace = 0.05f * w;
        final float vSpace = 0.05f * h;
        // The four side blocks are independent, each writing its own field from its own ref, so
        // their order has no effect.
        if (resolved == 0) {
            if (topRef >= 0) {
                assert (checksEnabled || (horizontalCuts != null && topRef < horizontalCuts.size()));
                // The cut ratio is read as the cut's fraction of the height from the top: ratio
                // 0.5 with h = 800 and minSpace = 20 gives topEdge = 10 + 400 = 410. A null list,
                // an index past its end, or an element that is not a SplitCell throws here.
                topEdge = minSpace / 2.0f + ((SplitCell) horizontalCuts.get(topRef)).ratio * h;
            } else if (topRef == -1) {
                topEdge = minSpace;
            } else {
                // topRef is negative here, so subtracting it adds: -4 with minSpace = 20 and
                // vSpace = 40 gives 20 + 160 = 180.
                topEdge = minSpace - topRef * vSpace;
            }
            if (bottomRef >= 0) {
                assert (checksEnabled || (horizontalCuts != null && bottomRef < horizontalCuts.size()));
                // Measured from the bottom, so the part of the height below the cut is used. Ratio
                // 0.5 gives 10 + 400 = 410, so a cell above the cut with a border top spans y = 20
                // to 390, and the cell below starts at 410, a gap of exactly minSpace.
                bottomEdge = minSpace / 2.0f + ((1.0f - ((SplitCell) horizontalCuts.get(bottomRef)).ratio) * h);
            } else if (bottomRef == -1) {
                bottomEdge = minSpace;
            } else {
                bottomEdge = minSpace - bottomRef * vSpace;
            }
            if (leftRef >= 0) {
                assert (checksEnabled || (verticalCuts != null && leftRef < verticalCuts.size()));
                // Same rule across the width: ratio 0.3 with w = 1000 and minSpace = 20 puts the
                // left side 10 + 300 = 310 in from the left.
                leftEdge = minSpace / 2.0f + ((SplitCell) verticalCuts.get(leftRef)).ratio * w;
            } else if (leftRef == -1) {
                leftEdge = minSpace;
            } else {
                // Inset codes step in by hSpace: -2 with the sizes above gives 20 + 100 = 120.
                leftEdge = minSpace - leftRef * hSpace;
            }
            if (rightRef >= 0) {
                assert (checksEnabled || (verticalCuts != null && rightRef < verticalCuts.size()));
                // The part of the width right of the cut plus half the spacing: with ratio 0.3
                // this is 10 + 700 = 710, so a cell ending here stops at x = 290 and its neighbour
                // starts at 310.
                rightEdge = minSpace / 2.0f + ((1.0f - ((SplitCell) verticalCuts.get(rightRef)).ratio) * w);
            } else if (rightRef == -1) {
                rightEdge = minSpace;
            } else {
                rightEdge = minSpace - rightRef * hSpace;
            }
        }

        // Uses the stored edges even when the block above was skipped. For example, template 28
        // cell 0 with the sizes above and vertical cut 0 at ratio 0.3 has insets left 20, right
        // 710, top and bottom 180. That leaves 270 by 440, so it fits; if the insets on either
        // axis exceed the frame, the answer is FALSE.
        return (w - leftEdge - rightEdge < 0.0f) || (h - topEdge - bottomEdge < 0.0f)
                ? Boolean.FALSE : Boolean.TRUE;

    }
}
