/*
 * Keeps text overlays in a single-channel alpha texture. Fonts are the files in the assets fonts
 * folder. addText picks the one at the saved default index, renders the text and places it,
 * repacking once when the texture is full.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.overlay.text;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.dramevio.birthdaycameraapp.photo.corephoto.overlay.atlas.OverlayAtlas;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;

import java.io.IOException;

public class TextAtlas extends OverlayAtlas {
    protected String[] fonts;

    public TextAtlas(int textureUnit, Context context) {
        super(textureUnit, context);
        // GL_ALPHA
        this.pixelFormat = GLES20.GL_ALPHA;
        try {
            this.fonts = context.getAssets().list("fonts");
        } catch (IOException e) {
            // An empty list makes every addText call do nothing.
            this.fonts = new String[0];
            e.printStackTrace();
        }
    }

    public void addText(String text) {
        int fontIndex = AppPrefs.getInstance().getInt("PREF_DEFAULT_FONT_INDEX", 0);
        String[] fonts = this.fonts;
        // An index past the end of the font list adds nothing.
        if (fontIndex < fonts.length) {
            String fontName = fonts[fontIndex];
            TextOverlay textOverlay = new TextOverlay(this.context, text, fontName, this.textureUnit, this.width, this.height, this.textureWidth, this.textureHeight);
            Rect bounds = textOverlay.getBounds();
            if (bounds != null) {
                if (placeRect(bounds)) {
                    textOverlay.uploadTexture(this.textureId, bounds.left, bounds.top);
                    this.overlays.add(textOverlay);
                    return;
                }
                layoutOverlays();
                if (placeRect(bounds)) {
                    textOverlay.uploadTexture(this.textureId, bounds.left, bounds.top);
                    this.overlays.add(textOverlay);
                }
            }
        }
    }
}
