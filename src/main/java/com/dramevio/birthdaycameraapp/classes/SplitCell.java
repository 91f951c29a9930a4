/*
 * Two static lookup tables map an integer layout index to a fresh list of SplitCell entries, each
 * holding two indices and a ratio. buildSplits and buildFrameSplits use separate numberings, and
 * both return null for any index without a case. Nothing is cached or shared: every call allocates
 * a new ArrayList and new entries, so a caller may change the result without affecting later
 * calls.
 */
package com.dramevio.birthdaycameraapp.classes;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain mutable record; the constructor only copies its three arguments with no range checks, so
 * any int and any float are accepted.
 */
public class SplitCell {
    /**
     * -1 is the field default and appears in many table entries for either index. In some lists
     * the entries chain, as in case 44's (-1, 0), (0, 1), (1, -1), where each entry's second index
     * is the next entry's first.
     */
    public int columnIndex = -1, rowIndex= -1;
    /**
     * The tables only pass values strictly between 0 and 1 (halves, thirds, quarters and fifths).
     * The literal 0.3333333f is not the same float as 1f/3f, while 2f/3f folds to 0.6666667f.
     */
    public float ratio = 0.5f;

    public SplitCell(int ci, int ri, float r){
        columnIndex = ci;
        rowIndex = ri;
        ratio = r;
    }

