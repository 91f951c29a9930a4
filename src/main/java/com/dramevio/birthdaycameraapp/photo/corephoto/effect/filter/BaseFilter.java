package com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import com.dramevio.birthdaycameraapp.util2.AppUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.render.blend.BlendInfo;
import com.dramevio.birthdaycameraapp.photo.corephoto.gl.ShaderSnippets;
import com.dramevio.birthdaycameraapp.photo.corephoto.gl.SurfaceUtils;
import com.dramevio.birthdaycameraapp.photo.corephoto.util.ImageUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Draws one full-canvas quad textured from the loaded image, optionally blended with the textures
 * and shader code of a set of BlendInfo entries.
 */
public class BaseFilter extends CameraState {
	/**
	 * Linked shader program, 0 if linking failed.
	 */
	protected int program;

	/**
	 * Store our model data in a float buffer.
	 */
	private FloatBuffer vertexBuffer;
	/**
	 * Indices into vertexBuffer, filled from drawOrder once in initBuffers.
	 */
	private ShortBuffer indexBuffer;
	
	// store textures to be used
	protected BlendInfo[] textures;
	/**
	 * GL texture unit offset of the main image: loadBitmap uploads to GL_TEXTURE0 + textureUnit
	 * and setUniforms points inputImageTexture at it.
	 */
	protected int textureUnit;
	/**
	 * Fixed capacity of 50; setTextures throws if the BlendInfo entries list more paths than that.
	 */
	private int[] textureIds;
	private int textureCount;
	/**
	 * GL texture id of the loaded main image, 0 if none is held.
	 */
	private int mainTextureId;

	/**
	 * This will be used to pass in the transformation matrix.
	 */
	private int mvpLocation;
	/**
	 * This will be used to pass in the vPosition model position.
	 */
	private int positionLocation;

	/**
	 * Two triangles, 0-1-2 and 0-2-3, that together cover the quad.
	 */
	private final short drawOrder[] = { 0, 1, 2, 0, 2, 3 }; // order to draw
															// vertices

	/**
	 * Bytes per vertex (two floats)
	 */
	private final int vertexStride = 8;
	
	/**
	 * Quad corners in normalized device coordinates.
	 */
	private static float vertexCoords[] = {
			 -1.0f,   1.0f,     // top left (V1)
			 -1.0f,  -1.0f,     // bottom left (V2)
			  1.0f,  -1.0f,     // bottom right (V3)
			  1.0f,   1.0f      // top right (V4)
	 };
	protected String getFragmentShader() {
		return ShaderSnippets.DEFAULT_FRAGMENT_SHADER;
	}
	
 
	/**
	 * Uses source type 0 (file path) and scale mode 1 (fit outer).
	 */
	public BaseFilter(String path, int canvasWidth, int canvasHeight, int textureUnit) {
		this(path, 0, canvasWidth, canvasHeight, textureUnit, 1);
	}
	 
	public BaseFilter(String path, int type, int canvasWidth, int canvasHeight, int textureUnit, int scaleMode) {
		super(path, type, canvasWidth, canvasHeight, scaleMode);
		this.textureUnit = textureUnit;
		textureIds = new int[50]; 
		initBuffers();
	}
	
	/**
	 * Also builds the shader program through setTextures, so it needs a current GL context.
	 */
	public void initBuffers() {
		// Also runs for kept filters on a new GL context: ids of the lost context are dropped, not deleted.
		program = 0;
		textureCount = 0;
		mainTextureId = 0;
		// initialize vertex byte buffer for shape coordinates
		// (number of coordinate values * 4 bytes per float)
		ByteBuffer bb = ByteBuffer.allocateDirect(vertexCoords.length * 4);
		// use the device hardware's native byte order
		bb.order(ByteOrder.nativeOrder());
		// create a floating point buffer from the ByteBuffer
		vertexBuffer = bb.asFloatBuffer();
		// add the coordinates to the FloatBuffer
		vertexBuffer.put(vertexCoords);
		// set the buffer to read the first coordinate
		vertexBuffer.position(0);

		// initialize byte buffer for the draw list
		// (number of coordinate values * 2 bytes per short)
		ByteBuffer dlb = ByteBuffer.allocateDirect(drawOrder.length * 2);
		// use the device hardware's native byte order
		dlb.order(ByteOrder.nativeOrder());
		// create a short buffer from the ByteBuffer
		indexBuffer = dlb.asShortBuffer();
		// add the draw order indices to the ShortBuffer
		indexBuffer.put(drawOrder);
		// Set the cursor to the beginning of the buffer
		indexBuffer.position(0);
		setTextures(textures);
	}
	
