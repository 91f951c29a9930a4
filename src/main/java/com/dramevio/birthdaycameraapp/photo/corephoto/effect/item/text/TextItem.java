/*
 * Font entry that draws its thumbnail on demand instead of loading one: a white square with black
 * "Aa" in the named font from the fonts asset folder. Its name is the empty string, and its shader
 * parts and paths are null.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.effect.item.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;

/**
 * 文字
 */
public class TextItem implements BlendInfo {
    private String fontName;
    private Context context;

    public TextItem(String fontName, Context context) {
        this.fontName = fontName;
        this.context = context;
    }

    public String getFontName() {
        return fontName;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public String[] getParamNames() {
        return null;
    }

    @Override
    public String getThumbPath() {
        return null;
    }

    @Override
    public Bitmap getThumbnail() {
        // A new 120x120 bitmap and a new typeface are created on every call, and the caller owns
        // the result. RGB_565 has no alpha channel, which the opaque white fill does not need.
        Bitmap thumb= Bitmap.createBitmap(120, 120, Bitmap.Config.RGB_565);
        Canvas canvas= new Canvas(thumb);
        TextPaint txtPaint= new TextPaint(TextPaint.ANTI_ALIAS_FLAG|TextPaint.LINEAR_TEXT_FLAG);
        txtPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/"+fontName));
        txtPaint.setTextSize(60);
        txtPaint.setStyle(Paint.Style.FILL);
        txtPaint.setColor(0xffffffff);
        // drawPaint fills the whole canvas with the current white colour; only after that does the
        // colour switch to black for the text.
        canvas.drawPaint(txtPaint);
        txtPaint.setColor(0xff000000);
        // 20 is the left edge and 60 the baseline, so the 60-pixel glyphs rise from mid-height
        // toward the top.
        canvas.drawText("Aa", 20, 60, txtPaint);
        return thumb;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

    @Override
    public String getFooterCode() {
        return null;
    }
}