    /**
     * Returns a raw List, so callers reach SplitCell elements only through a cast or an unchecked
     * assignment. Indices 7, 9, 28, 30, 32 and 55, anything below 2 and anything above 62 have no
     * case and yield null rather than an empty list, so callers must null-check.
     */
    public static List buildSplits(int index){
        // Allocated fresh on each call; every listed case adds at least one entry, so a non-null
        // result is never empty.
        List<SplitCell> splits = new ArrayList<SplitCell>();
        switch(index){
            // Several indices build identical lists; for example 2, 5, 6, 11 and 33 each give one
            // (-1, -1, 1/2) entry. They are separate cases, so editing one leaves the others
            // unchanged.
            case 2:
                splits.add(new SplitCell(-1, -1, 1f/2f));
                break;
            case 3:
                // A single half split with the indices (-1, 0); case 4 below swaps them to (0,
                // -1).
                splits.add(new SplitCell(-1, 0, 1f/2f));
                break;
            case 4:
                splits.add(new SplitCell(0, -1, 1f/2f));
                break;
            case 5:
                splits.add(new SplitCell(-1, -1, 1f/2f));
                break;
            case 6:
                splits.add(new SplitCell(-1, -1, 1f/2f));
                break;
            case 8:
                splits.add(new SplitCell(-1, -1, 0.3333333f));
                // Case 8 ends with two entries: 1/3 and 2/3.
                splits.add(new SplitCell(-1, -1, 2f/3f));
                break;
            // Three cuts at 0.25, 0.5 and 0.75, all carrying (-1, -1).
            case 10:
                splits.add(new SplitCell(-1, -1, 1f/4f));
                splits.add(new SplitCell(-1, -1, 2f/4f));
                splits.add(new SplitCell(-1, -1, 3f/4f));
                break;
            case 11:
                splits.add(new SplitCell(-1, -1, 1f/2f));
                break;
            case 12:
                // Both indices are set here, to (0, 1), yet the list still holds only one entry.
                splits.add(new SplitCell(0, 1, 1f/2f));
                break;
            case 13:
                splits.add(new SplitCell(-1, -1, 0.3333333f));
                splits.add(new SplitCell(-1, -1, 2f/3f));
                break;
            case 14:
                // Two entries with different index pairs, (-1, 0) and (1, -1), each at 1/2; list
                // order is the order in which they are added.
                splits.add(new SplitCell(-1, 0, 1f/2f));
                splits.add(new SplitCell(1, -1, 1f/2f));
                break;
            case 15:
                splits.add(new SplitCell(-1, -1, 0.3333333f));
                splits.add(new SplitCell(-1, -1, 2f/3f));
                break;
            case 16:
                splits.add(new SplitCell(0, -1, 0.3333333f));
                splits.add(new SplitCell(0, -1, 2f/3f));
                break;
            case 17:
                splits.add(new SplitCell(-1, 0, 0.3333333f));
                splits.add(new SplitCell(-1, 0, 2f/3f));
                break;
            // 18 falls through into 19 with no statements of its own, so both indices produce this
            // single half split; the same shared-case pattern recurs for 22/23, 26/27, 36/37,
            // 40/41 and 48/49.
            case 18:
            case 19:
                splits.add(new SplitCell(-1, -1, 1f/2f));
                break;
            case 20:
                splits.add(new SplitCell(-1, 0, 1f/2f));
                // Mixed ratios in one list: a half split for the (-1, 0) pair, followed by thirds
                // for the (0, -1) pair. Case 21 below swaps which pair gets the thirds.
                splits.add(new SplitCell(0, -1, 0.3333333f));
                splits.add(new SplitCell(0, -1, 2f/3f));
                break;
            case 21:
                splits.add(new SplitCell(-1, 0, 0.3333333f));
                splits.add(new SplitCell(-1, 0, 2f/3f));
                splits.add(new SplitCell(0, -1, 1f/2f));
                break;
            case 22:
            case 23:
                splits.add(new SplitCell(-1, -1, 1f/2f));
                break;
            case 24:
                splits.add(new SplitCell(0, 1, 1f/2f));
                splits.add(new SplitCell(1, -1, 1f/2f));
                break;
            case 25:
                splits.add(new SplitCell(-1, 0, 1f/2f));
                splits.add(new SplitCell(0, 1, 1f/2f));
                break;
            case 26:
            case 27:
                splits.add(new SplitCell(-1, -1, 0.3333333f));
                splits.add(new SplitCell(-1, -1, 2f/3f));
                break;
            case 29:
                splits.add(new SplitCell(-1, -1, 0.3333333f));
                splits.add(new SplitCell(-1, -1, 2f/3f));
                break;
            case 31:
                splits.add(new SplitCell(-1, -1, 0.3333333f));
                splits.add(new SplitCell(-1, -1, 2f/3f));
                break;
            case 33:
                splits.add(new SplitCell(-1, -1, 1f/2f));
                break;
            case 34:
                splits.add(new SplitCell(1, -1, 0.3333333f));
                // Thirds tied to the (1, -1) pair; case 35 gives the same two cuts to (-1, 0)
                // instead.
                splits.add(new SplitCell(1, -1, 2f/3f));
                break;
            case 35:
                splits.add(new SplitCell(-1, 0, 0.3333333f));
                splits.add(new SplitCell(-1, 0, 2f/3f));
                break;
            case 36:
            case 37:
                splits.add(new SplitCell(-1, -1, 0.3333333f));
                splits.add(new SplitCell(-1, -1, 2f/3f));
                break;
            case 38:
                // Quarter cuts limited to the (0, -1) pair; case 39 gives the same three cuts to
                // (-1, 0), and case 10 gives them to (-1, -1).
                splits.add(new SplitCell(0, -1, 1f/4f));
                splits.add(new SplitCell(0, -1, 2f/4f));
                splits.add(new SplitCell(0, -1, 3f/4f));
                break;
            case 39:
                splits.add(new SplitCell(-1, 0, 1f/4f));
                splits.add(new SplitCell(-1, 0, 2f/4f));
                splits.add(new SplitCell(-1, 0, 3f/4f));
                break;
            case 40:
            case 41:
                splits.add(new SplitCell(-1, -1, 1f/2f));
                break;
            case 42:
                splits.add(new SplitCell(0, 1, 0.3333333f));
                splits.add(new SplitCell(0, 1, 2f/3f));
                break;
            case 43:
                splits.add(new SplitCell(-1, -1, 0.3333333f));
                splits.add(new SplitCell(-1, -1, 2f/3f));
                break;
            case 44:
                splits.add(new SplitCell(-1, 0, 1f/2f));
                splits.add(new SplitCell(0, 1, 1f/2f));
                splits.add(new SplitCell(1, -1, 1f/2f));
                break;
            case 45:
                splits.add(new SplitCell(-1, -1, 0.3333333f));
                splits.add(new SplitCell(-1, -1, 2f/3f));
                break;
            case 46:
                splits.add(new SplitCell(0, 1, 1f/2f));
                splits.add(new SplitCell(1, -1, 0.3333333f));
                splits.add(new SplitCell(1, -1, 2f/3f));
                break;
            case 47:
                splits.add(new SplitCell(-1, 0, 0.3333333f));
                splits.add(new SplitCell(-1, 0, 2f/3f));
                splits.add(new SplitCell(0, 1, 1f/2f));
                break;
            case 48:
            case 49:
                splits.add(new SplitCell(-1, -1, 0.3333333f));
                splits.add(new SplitCell(-1, -1, 2f/3f));
                break;
            case 50:
                splits.add(new SplitCell(0, -1, 0.3333333f));
                // Unlike case 16, the two thirds carry different index pairs, (0, -1) at 1/3 and
                // (-1, -1) at 2/3; case 51 does the same with (-1, 0).
                splits.add(new SplitCell(-1, -1, 2f/3f));
                break;
            case 51:
                splits.add(new SplitCell(-1, 0, 0.3333333f));
                splits.add(new SplitCell(-1, -1, 2f/3f));
                break;
            case 52:
                // 1/3 appears twice here, once for (-1, 1) and once for (1, -1), so a list is
                // neither sorted nor unique by ratio.
                splits.add(new SplitCell(-1, 1, 0.3333333f));
                splits.add(new SplitCell(1, -1, 0.3333333f));
                splits.add(new SplitCell(1, -1, 2f/3f));
                break;
            case 53:
                splits.add(new SplitCell(-1, 0, 0.3333333f));
                splits.add(new SplitCell(-1, 0, 2f/3f));
                splits.add(new SplitCell(0, -1, 0.3333333f));
                break;
            case 54:
                // The only fifths in this table: four cuts at 0.2, 0.4, 0.6 and 0.8.
                // buildFrameSplits gives the same four at index 55 and returns null for 54, so
                // indices cannot be passed between the two methods.
                splits.add(new SplitCell(-1, -1, 1f/5f));
                splits.add(new SplitCell(-1, -1, 2f/5f));
                splits.add(new SplitCell(-1, -1, 3f/5f));
                splits.add(new SplitCell(-1, -1, 4f/5f));
                break;
            case 56:
                // A chain of four entries at 1/2, where each entry's second index is the next
                // entry's first: -1 to 0, 0 to 1, 1 to 2, then 2 back to -1.
                splits.add(new SplitCell(-1, 0, 1f/2f));
                splits.add(new SplitCell(0, 1, 1f/2f));
                splits.add(new SplitCell(1, 2, 1f/2f));
                splits.add(new SplitCell(2, -1, 1f/2f));
                break;
            case 57:
                splits.add(new SplitCell(-1, -1, 1f/4f));
                splits.add(new SplitCell(-1, -1, 2f/4f));
                splits.add(new SplitCell(-1, -1, 3f/4f));
                break;
            case 58:
                // The (-1, -1) half split comes first, then a chain from -1 through 1, 2 and 3
                // back to -1, all at 3/4. Case 59 reverses this, putting its chain at 1/4 ahead of
                // the half split.
                splits.add(new SplitCell(-1, -1, 1f/2f));
                splits.add(new SplitCell(-1, 1, 3f/4f));
                splits.add(new SplitCell(1, 2, 3f/4f));
                splits.add(new SplitCell(2, 3, 3f/4f));
                splits.add(new SplitCell(3, -1, 3f/4f));
                break;
            case 59:
                splits.add(new SplitCell(-1, 0, 1f/4f));
                splits.add(new SplitCell(0, 1, 1f/4f));
                splits.add(new SplitCell(1, 2, 1f/4f));
                splits.add(new SplitCell(2, -1, 1f/4f));
                splits.add(new SplitCell(-1, -1, 1f/2f));
                break;
            case 60:
                splits.add(new SplitCell(-1, 0, 1f/2f));
                splits.add(new SplitCell(0, -1, 1f/4f));
                splits.add(new SplitCell(0, -1, 2f/4f));
                splits.add(new SplitCell(0, -1, 3f/4f));
                break;
            case 61:
                // Index 4 is the highest used in this table. The three quarter cuts share (-1, 4),
                // and the closing half split uses (4, -1).
                splits.add(new SplitCell(-1, 4, 1f/4f));
                splits.add(new SplitCell(-1, 4, 2f/4f));
                splits.add(new SplitCell(-1, 4, 3f/4f));
                splits.add(new SplitCell(4, -1, 1f/2f));
                break;
            case 62:
                splits.add(new SplitCell(-1, -1, 0.3333333f));
                splits.add(new SplitCell(-1, -1, 2f/3f));
                break;
            // Reached for every index without a case, including 0 and negatives; it returns before
            // the allocated list is ever used.
            default:
                return null;
        }
        // Reached only after a case has added its entries and broken out of the switch.
        return splits;
    }