	/**
	 * Uploads every texture path of each entry, splices its uniform and blend code into the
	 * fragment shader, then compiles and links a new program.
	 */
	public void setTextures(BlendInfo[] texs) {
		textures = texs;
		releaseTextures();
		textureCount = 0;

		String textureUniforms = "";
		String textureCode = "";
		if (texs != null) {
			for (BlendInfo ti : texs) {
				// Entries without code or paths add nothing to the shader but are still kept in
				// textures.
				if (ti.getHeaderCode() != null) {
					textureUniforms += ti.getHeaderCode();
				}
				if (ti.getShaderCode() != null) {
					textureCode += ti.getShaderCode();
				}
				if (ti.getParamNames() != null) {
					// Path j of an entry goes to unit GL_TEXTURE0 + firstTextureUnit + j.
					// setUniforms rebinds with the same formula, so both loops must keep this
					// order.
					int ix = ti.getMode();
					String[] ps = ti.getParamNames();
					int j = 0;
					for (String fn : ps) {
						Bitmap bm;
							// A source containing "http" uses a different loader than bundled
							// assets.
							if (ti.getThumbPath().contains("http"))
								bm = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(fn);
							else
								bm = ImageUtils.getInstance().loadAsset(fn);
						int x = SurfaceUtils.loadBitmapTexture(GLES20.GL_TEXTURE0 + ix + j, bm);
						// A path that cannot be uploaded keeps its slot with id 0, so the ids
						// of later paths stay in step with setUniforms.
						textureIds[textureCount++] = x != -1 ? x : 0;
						if (bm != null)
							bm.recycle();
						j++;
					}
				}
			}
		}
		// Both placeholders are replaced even with empty strings, so the shader never keeps the
		// raw markers.
		String s = getFragmentShader().replace(ShaderSnippets.UNIFORMS_PLACEHOLDER, textureUniforms)
				.replace(ShaderSnippets.CODE_PLACEHOLDER, textureCode);
		int vertexShader = SurfaceUtils.compileShader(GLES20.GL_VERTEX_SHADER, ShaderSnippets.VERTEX_SHADER);
		int fragmentShader2 = SurfaceUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, s);
		if (program != 0)
			GLES20.glDeleteProgram(program);
		program = GLES20.glCreateProgram(); // create empty OpenGL Program
		GLES20.glAttachShader(program, vertexShader);
		GLES20.glAttachShader(program, fragmentShader2);

		// creates OpenGL program executable
		GLES20.glLinkProgram(program);
		GLES20.glDeleteShader(vertexShader);
		GLES20.glDeleteShader(fragmentShader2);

