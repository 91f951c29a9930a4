/*
 * A movable text layer whose typed text sits in an EditText, with a TextView copy of the same text
 * drawn underneath as an outline. A TextWatcher copies each edit into the outline view, and every
 * setter for font, style, gravity and alpha is applied to both views so the outline stays aligned
 * with the text. A square close button in the top-end corner is shown only while the layer is
 * selected; clicking it removes the layer from its parent and then calls the close listener.
 */
package com.lanlevio.Custom;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A text layer over the photo: the text is typed in place, and has a font, style, colour, stroke,
 * shadow, gravity and transparency. It moves like a sticker; its close button removes it.
 */
public class TextStickerView extends LayerView {

    /**
     * Called after the close button has already removed this layer from its parent.
     */
    public interface OnCloseListener {
        void close();
    }

    /** The text the user types (an EditText). */
    public TextView textView;
    /** The same text drawn as an outline under textView. */
    private final TextView strokeView;
    private final TextView closeButton;
    private OnCloseListener closeListener;
    /**
     * When true, setFontStyle adds the new style to the typeface's current style instead of
     * replacing it.
     */
    private boolean styled;

    /**
     * The 14 dp padding leaves room for the close button, which is a pad-by-pad square placed in
     * that padding at the top-end corner.
     */
    public TextStickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (14 * density);
        setPadding(pad, pad, pad, pad);
        strokeView = new TextView(context);
        textView = new EditText(context);
        textView.setBackground(null);
        textView.setText("Your Text");
        // strokeView is added before textView, so with the ViewGroup's default drawing order the
        // outline is drawn under the filled text.
        for (TextView view : new TextView[]{strokeView, textView}) {
            view.setTextSize(28);
            view.setPadding(0, 0, 0, 0);
            view.setGravity(Gravity.CENTER);
            addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // INVISIBLE rather than GONE keeps the outline measured at the text's size, so it lines up
        // as soon as a stroke is turned on.
        strokeView.setVisibility(View.INVISIBLE);
        strokeView.getPaint().setStyle(Paint.Style.STROKE);
        strokeView.setText(textView.getText());
        // Only afterTextChanged is used: every edit is copied into strokeView so the outline
        // always matches the typed text.
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                strokeView.setText(s.toString());
            }
        });
        closeButton = new TextView(context);
        closeButton.setText("X");
        closeButton.setTextColor(0xffffffff);
        closeButton.setTextSize(9);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setBackgroundColor(0xff0000ff);
        addView(closeButton, new LayoutParams(pad, pad, Gravity.TOP | Gravity.END));
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(TextStickerView.this);
                if (closeListener != null) {
                    closeListener.close();
                }
            }
        });
    }

    public void setoncloselistner(OnCloseListener listener) {
        closeListener = listener;
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /** The colour of the selection frame and of the close button. */
    public void setFrameColors(int frameColor, int closeColor) {
        setFrameColor(frameColor);
        closeButton.setBackgroundColor(closeColor);
    }

    public void setFont(Typeface typeface) {
        textView.setTypeface(typeface);
        strokeView.setTypeface(typeface);
    }

    /** A styled text adds the style to the one it has; otherwise the style replaces it. */
    public void setStyled(boolean styled) {
        this.styled = styled;
    }

    /**
     * Example: with styled true and a current bold typeface, passing ITALIC gives BOLD | ITALIC (1
     * | 2 = 3); with styled false, ITALIC alone is applied.
     */
    public void setFontStyle(Typeface typeface, int style) {
        if (styled && textView.getTypeface() != null) {
            style |= textView.getTypeface().getStyle();
        }
        textView.setTypeface(typeface, style);
        strokeView.setTypeface(typeface, style);
    }

    /** An outline of the given width and colour; width 0 removes it. */
    public void setTextStroke(int width, int color) {
        // A paint stroke is centred on the glyph edge, so doubling the width puts the full width
        // outside the glyph; for width 3 the paint is 6 px and about 3 px show beyond the text
        // above it.
        strokeView.getPaint().setStrokeWidth(width * 2);
        strokeView.setTextColor(color);
        strokeView.setVisibility(width > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTextShadow(float radius, int dx, int dy, int color) {
        textView.setShadowLayer(radius, dx, dy, color);
    }

    public void setTextGrevity(int gravity) {
        textView.setGravity(gravity);
        strokeView.setGravity(gravity);
        // Both views are given the same LayoutParams object, so they always share one position;
        // CENTER_VERTICAL is ORed in so that, for example, LEFT becomes LEFT | CENTER_VERTICAL and
        // the text stays vertically centred.
        LayoutParams params = (LayoutParams) textView.getLayoutParams();
        params.gravity = gravity | Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    public void settextalpha(float alpha) {
        textView.setAlpha(alpha);
        strokeView.setAlpha(alpha);
    }

    /**
     * The close button is made visible only when the layer is selected.
     */
    @Override
    void select() {
        super.select();
        closeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the close button with GONE and clears the EditText's focus, so a deselected layer is
     * no longer being edited.
     */
    @Override
    public void deselect() {
        super.deselect();
        closeButton.setVisibility(View.GONE);
        textView.clearFocus();
    }
}
