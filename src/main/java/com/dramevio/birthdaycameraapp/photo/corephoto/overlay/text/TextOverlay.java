/*
 * Text overlay that renders its string into an alpha-only bitmap and colours it in the shader.
 * getBounds lays the text out centred in a 128-pixel font, capped at the canvas width. It pads the
 * text by 16 pixels on each side and 8 above and below. The texture keeps only coverage; the
 * shader turns covered pixels into the text colour and the rest into the background colour, both
 * read from preferences at construction.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.overlay.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.dramevio.birthdaycameraapp.photo.corephoto.overlay.atlas.SubOverlay;
import com.dramevio.birthdaycameraapp.photo.corephoto.gl.ShaderSnippets;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;

public class TextOverlay extends SubOverlay {
    /**
     * Any alpha above zero becomes fully opaque text colour, so anti-aliased edges render as hard
     * edges.
     */
    public static String TEXT_SHADER = ("precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n uniform vec3 textColor;\n uniform vec4 bgColor;\n" + ShaderSnippets.SUB_REGION_UNIFORMS + ShaderSnippets.COLOR_VARIABLES + "void main() { \n\tfloat coordX= sX+ textureCoordinate.s*fW;\n\tfloat coordY= sY+ textureCoordinate.t*fH;\n alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n if(alpha>0.0){texel=textColor; alpha=1.0;}else{texel=bgColor.rgb;alpha=bgColor.a;}\n gl_FragColor= vec4(texel, alpha); \n}\n");
    private float textBlue;
    private Context context;
    /**
     * Hides the inherited green: setTextColor writes this one, setBackgroundColor the inherited
     * one.
     */
    private float green;
    private String text;
    private String fontName;
    private float textRed;

    @Override
    protected String getFragmentShader() {
        return TEXT_SHADER;
    }

    public TextOverlay(Context context, String text, String fontName, int textureUnit, int width, int height, int canvasWidth, int canvasHeight) {
        // Empty source: the bitmap is drawn by getBounds, not loaded.
        super("", width, height, textureUnit, canvasWidth, canvasHeight);
        this.context = context;
        this.text = text;
        setBackgroundColor(AppPrefs.getInstance().getInt("PREF_TEXT_BG_COLOR", Color.TRANSPARENT));
        setTextColor(AppPrefs.getInstance().getInt("PREF_TEXT_COLOR", Color.WHITE));
        this.fontName = fontName;
    }

    @Override
    protected void setUniforms() {
        super.setUniforms();
        GLES20.glUniform3f(GLES20.glGetUniformLocation(program, "textColor"), this.textRed, this.green, this.textBlue);
    }

    // Renders the text into an alpha-only bitmap, wrapped to the view width.
    @Override
    public Rect getBounds() {
        // SRC mode writes the paint's alpha directly rather than blending it.
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        textPaint.setTextSize(128.0f);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setAlpha(0);
        textPaint.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/" + this.fontName));
        float measureText = textPaint.measureText(this.text);
        float maxWidth = getCanvasWidth();
        // Example: text measuring 2600 on a 2048 canvas is capped to 2048, and the layout wraps it
        // onto more lines.
        if (measureText > maxWidth) {
            measureText = maxWidth;
        }
        int textWidth = (int) measureText;
        StaticLayout staticLayout = new StaticLayout(this.text, textPaint, textWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        // Example: text 900 wide with a layout height of 300 gives a 932x316 bitmap.
        this.bitmap = Bitmap.createBitmap(textWidth + 32, staticLayout.getHeight() + 16, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(this.bitmap);
        // Alpha 0 drawn in SRC mode clears the whole bitmap to zero coverage.
        canvas.drawPaint(textPaint);
        // The layout draws with this same paint, so the text is written with alpha 1, which the
        // shader counts as text.
        textPaint.setColor(Color.BLACK);
        textPaint.setAlpha(1);
        canvas.save();
        canvas.translate(16.0f, 8.0f);
        staticLayout.draw(canvas);
        canvas.restore();
        // The clip bounds are the whole bitmap at the origin; the atlas then moves the rect to a
        // slot.
        return canvas.getClipBounds();
    }

    public String getText() {
        return this.text;
    }

    /**
     * Setters only store the value; the bitmap changes only on the next getBounds.
     */
    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The alpha byte is ignored because the shader always draws text opaque; e.g. 0xFFFF8000 gives
     * 1.0, about 0.5 and 0.
     */
    public void setTextColor(int color) {
        this.textBlue = (float) (color & 255);
        this.green = (float) ((color >> 8) & 255);
        this.textRed = (float) ((color >> 16) & 255);
        this.textBlue /= 255.0f;
        this.green /= 255.0f;
        this.textRed /= 255.0f;
    }
}