    /**
     * Same shape as buildSplits but with its own numbering, and several lists recur under nearby
     * indices: frame 58 matches buildSplits 60, 59 matches 61, 60 matches 58, and 61 matches 59.
     * Indices 2, 8, 10, 29, 31, 33 and 54, anything below 1 and anything above 62 give null.
     */
    public static List buildFrameSplits(int index){
        List<SplitCell> splits = new ArrayList<SplitCell>();
        switch(index){
            // Index 1 has a case here, though buildSplits returns null for it; here it yields a
            // single (-1, -1) half split.
            case 1:
                splits.add(new SplitCell(-1, -1, 1f/2f));
                break;
            case 3:
                splits.add(new SplitCell(-1, -1, 1f/2f));
                break;
            case 4:
                splits.add(new SplitCell(-1, -1, 1f/2f));
                break;
            case 5:
                splits.add(new SplitCell(0, -1, 1f/2f));
                break;
            case 6:
                splits.add(new SplitCell(-1, 0, 1f/2f));
                break;
            case 7:
                splits.add(new SplitCell(-1, -1, 0.3333333f));
                splits.add(new SplitCell(-1, -1, 2f/3f));
                break;
            case 9:
                splits.add(new SplitCell(-1, -1, 1f/4f));
                splits.add(new SplitCell(-1, -1, 2f/4f));
                splits.add(new SplitCell(-1, -1, 3f/4f));
                break;
            case 11:
                splits.add(new SplitCell(-1, 0, 1f/2f));
                splits.add(new SplitCell(0, -1, 1f/2f));
                break;
            case 12:
                splits.add(new SplitCell(-1, -1, 0.3333333f));
                splits.add(new SplitCell(-1, -1, 2f/3f));
                break;
            case 13:
                splits.add(new SplitCell(0, 1, 1f/2f));
                break;
            case 14:
                splits.add(new SplitCell(-1, -1, 0.3333333f));
                splits.add(new SplitCell(-1, -1, 2f/3f));
                break;
            case 15:
                splits.add(new SplitCell(-1, 0, 1f/2f));
                splits.add(new SplitCell(1, -1, 1f/2f));
                break;
            case 16:
            case 17:
                splits.add(new SplitCell(-1, -1, 1f/2f));
                break;
            case 18:
                splits.add(new SplitCell(0, -1, 0.3333333f));
                splits.add(new SplitCell(0, -1, 2f/3f));
                break;
            case 19:
                splits.add(new SplitCell(-1, 0, 0.3333333f));
                splits.add(new SplitCell(-1, 0, 2f/3f));
                break;
            case 20:
            case 21:
                splits.add(new SplitCell(-1, -1, 1f/2f));
                break;
            case 22:
                splits.add(new SplitCell(-1, 0, 1f/2f));
                splits.add(new SplitCell(0, -1, 0.3333333f));
                splits.add(new SplitCell(0, -1, 2f/3f));
                break;
            case 23:
                splits.add(new SplitCell(-1, 0, 0.3333333f));
                splits.add(new SplitCell(-1, 0, 2f/3f));
                splits.add(new SplitCell(0, -1, 1f/2f));
                break;
            case 24:
            case 25:
                splits.add(new SplitCell(-1, -1, 0.3333333f));
                splits.add(new SplitCell(-1, -1, 2f/3f));
                break;
            case 26:
                splits.add(new SplitCell(0, 1, 1f/2f));
                splits.add(new SplitCell(1, -1, 1f/2f));
                break;
            case 27:
                splits.add(new SplitCell(-1, 0, 1f/2f));
                splits.add(new SplitCell(0, 1, 1f/2f));
                break;
            case 28:
                splits.add(new SplitCell(-1, -1, 0.3333333f));
                splits.add(new SplitCell(-1, -1, 2f/3f));
                break;
            case 30:
                splits.add(new SplitCell(-1, -1, 0.3333333f));
                splits.add(new SplitCell(-1, -1, 2f/3f));
                break;
            case 32:
                splits.add(new SplitCell(-1, -1, 1f/2f));
                break;
            case 34:
            case 35:
                splits.add(new SplitCell(-1, -1, 0.3333333f));
                splits.add(new SplitCell(-1, -1, 2f/3f));
                break;
            case 36:
                splits.add(new SplitCell(1, -1, 0.3333333f));
                splits.add(new SplitCell(1, -1, 2f/3f));
                break;
            case 37:
                splits.add(new SplitCell(-1, 0, 0.3333333f));
                splits.add(new SplitCell(-1, 0, 2f/3f));
                break;
            case 38:
            case 39:
                splits.add(new SplitCell(-1, -1, 1f/2f));
                break;
            case 40:
                splits.add(new SplitCell(0, -1, 1f/4f));
                splits.add(new SplitCell(0, -1, 2f/4f));
                splits.add(new SplitCell(0, -1, 3f/4f));
                break;
            case 41:
                splits.add(new SplitCell(-1, 0, 1f/4f));
                splits.add(new SplitCell(-1, 0, 2f/4f));
                splits.add(new SplitCell(-1, 0, 3f/4f));
                break;
            case 42:
                splits.add(new SplitCell(-1, -1, 0.3333333f));
                splits.add(new SplitCell(-1, -1, 2f/3f));
                break;
            case 43:
                splits.add(new SplitCell(0, 1, 0.3333333f));
                splits.add(new SplitCell(0, 1, 2f/3f));
                break;
            case 44:
                splits.add(new SplitCell(-1, -1, 0.3333333f));
                splits.add(new SplitCell(-1, -1, 2f/3f));
                break;
            case 45:
                splits.add(new SplitCell(-1, 0, 1f/2f));
                splits.add(new SplitCell(0, 1, 1f/2f));
                splits.add(new SplitCell(1, -1, 1f/2f));
                break;
            case 46:
            case 47:
                splits.add(new SplitCell(-1, -1, 0.3333333f));
                splits.add(new SplitCell(-1, -1, 2f/3f));
                break;
            case 48:
                splits.add(new SplitCell(0, 1, 1f/2f));
                splits.add(new SplitCell(1, -1, 0.3333333f));
                splits.add(new SplitCell(1, -1, 2f/3f));
                break;
            case 49:
                splits.add(new SplitCell(-1, 0, 0.3333333f));
                splits.add(new SplitCell(-1, 0, 2f/3f));
                splits.add(new SplitCell(0, 1, 1f/2f));
                break;
            case 50:
                // Differs from case 51 only in the first entry's ratio, 2/3 here against 1/3
                // there; the two (1, -1) thirds are the same in both.
                splits.add(new SplitCell(-1, 1, 2f/3f));
                splits.add(new SplitCell(1, -1, 0.3333333f));
                splits.add(new SplitCell(1, -1, 2f/3f));
                break;
            case 51:
                splits.add(new SplitCell(-1, 1, 0.3333333f));
                splits.add(new SplitCell(1, -1, 0.3333333f));
                splits.add(new SplitCell(1, -1, 2f/3f));
                break;
            case 52:
                splits.add(new SplitCell(-1, 0, 0.3333333f));
                splits.add(new SplitCell(-1, -1, 2f/3f));
                break;
            case 53:
                splits.add(new SplitCell(-1, -1, 0.3333333f));
                // The second third uses (-1, 2) while the first keeps (-1, -1), so the two cuts
                // are tied to different index pairs.
                splits.add(new SplitCell(-1, 2, 2f/3f));
                break;
            case 55:
                splits.add(new SplitCell(-1, -1, 1f/5f));
                splits.add(new SplitCell(-1, -1, 2f/5f));
                splits.add(new SplitCell(-1, -1, 3f/5f));
                splits.add(new SplitCell(-1, -1, 4f/5f));
                break;
            case 56:
                splits.add(new SplitCell(-1, -1, 1f/4f));
                splits.add(new SplitCell(-1, -1, 2f/4f));
                splits.add(new SplitCell(-1, -1, 3f/4f));
                break;
            case 57:
                splits.add(new SplitCell(-1, 0, 1f/2f));
                splits.add(new SplitCell(0, 1, 1f/2f));
                splits.add(new SplitCell(1, 2, 1f/2f));
                splits.add(new SplitCell(2, -1, 1f/2f));
                break;
            case 58:
                splits.add(new SplitCell(-1, 0, 1f/2f));
                splits.add(new SplitCell(0, -1, 1f/4f));
                splits.add(new SplitCell(0, -1, 2f/4f));
                splits.add(new SplitCell(0, -1, 3f/4f));
                break;
            case 59:
                splits.add(new SplitCell(-1, 4, 1f/4f));
                splits.add(new SplitCell(-1, 4, 2f/4f));
                splits.add(new SplitCell(-1, 4, 3f/4f));
                splits.add(new SplitCell(4, -1, 1f/2f));
                break;
            case 60:
                splits.add(new SplitCell(-1, -1, 1f/2f));
                splits.add(new SplitCell(-1, 1, 3f/4f));
                splits.add(new SplitCell(1, 2, 3f/4f));
                splits.add(new SplitCell(2, 3, 3f/4f));
                splits.add(new SplitCell(3, -1, 3f/4f));
                break;
            case 61:
                splits.add(new SplitCell(-1, 0, 1f/4f));
                splits.add(new SplitCell(0, 1, 1f/4f));
                splits.add(new SplitCell(1, 2, 1f/4f));
                splits.add(new SplitCell(2, -1, 1f/4f));
                splits.add(new SplitCell(-1, -1, 1f/2f));
                break;
            // The largest list in either table, with six entries: two thirds each for the pairs
            // (-1, 0), (0, 1) and (1, -1).
            case 62:
                splits.add(new SplitCell(-1, 0, 0.3333333f));
                splits.add(new SplitCell(-1, 0, 2f/3f));
                splits.add(new SplitCell(0, 1, 0.3333333f));
                splits.add(new SplitCell(0, 1, 2f/3f));
                splits.add(new SplitCell(1, -1, 0.3333333f));
                splits.add(new SplitCell(1, -1, 2f/3f));
                break;
            // Unlisted indices return null, as in buildSplits.
            default:
                return null;
        }
        return splits;
    }
}
