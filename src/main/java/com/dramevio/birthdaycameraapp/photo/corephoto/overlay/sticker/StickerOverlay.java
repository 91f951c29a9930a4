/*
 * Sticker overlay that loads its image from a URL or an app asset and draws it from its atlas
 * slot. Fully transparent pixels are filled with the background colour.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.overlay.sticker;

import android.graphics.Rect;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.overlay.atlas.SubOverlay;
import com.dramevio.birthdaycameraapp.photo.corephoto.gl.ShaderSnippets;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;

public class StickerOverlay extends SubOverlay {
    /**
     * Maps the quad's 0..1 coordinates into the slot; only alpha of exactly 0 takes bgColor, while
     * partial alpha keeps the image's own colour.
     */
    public static String STICKER_SHADER = ("precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n uniform vec4 bgColor;\n" + ShaderSnippets.SUB_REGION_UNIFORMS + ShaderSnippets.COLOR_VARIABLES + "void main() { \n\tfloat coordX= sX+ textureCoordinate.s*fW;\n\tfloat coordY= sY+ textureCoordinate.t*fH;\n texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n if(alpha==0.0){texel=bgColor.rgb;alpha=bgColor.a;}\n gl_FragColor= vec4(texel, alpha); \n}\n");

    @Override
    protected String getFragmentShader() {
        return STICKER_SHADER;
    }

    public StickerOverlay(String source, int width, int height, int textureUnit, int canvasWidth, int canvasHeight) {
        super(source, width, height, textureUnit, canvasWidth, canvasHeight);
    }

    @Override
    public Rect getBounds() {
        // Loads the image anew on each call, which lets layoutOverlays re-upload a sticker whose
        // earlier bitmap was recycled.
        if (!(this.source == null || this.source.equals(""))) {
            // Any source containing "http" goes through the image loader with a 240x240 target
            // size; all others are read as assets.
            if (this.source.contains("http")) {
                this.bitmap = ImageLoader.getInstance().loadImageSync(this.source, new ImageSize(240, 240));
            } else {
                AppUtils.logEvent("TestFunction", "StickerOverlay - " + this.source);
                this.bitmap = ImageUtils.getInstance().loadAsset(this.source);
            }
            if (this.bitmap != null) {
                return new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
            }
        }
        // Null for an empty source or a failed load, so the atlas skips this sticker.
        return null;
    }

    @Override
    public void uploadTexture(int textureId, int startX, int startY) {
        super.uploadTexture(textureId, startX, startY);
        // The scale cap of 2 is set after the base upload has stored size, offset and scale.
        this.maxScaleX = 2.0f;
        this.maxScaleY = 2.0f;
    }
}
