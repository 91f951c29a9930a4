/*
 * A TextView styled as a button that shifts its compound drawables toward its text after layout.
 * Each side's drawable moves by half the free space left beside the text and drawable, adjusted by
 * the drawable padding, so the text and icon sit centred together.
 */
package com.dramevio.birthdaycameraapp.effect.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class CenterDrawableButton extends TextView {

    private Rect textBounds = new Rect();
    private Rect drawableBounds = new Rect();

    /**
     * Uses the platform button style as the default, so the view looks and behaves like a button.
     */
    public CenterDrawableButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CenterDrawableButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Moves the compound drawables toward the text so both sit in the middle of the button
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);

        // Offsets are applied only when the view's size or position changed.
        if (!changed) {
            return;
        }

        CharSequence text = getText();
        if (!TextUtils.isEmpty(text)) {
            // The measured text bounds drive every offset, and empty text counts as zero size.
            getPaint().getTextBounds(text.toString(), 0, text.length(), textBounds);
        } else {
            textBounds.setEmpty();
        }

        final int contentWidth = getWidth() - (getPaddingLeft() + getPaddingRight());
        final int contentHeight = getHeight() - (getPaddingBottom() + getPaddingTop());

        // The array order is left, top, right, bottom.
        final Drawable[] drawables = this.getCompoundDrawables();
        if(drawables[0] != null)
        {
            drawables[0].copyBounds(drawableBounds);

            // Example: content width 300, text 100, drawable 40, drawable padding 8 and offset 0
            // give a difference of 160 and a shift of 80 - 8 = 72 pixels to the right.
            int  difference = contentWidth - (textBounds.width() + drawableBounds.width()) + getRightPaddingOffset();
            int drawablePadding =  difference/2 - getCompoundDrawablePadding();
            drawableBounds.offset(drawablePadding, 0);
            drawables[0].setBounds(drawableBounds);
        }



        if(drawables[2] != null)
        {
            drawables[2].copyBounds(drawableBounds);

            // Mirror of the left case with the sign flipped: the same numbers give -160, so the
            // drawable moves 72 pixels left.
            int difference = textBounds.width() + drawableBounds.width() - contentWidth + getLeftPaddingOffset();
            int drawablePadding = difference/2 + getCompoundDrawablePadding();
            drawableBounds.offset(drawablePadding, 0);
            drawables[2].setBounds(drawableBounds);
        }


        if(drawables[1] != null)
        {
            drawables[1].copyBounds(drawableBounds);

            // The same rule applied vertically moves the top drawable down toward the text.
            int difference = contentHeight - (textBounds.height() + drawableBounds.height()) + getTopPaddingOffset();
            int drawablePadding = difference/2 - getCompoundDrawablePadding();
            drawableBounds.offset(0, drawablePadding);
            drawables[1].setBounds(drawableBounds);
        }

        if(drawables[3] != null)
        {
            drawables[3].copyBounds(drawableBounds);

            // A negative difference moves the bottom drawable up toward the text.
            int difference = textBounds.height() + drawableBounds.height() - contentHeight + getBottomPaddingOffset();
            int drawablePadding = difference/2 + getCompoundDrawablePadding();
            drawableBounds.offset(0, drawablePadding);
            drawables[3].setBounds(drawableBounds);
        }
    }
}
