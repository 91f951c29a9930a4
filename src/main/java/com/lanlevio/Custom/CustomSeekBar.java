package com.lanlevio.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** The tilt bar of the rotate menu. */
public class CustomSeekBar extends SeekBar {

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
