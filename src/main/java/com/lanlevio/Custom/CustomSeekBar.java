package com.lanlevio.Custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** The tilt bar of the rotate menu: a seek bar with a mark at its middle, where the tilt is zero. */
public class CustomSeekBar extends SeekBar {
    private final Paint markPaint = new Paint();

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setColor(0xffffffff);
        markPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        canvas.drawLine(x, getHeight() / 4f, x, getHeight() * 3 / 4f, markPaint);
        super.onDraw(canvas);
    }
}
