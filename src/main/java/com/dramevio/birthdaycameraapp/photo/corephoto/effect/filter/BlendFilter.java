/*
 * Sets up one of two GPU passes, chosen by the constructor. The no-argument form builds a camera
 * overlay shader: it reads an external texture with coordinates picked by the current camera
 * facing, and it receives the deltaV and deltaH uniforms. The two-argument form builds a two-image
 * shader that reads inputImageTexture and inputImageTexture7 through separate crop rectangles. In
 * that mode setMaskPaths must run before loadTextures. loadTextures decodes both images, hands
 * them to loadBitmapTexture with GL_TEXTURE0 and GL_TEXTURE7, and derives the centre-crop
 * rectangles that setUniforms later sends along with splitV and blurV.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLES20;
import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.gl.ShaderSnippets;
import com.dramevio.birthdaycameraapp.photo.corephoto.gl.SurfaceUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;

public class BlendFilter extends BaseFilter {
    /**
     * Set only by the constructors: true selects the overlay shader and its two delta uniforms;
     * false selects the two-image shader, its four uniforms and the texture loading.
     */
    private boolean isBlend;
    /**
     * Each sampleCoord is {left, top, width, height} in texture space, so s1 = x + s*z; the
     * default {0,0,1,1} leaves coordinates unchanged, while {0.25,0,0.5,1} maps s from 0..1 to
     * 0.25..0.75. The second image is uploaded with GL_TEXTURE7, matching the inputImageTexture7
     * name here.
     */
    private static String blurShader = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform float splitV;\n" +
            " uniform float blurV;\n" +
            " uniform vec4 sampleCoord1;\n" +
            " uniform vec4 sampleCoord2;\n" +
            ShaderSnippets.SAMPLING_HELPERS +
            ShaderSnippets.COORD_VARIABLES +
            " vec3 blurPixel(){return texel;}\n" +
            "void main() { \n" +
            "float s=textureCoordinate.x;\n" +
            "float t=textureCoordinate.y;\n" +
            "float s1=sampleCoord1.x + s*sampleCoord1.z;\n" +
            "float t1=sampleCoord1.y + t*sampleCoord1.w;\n" +
            "float s2=sampleCoord2.x + s*sampleCoord2.z;\n" +
            "float t2=sampleCoord2.y + t*sampleCoord2.w;\n" +
            "vec3 srcTexel=texture2D(inputImageTexture, vec2(s1,t1)).rgb; \n" +
            "vec3 desTexel=texture2D(inputImageTexture7, vec2(s2,t2)).rgb; \n" +
            ShaderSnippets.MAIN_END +
            " gl_FragColor= vec4(texel, 1.0); \n" +
            "}\n";

    /**
     * The extension line and samplerExternalOES let this shader read an external texture;
     * getFragmentShader swaps COORD_PLACEHOLDER for a snippet that depends on camera facing before
     * the source is used.
     */
    private static String overlayShader = "#extension GL_OES_EGL_image_external : require\n" +
            " precision highp float;\n" +
            " precision highp int;\n" +
            " varying vec2 textureCoordinate;\n" +                                                       //普通纹理坐标 p(s,t)
            " uniform samplerExternalOES inputImageTexture;\n" +
            " const highp float C=0.00390625; //1/256 \n" +                                              //1/256
            " uniform highp float deltaV;\n" +
            " uniform highp float deltaH;\n" +
            " float kernel[5];\n" +
            " float channelR;\n" +
            ShaderSnippets.SAMPLING_HELPERS +
            ShaderSnippets.COORD_VARIABLES +
            ShaderSnippets.BLEND_FUNCS +
            "void main() { \n" +
            ShaderSnippets.COORD_PLACEHOLDER +                                                                   //起点坐标
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
            ShaderSnippets.MAIN_END +
            " gl_FragColor= vec4(texel, alpha); \n" +
            "}\n";

    /**
     * Sent as blurV and splitV, and only in the two-image mode.
     */
    private float blurRadius, splitPosition;

    /**
     * Crop rectangles {sX, sY, fW, fH} for the two images; each keeps its full-texture default
     * when its image fails to decode.
     */
    private float[] sampleCoord1 = new float[]{0f, 0f, 1, 1}, sampleCoord2 = new float[]{0f, 0f, 1, 1};
    private String firstMaskPath, secondMaskPath;
    /**
     * Sent as deltaV and deltaH, and only in overlay mode.
     */
    private float deltaVertical, deltaHorizontal;

    public BlendFilter() {
        super("", 2, 0, 0);
        isBlend = true;
        translateEnabled=false;
        rotateEnabled=false;
        scaleEnabled=false;
    }

    /**
     * Two-image mode: a null vertex source, the caller's unit count and input width, and a zero
     * input height.
     */
    public BlendFilter(int  unitCount, int inW) {
        super(null, unitCount, inW, 0);
        isBlend = false;
        translateEnabled=false;
        rotateEnabled=false;
        scaleEnabled=false;
    }

    // 居中裁剪的采样区域：{sX, sY, fW, fH}
    private float[] computeSampleRect(float textureWidth, float textureHeight) {
        // Keeps the full texture width when the texture is relatively taller than the canvas,
        // otherwise the full height, then centres the cropped span. For a 1080x1920 canvas and a
        // 1000x1000 image, 1920/1080 >= 1, so fitWidth is false. That gives texW = 1080*1000/1920
        // = 562.5, fW = 0.5625, fH = 1, sX = 0.21875 and sY = 0. The two ternary branches make the
        // same comparison for portrait and landscape canvases; equal aspects give no crop either
        // way.
        float texW, texH;
        boolean fitWidth = canvasHeight >= canvasWidth
                ? !(canvasHeight / canvasWidth >= textureHeight / textureWidth)
                : canvasWidth / canvasHeight >= textureWidth / textureHeight;
        if (fitWidth) {
            texH = canvasHeight * textureWidth / canvasWidth;
            texW = textureWidth;
        } else {
            texW = canvasWidth * textureHeight / canvasHeight;
            texH = textureHeight;
        }
        float fW = texW / textureWidth;
        float fH = texH / textureHeight;
        float sX = (1 - fW) / 2;
        float sY = (1 - fH) / 2;
        AppUtils.logDebug("BlenderOverlay", "sX:" + sX + " sY:" + sY + " fW:" + fW + " fH:" + fH);
        return new float[]{sX, sY, fW, fH};
    }

    @Override
    protected String getFragmentShader() {
        // The facing is read each time the source is requested, so the snippet follows the camera
        // active then. Both replacements put the texture's t on coordX and s on coordY, and the
        // front form also mirrors coordX as 1.0 - sY - ... .
        if (isBlend) {
            String src = overlayShader;
            if (AppPrefs.getInstance().getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return src.replace(ShaderSnippets.COORD_PLACEHOLDER, ShaderSnippets.COORD_FLIPPED)
                        .replace(ShaderSnippets.BLEND_MARKER, ""
                                + "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n"
                                + "float   coordX= 1.0 - sY - (textureCoordinate.t+diffV)*fH;\n");
            } else {
                return src.replace(ShaderSnippets.COORD_PLACEHOLDER, ShaderSnippets.COORD_DEFAULT)
                        .replace(ShaderSnippets.BLEND_MARKER, ""
                                + "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n"
                                + "float coordX= sY+ (textureCoordinate.t+diffV)*fH;\n");
            }
        } else {
            return blurShader;
        }
    }

    @Override
    protected void setUniforms() {
        // Base uniforms go first. Each name is looked up on the current program; a name the active
        // shader lacks yields location -1, which glUniform ignores.
        super.setUniforms();
        if (isBlend) {
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "deltaV"), deltaVertical);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "deltaH"), deltaHorizontal);
        } else {
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "splitV"), splitPosition);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "blurV"), blurRadius);
            GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "sampleCoord1"), sampleCoord1[0], sampleCoord1[1], sampleCoord1[2], sampleCoord1[3]);
            GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "sampleCoord2"), sampleCoord2[0], sampleCoord2[1], sampleCoord2[2], sampleCoord2[3]);
        }
    }

    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    /**
     * 设置水平偏移
     */
    public void setDeltaHorizontal(float deltaH) {
        deltaHorizontal = deltaH;
    }

    /**
     * 设置垂直偏移
     */
    public void setDeltaVertical(float deltaV) {
        deltaVertical = deltaV;
    }

    public void setMaskPaths(String firstPath, String secondPath) {
        firstMaskPath = firstPath;
        secondMaskPath = secondPath;
    }

    public void setSplitPosition(float splitPosition) {
        this.splitPosition = splitPosition;
    }

    @Override
    public void release() {

    }

    @Override
    public void loadTextures() {
        if (!isBlend) {
            // The canvas size is the decode target. The upload comes before recycle because
            // recycle frees the pixel data.
            Bitmap bitmap = ImageUtils.decodeSampledBitmap(firstMaskPath, (int) canvasWidth, (int) canvasHeight);
            if (bitmap != null) {
                SurfaceUtils.loadBitmapTexture(GLES20.GL_TEXTURE0, bitmap);
                sampleCoord1 = computeSampleRect(bitmap.getWidth(), bitmap.getHeight());
                bitmap.recycle();
            }
            // The second image goes through the same steps with GL_TEXTURE7; a null decode leaves
            // that texture and its crop rectangle as they were.
            Bitmap bitmap2 = ImageUtils.decodeSampledBitmap(secondMaskPath, (int) canvasWidth, (int) canvasHeight);
            if (bitmap2 != null) {
                sampleCoord2 = computeSampleRect(bitmap2.getWidth(), bitmap2.getHeight());
                SurfaceUtils.loadBitmapTexture(GLES20.GL_TEXTURE7, bitmap2);
                bitmap2.recycle();
            }
            // Reached after both rectangles are settled, whether or not either decode succeeded.
            applyFit();
            layout();
        }
    }
}
