/*
 * Renders the main texture, or the mask bitmap when one is set, and keeps only fragments whose
 * alpha is near or above the threshold. The shader samples at coordinates shifted by sX and sY and
 * scaled by fW and fH. Those names come from the ShaderSnippets strings spliced in above main.
 * setUniforms passes the threshold to the shader as iValue on each draw.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.BaseFilter;
import com.dramevio.birthdaycameraapp.photo.corephoto.gl.ShaderSnippets;

/** draws only the texels whose alpha reaches the threshold */
public class AlphaThresholdFilter extends BaseFilter {
  public static String fragmentShader = "precision mediump float;\n"
      + " varying vec2 textureCoordinate;\n"
      + " uniform sampler2D inputImageTexture;\n"
      + " uniform float iValue;\n"
      + ShaderSnippets.declarations
      + ShaderSnippets.functions
      + "void main() { \n"
      + "\tfloat coordX= sX+ textureCoordinate.s*fW;\n"
      + "\tfloat coordY= sY+ textureCoordinate.t*fH;\n"
      + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
      + " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
      + ShaderSnippets.texelAdjust +
       " if(iValue-alpha<0.00195){gl_FragColor= vec4(texel, alpha);}else{discard;} \n" + 
       "}\n";

  private float threshold;
  private Bitmap maskBitmap;

  public AlphaThresholdFilter(int sourceType) {
    super("", 0, 0, sourceType); 
  }

  @Override
  public void setSize(int width, int height) {
    canvasWidth = width;
    canvasHeight = height;
    // The filter's size is filled from the canvas crosswise: height takes canvasWidth and width
    // takes canvasHeight.
    this.height = canvasWidth;
    this.width = canvasHeight;
  }

  @Override
  protected String getFragmentShader() {
    return fragmentShader;
  }

  @Override 
  protected void setUniforms() {
    super.setUniforms();
    GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "iValue"), threshold);
  }

  public void setThreshold(float threshold) {
    this.threshold = threshold;
  }

  public void setMaskBitmap(Bitmap value) {
    maskBitmap = value;
  }

  @Override
  public void loadTextures() {
    if (maskBitmap != null) {
      uploadMainTexture(maskBitmap);
    }
  }
}