		int[] oSt = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, oSt, 0);

		// A failed link leaves program at 0. Callers can check that value.
		if (oSt[0] != GLES20.GL_TRUE) {
			Log.e("OpenGLOverlay", "Linking Error\n\tLog: " + GLES20.glGetProgramInfoLog(program));
			GLES20.glDeleteProgram(program);
			program = 0;
		}
	}
	
	public void releaseTextures() {
		GLES20.glDeleteTextures(textureCount, textureIds, 0);
	}
	
	/**
	 * Rebinds the blend textures and sets the shared uniforms. It must run after glUseProgram,
	 * because glUniform writes to the current program.
	 */
	protected void setUniforms() {
			if (textures != null) {
				int j = 0;
					for (BlendInfo ti : textures) {
						if (ti.getParamNames() != null) {
							int ix = ti.getMode();
							String[] ps = ti.getParamNames();
							int k = 0;
							for (String fn : ps) {
								GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + ix + k); 
								// j counts across all entries, matching the order in which
								// setTextures filled textureIds.
								GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[j]);
								k++;
								j++;
							}
						}
					}
			} 
			
			GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"),textureUnit);
			// Uniform names the shader does not declare give location -1, and GL ignores glUniform
			// calls on -1, so unused samplers cost nothing.
			GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture1"), 1);
			GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture2"), 2);
			GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture3"), 3);
			GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture4"), 4);
			GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture5"), 5); 
			GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture6"), 6);
			GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture7"), 7);
			
			// Sampling window in texture coordinates: the defaults sX=sY=0 and fW=fH=1 show the
			// whole texture.
			GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "sX"), offsetX);
			GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "sY"), offsetY);
			GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "fW"), frameWidth);
			GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "fH"), frameHeight);
	 }
	 

	@Override
	public void draw2() {
		// GL errors are logged and not rethrown, so one failed draw does not stop the render loop.
		try {
			// get the program ready.
			prepare();
			onFrame();
			unbindFramebuffer();
			GLES20.glUseProgram(program);
			SurfaceUtils.checkGlError("OpenGLOverlay->draw() Start");
			setUniforms();
			positionLocation = GLES20.glGetAttribLocation(program, "vPosition"); 
			GLES20.glEnableVertexAttribArray(positionLocation);
			// Two floats per vertex, so the stride is 8 bytes.
			GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);

			mvpLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
			// The matrix is rebuilt on every draw from the current position, rotation and scale.
			updateMatrix();
			GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0);
 
			GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawOrder.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
			GLES20.glDisableVertexAttribArray(positionLocation); 
			SurfaceUtils.checkGlError("OpenGLOverlay->draw() End");

			// set the rendering program to 'null' after the draw
			GLES20.glUseProgram(0);

		} catch (Exception e) {
			AppUtils.logException(e);
		}
	}
	 

	/**
	 * Type 0 decodes a file downsampled to the canvas size, type 1 loads an asset, and any other
	 * type loads nothing, leaving width and height unchanged.
	 */
	@Override
	public void loadBitmap() {
		loadTextures();
	}

	/**
	 * Loads the image and fits it; subclasses that load their textures another way override it.
	 */
	public void loadTextures() {
		 
		Bitmap bm = null;
		if (source != null && !"".equals(source)) {
			switch (sourceType) {
			case 0:
				bm = ImageUtils.decodeSampledBitmap(source, (int) canvasWidth, (int) canvasHeight);
				break;
			case 1: 
				bm = ImageUtils.getInstance().loadAsset(source);
				break;
			default:
				break;
			} 
			if (bm != null) {
				width = bm.getWidth();
				height = bm.getHeight();
				// The texture stays on the unit, so the bitmap can be recycled right away.
				uploadMainTexture(bm);
				bm.recycle();
			} 
		} 
		
		// Fit must run after width and height hold the bitmap size, and layout must run after the
		// fit.
		applyFit(); 
		layout();
	}

	/**
	 * Per-draw hook, called before the program is used.
	 */
	public void prepare() {
	}

	/**
	 * Per-frame hook for animated filters.
	 */
	public void onFrame() {
	}

	/**
	 * Hook before the quad is drawn, for passes that pick their target framebuffer.
	 */
	protected void unbindFramebuffer() {
	}

	/**
	 * Frees the textures and the program.
	 */
	public void release() {
		releaseTextures();
		GLES20.glDeleteProgram(program);
		program = 0;
		if (mainTextureId > 0)
			GLES20.glDeleteTextures(1, new int[] { mainTextureId }, 0);
		mainTextureId = 0;
	}

	/** Uploads bm as this filter's main texture, deleting the one it replaces. */
	protected void uploadMainTexture(Bitmap bm) {
		if (mainTextureId > 0)
			GLES20.glDeleteTextures(1, new int[] { mainTextureId }, 0);
		mainTextureId = SurfaceUtils.loadBitmapTexture(GLES20.GL_TEXTURE0 + textureUnit, bm);
	}

	public void setTextureUnit(int textureUnit) {
		this.textureUnit = textureUnit;
	}
}
