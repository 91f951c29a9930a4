/*
 * Filter whose fragment shader reads either an external image texture or an ordinary 2D texture.
 * It passes splitV, isColor and patternColor to the blend code that BaseFilter.setTextures inserts
 * into the shader. getFragmentShader chooses the shader from useExternalTexture, and for the
 * external one also from the camera id in AppPrefs.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter;

import android.opengl.GLES20;

import com.dramevio.birthdaycameraapp.photo.corephoto.gl.ShaderSnippets;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.AppPrefs;

/**
 * Used to draw 2D stuff in a 3D world.
 */
public class PatternOverlay extends BaseFilter {
	/**
	 * Maps each texture coordinate into the frame window: with sX 0.25 and fW 0.5, an s range of 0
	 * to 1 reads 0.25 to 0.75. Blend code inserted at the code placeholder may change texel and
	 * alpha before they are written.
	 */
	public static String FRAGMENT_2D =
			"precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n"+
			ShaderSnippets.COMMON_DECLARATIONS+
			ShaderSnippets.UNIFORMS_PLACEHOLDER+
			" uniform float splitV; \n uniform float isColor;\n uniform vec3 patternColor;\n vec3 patternTexel; \n float channelR;\n" +
			"void main() { \n" + 
			"\tfloat coordX= sX+ textureCoordinate.s*fW;\n" + 
			"\tfloat coordY= sY+ textureCoordinate.t*fH;\n"+
			" texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"+
			ShaderSnippets.CODE_PLACEHOLDER +
			" gl_FragColor= vec4(texel, alpha); \n"+ 
			"}\n";
	
	/**
	 * Requires the OES external image extension; getFragmentShader fills in its coordinate lines.
	 */
	public static String FRAGMENT_EXTERNAL =
			"#extension GL_OES_EGL_image_external : require\nprecision mediump float;\n varying vec2 textureCoordinate;\n uniform samplerExternalOES inputImageTexture;\n"+
			ShaderSnippets.COMMON_DECLARATIONS+
			" uniform float splitV; \n uniform float isColor;\n uniform vec3 patternColor;\n vec3 patternTexel; \n float channelR;\n"+
			ShaderSnippets.UNIFORMS_PLACEHOLDER +
			"void main() { \n" + 
			ShaderSnippets.COORDS_PLACEHOLDER+
			" texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
			ShaderSnippets.CODE_PLACEHOLDER +
			" gl_FragColor= vec4(texel, alpha); \n"+ 
			"}\n";
			
	private int textureIndex;
	private boolean useExternalTexture;
	private float colorEnabled;
	private float splitValue; 
	private float patternRed;
	private float patternGreen;
	private float patternBlue;
	
	public PatternOverlay(int textureIndex) {
		// Uses the four-argument base constructor, which gives a 2 by 0 canvas, texture unit 0 and
		// an empty source that loadTextures skips. With translate, rotate and scale turned off,
		// updateMatrix leaves the identity, so the quad fills the viewport.
		super("", 2, 0, 0);
		this.useExternalTexture = true;
		this.textureIndex = textureIndex;
		translateEnabled = false;
		rotateEnabled = false;
		scaleEnabled = false;
		splitValue = 0.5f;
	}
	
	public PatternOverlay(int canvasWidth, int canvasHeight, int textureUnit) {
		// A null source means loadTextures loads no image. The offsets and frame get the same
		// defaults CameraState already sets.
		super(null, canvasWidth, canvasHeight, 0);
		 
		this.offsetX = 0;
		this.offsetY = 0;
		this.frameWidth = 1;
		this.frameHeight = 1;
		
		textureIndex = textureUnit;
	}
	
	@Override
	protected String getFragmentShader() {
		if (useExternalTexture) {
			String code = FRAGMENT_EXTERNAL;
			// Camera id 1 takes the CAMERA_1_COORDS lines, and every other id takes the default
			// ones.
			if (AppPrefs.getInstance().getCameraId() == 1) {
				code = code.replace(ShaderSnippets.COORDS_PLACEHOLDER, ShaderSnippets.CAMERA_1_COORDS);
			} else {
				code = code.replace(ShaderSnippets.COORDS_PLACEHOLDER, ShaderSnippets.DEFAULT_COORDS);
			}
			return code;
		}
		return FRAGMENT_2D;
	}
	
	@Override
	protected void setUniforms() {
		super.setUniforms();
   
		// Points the sampler named inputImageTexture plus the index, such as inputImageTexture2,
		// at unit textureIndex. This runs after the base class has set units 1 to 7 by name.
		GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"+textureIndex), textureIndex);	
		if (!useExternalTexture) {
			// In 2D mode the main sampler reads unit 3, replacing the textureUnit value the base
			// class set.
			GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 3);
		}
		GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "splitV"), splitValue);
		GLES20.glUniform3f(GLES20.glGetUniformLocation(program, "patternColor"), patternRed, patternGreen, patternBlue); 
		GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "isColor"), colorEnabled);
	}
 
	public void setPatternColor(float r, float g, float b) {
		patternRed = r;
		patternGreen = g;
		patternBlue = b;
	}
	
	public void setColorEnabled(boolean b) {
		// Sent as a float because the shader declares isColor as a float.
		colorEnabled = b ? 1 : 0;
	}
  
	public void setSplitV(float v) {
		splitValue = v;
	}
  
}
