/*
 * Instead of recycling off-screen views, each layout pass binds every adapter row to the child at
 * the same index and places the rows left to right, shifted left by scrollOffset. Scrolling only
 * changes scrollOffset and asks for a layout, so positions are worked out in onLayout. The end of
 * each layout also refreshes maxScroll, which limits the next scroll. The adapter observer asks
 * for a layout too, so data changes appear on the next pass. Every touch is taken from the
 * children and given to a GestureDetector.
 */
package com.lanlevio.Custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list that lays its adapter's rows out side by side. A finger drag scrolls it sideways and a tap
 * on a row calls the item click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Pixels scrolled past the left edge, always kept within 0..maxScroll.
     */
    private int scrollOffset;
    /**
     * Total row width minus the view width, or 0 when the rows fit; set at the end of onLayout.
     */
    private int maxScroll;
    private final GestureDetector gestureDetector;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector report the scroll or tap that follows.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which raises the offset and
                // shows rows further right. Example: offset 100, maxScroll 120 and distanceX 40
                // give 140, clamped to 120.
                scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset + (int) distanceX));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect hit = new Rect();
                // Child index i is also adapter position i, because onLayout adds row i at index
                // i.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(hit);
                    if (hit.contains((int) e.getX(), (int) e.getY())) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        // The old adapter is unhooked so its changes no longer cause a layout here.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Old rows are dropped so the new adapter's getView receives no convertView made by
        // another adapter.
        removeAllViewsInLayout();
        scrollOffset = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /** Every row is bound again (reusing the view at its index) and placed after the previous one. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        // Extra children left from a larger count are removed from the end, which keeps child i
        // matched to row i.
        while (getChildCount() > count) {
            removeViewInLayout(getChildAt(getChildCount() - 1));
        }
        int height = bottom - top;
        // Rows start at -scrollOffset, so scrolling moves every row left together.
        int x = -scrollOffset;
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            // The existing child at this index is offered as convertView; if the adapter returns a
            // different view, that view takes the old one's place at the same index.
            View child = adapter.getView(i, old, this);
            if (child != old) {
                if (old != null) {
                    removeViewInLayout(old);
                }
                ViewGroup.LayoutParams params = child.getLayoutParams();
                // Rows without layout params get content width and full height.
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, i, params, true);
            }
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // A positive width is used exactly, while WRAP_CONTENT and MATCH_PARENT both measure
            // the row at its natural width. The height is capped at the view height for
            // WRAP_CONTENT and forced to it otherwise.
            child.measure(params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, params.height == ViewGroup.LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY));
            // Rows are aligned to the top, at y 0.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // x now equals the total width minus scrollOffset, so adding the offset back gives the
        // full content width. Example: three 200 px rows in a 500 px view give maxScroll 100.
        maxScroll = Math.max(0, x + scrollOffset - (right - left));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is intercepted, so rows never get touches themselves; they are reached only
        // through performItemClick.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
