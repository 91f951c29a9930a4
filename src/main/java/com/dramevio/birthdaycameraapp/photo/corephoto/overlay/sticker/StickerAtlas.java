/*
 * Keeps sticker images in an RGBA texture. addSticker loads the image and places it; if the
 * texture is full it repacks every sticker and tries once more. A sticker that still does not fit,
 * or whose image fails to load, is not added.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.overlay.sticker;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.dramevio.birthdaycameraapp.photo.corephoto.overlay.atlas.OverlayAtlas;

public class StickerAtlas extends OverlayAtlas {
    Context stickerContext;

    public StickerAtlas(int textureUnit, Context context) {
        super(textureUnit, context);
        this.stickerContext = context;
        // GL_RGBA
        this.pixelFormat = GLES20.GL_RGBA;
    }

    public void addSticker(String path) {
        // The view size becomes the overlay size and the texture size becomes its canvas.
        StickerOverlay stickerOverlay = new StickerOverlay(path, this.width, this.height, this.textureUnit, this.textureWidth, this.textureHeight);
        Rect bounds = stickerOverlay.getBounds();
        if (bounds != null) {
            if (placeRect(bounds)) {
                stickerOverlay.uploadTexture(this.textureId, bounds.left, bounds.top);
                this.overlays.add(stickerOverlay);
                return;
            }
            layoutOverlays();
            if (placeRect(bounds)) {
                stickerOverlay.uploadTexture(this.textureId, bounds.left, bounds.top);
                this.overlays.add(stickerOverlay);
            }
        }
    }
}
