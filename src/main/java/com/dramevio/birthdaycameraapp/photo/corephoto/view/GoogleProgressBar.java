/*
 * A progress bar whose indeterminate drawable is a ProgressDrawable built from the colors in
 * R.array.google_colors. The two-argument constructor, used when inflating from a layout, passes
 * the platform progressBarStyle as its default style. If the builder returns null, the default
 * drawable is kept.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dramevio.birthdaycameraapp.R;

public class GoogleProgressBar extends ProgressBar {
	public GoogleProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.progressBarStyle);
	}

	public GoogleProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		Drawable drawable = new ProgressDrawable.Builder(context)
				.colors(getResources().getIntArray(R.array.google_colors)).build();


		if (drawable != null) {
			this.setIndeterminateDrawable(drawable);
		}
	}
}
