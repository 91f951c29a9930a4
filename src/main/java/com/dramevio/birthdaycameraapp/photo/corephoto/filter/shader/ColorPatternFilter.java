/*
 * Fills the quad with one solid color or, once textures are given, tiles the bound texture in a 4
 * by 4 grid. patternEnabled picks the mode: setTextures turns it on and setColor turns it off, so
 * whichever was called last wins. The filter cannot be selected, moved or scaled, and it starts
 * gray.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.filter.shader;

import android.graphics.Color;
import android.opengl.GLES20;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter.BaseFilter;

/** color and pattern filter*/
public class ColorPatternFilter extends BaseFilter {
  protected static String fragmentShader =
      "precision mediump float;\n"
          + " varying vec2 textureCoordinate;\n"
          + " uniform float isPatternF;\n"
          + " uniform vec3 color;\n"
          + " uniform sampler2D inputImageTexture;\n"
          + " void main() { \n "
          + " if(isPatternF>0.5){"
          + "gl_FragColor = texture2D(inputImageTexture, fract(textureCoordinate*4.0));"
          + "}else{"
          + "gl_FragColor =vec4(color, 1.0);"
          + "}"
          + "\n}\n";

  /**
   * Channels are kept as floats from 0 to 1. patternEnabled is a float so it can go straight into
   * the isPatternF uniform.
   */
  protected float red, green, blue, patternEnabled;

  public ColorPatternFilter() {
    super("", -1, 0, 0);
    selectable = false;
    translateEnabled = false;
    scaleEnabled = false;
    setColor(Color.GRAY);
    patternEnabled = 0;
  }

  @Override
  protected String getFragmentShader() {
    return fragmentShader;
  }

  @Override
  public void setTextures(BlendInfo[] blendInfos) {
    super.setTextures(blendInfos);
    patternEnabled = 1.0f;
  }

  @Override 
  protected void setUniforms() {
    super.setUniforms();
    int programHandle = program;
    GLES20.glUniform1f(GLES20.glGetUniformLocation(programHandle, "isPatternF"), patternEnabled);
    // The sampler is bound to texture unit 0, so the pattern texture must be bound there.
    GLES20.glUniform1i(GLES20.glGetUniformLocation(programHandle, "inputImageTexture"), 0);
    GLES20.glUniform3f(GLES20.glGetUniformLocation(programHandle, "color"), red, green, blue);
  }

  @Override
  public void prepare() {
    // do nothing
  }

  @Override
  public void loadTextures() {
    // do nothing
  }

  public void setColor(int color) {
    // Splits a packed ARGB int into its RGB channels and ignores alpha; for example 0xFF808080
    // gives 128 per channel, then about 0.5 after dividing by 255.
    blue = color & 0x000000ff;
    green = (color >> 8) & 0x000000ff;
    red = (color >> 16) & 0x000000ff;
    red = red / 255;
    green = green / 255;
    blue = blue / 255;
    patternEnabled = 0;
  }
}
