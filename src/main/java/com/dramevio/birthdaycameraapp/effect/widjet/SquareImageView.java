/*
 * Measures itself as if its height constraint were the same as its width constraint, by passing
 * the width spec for both dimensions.
 */
package com.dramevio.birthdaycameraapp.effect.widjet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    public SquareImageView( Context context,  AttributeSet attrs) {
        super( context, attrs );
    }

    @Override
    public void onMeasure( int widthMeasureSpec,  int heightMeasureSpec) {
        super.onMeasure( widthMeasureSpec, widthMeasureSpec );
    }
}
