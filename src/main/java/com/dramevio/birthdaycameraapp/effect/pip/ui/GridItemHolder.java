/*
 * Caches the image view and loading spinner of one grid cell, looked up once by id, so recycled
 * cells skip repeated findViewById calls.
 */
package com.dramevio.birthdaycameraapp.effect.pip.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dramevio.birthdaycameraapp.R;

class GridItemHolder
{
    public ImageView imageView;
    public ProgressBar progressBar;

    public GridItemHolder(View view)
    {
        imageView = (ImageView) view.findViewById(R.id.image);
        progressBar = (ProgressBar) view.findViewById(R.id.loading);
    }
}
