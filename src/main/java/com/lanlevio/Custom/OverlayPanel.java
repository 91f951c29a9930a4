package com.lanlevio.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain panel laid over the photo; EditorActivity only colours and shows it. */
public class OverlayPanel extends View {
    public OverlayPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
