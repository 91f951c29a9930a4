/*
 * Keeps the placement of one drawable item on a canvas whose origin is at its centre. applyFit
 * derives a base scale from the image size and the canvas size. placeAt stores the user's
 * position, scale and rotation and the hit-test bounds, and updateMatrix combines all of these
 * into the matrix a subclass draws with. Subclasses supply draw2 and loadBitmap. layout runs once
 * the image size is known and again from setSize: the first time it centres the item at scale 1,
 * and later it re-places the item with the stored values.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.effect.filter;

import android.opengl.Matrix;

import com.dramevio.birthdaycameraapp.photo.corephoto.touch.Selectable.TouchEvent;

public abstract class CameraState {
	/** Used for drawing the model in 3D space. */
	protected float[] mvpMatrix = new float[16];
	/**
	 * Scratch copy used by updateMatrix, replaced by a fresh clone on each build that includes
	 * rotation.
	 */
	protected float[] tempMatrix = new float[16];
	protected float[] rotationMatrix = new float[16];

	/**
	 * Canvas size in the same units as positions, width and height; updateMatrix and the fits
	 * divide by it.
	 */
	protected float canvasWidth;
	protected float canvasHeight;
	protected float height;
	protected float width;
	/**
	 * Offset of the item's centre from the canvas centre, set by placeAt.
	 */
	protected float positionX;
	protected float positionY;
	/**
	 * Base scale from applyFit: the fitted item size as a fraction of the canvas on each axis.
	 */
	protected float scaleX;
	protected float scaleY;
	/**
	 * User scale stored by placeAt and multiplied with the base scale in updateMatrix.
	 */
	protected float userScaleY;
	protected float userScaleX;
	/**
	 * Hit-test bounds, recomputed on each accepted placeAt.
	 */
	protected float left;
	protected float top;
	protected float right;
	protected float bottom;
	protected float rotation;
	protected String source;
	protected int sourceType;
	/**
	 * BaseFilter.setUniforms passes these to the shader as fW, fH, sX and sY. With the defaults of
	 * 1 and 0, a shader that maps coordinates as sX + s * fW reads the whole texture.
	 */
	protected float frameWidth;
	protected float frameHeight;
	protected float offsetX;
	protected float offsetY;
	protected int scaleMode;
	protected boolean translateEnabled;
	protected boolean rotateEnabled;
	protected boolean scaleEnabled;
	/**
	 * True until the first layout, which then centres the item instead of reusing stored values.
	 */
	protected boolean firstLayout;
	/** False for items that hit tests skip (backgrounds). */
	protected boolean selectable = true;
	/** Set when the item must be drawn again. */
	protected boolean dirty;
	/** Upper limits of the user scale; 0 means no limit. */
	protected float maxScaleX;
	protected float maxScaleY;
	protected float alpha = 1;
	protected float cornerRadius;

	public CameraState(String path, int type, int canvasWidth, int canvasHeight, int scaleMode) {
		this.canvasWidth = canvasWidth;
		this.canvasHeight = canvasHeight;
		source = path;
		sourceType = type;
		this.scaleMode = scaleMode;
		translateEnabled = true;
		rotateEnabled = true;
		scaleEnabled = true;
		offsetX = 0;
		offsetY = 0;
		frameWidth = 1;
		frameHeight = 1;
		scaleX = 1;
		scaleY = 1;
		userScaleX = 1;
		userScaleY = 1;
		firstLayout = true;
	}
	
	public float getRotation() { return rotation; }
	
	public float getPositionX() { return positionX; }

	public float getPositionY() { return positionY; }

	public float getScaleY() { return scaleY; }

	public float getHeight() { return height; }

	public String getSource() { return source; }

	public float getWidth() { return width; }

	public float getUserScaleX() { return userScaleX; }

	public float getUserScaleY() { return userScaleY; }

	public float getScaleX() { return scaleX; }
	

	protected void fitStretch() {
		// Unlike the other two fits, this leaves width and height as they are. A 500 by 250 image
		// on a 1000 by 1000 canvas gives 0.5 and 0.25.
		scaleX = (float) width / canvasWidth;
		scaleY = (float) height / canvasHeight;
	}
	 
	/**
	 * Calculate scaleX/Y to fit inner the destination rect
	 */
	private void fitInner() {
		float newWidth;
		float newHeight;

		// Keeps the aspect ratio and matches one canvas side so the image lies inside the canvas.
		// For a canvas 1000 wide and 2000 high and a 400 by 300 image, 2 >= 0.75, so width becomes
		// 1000, height 750, scaleX 1 and scaleY 0.375.
		if (canvasHeight >= canvasWidth) {
			if (canvasHeight / canvasWidth >= height / width) {
				newHeight = height * canvasWidth / width;
				newWidth = canvasWidth;
			} else {
				newWidth = width * canvasHeight / height;
				newHeight = canvasHeight;
			}
		} else {
			if (!(canvasWidth / canvasHeight >= width / height)) {
				newHeight = height * canvasWidth / width;
				newWidth = canvasWidth;
			} else {
				newWidth = width * canvasHeight / height;
				newHeight = canvasHeight;
			}
		}
		scaleX = newWidth / canvasWidth;
		scaleY = newHeight / canvasHeight;
		// Width and height are overwritten with the fitted size in canvas units, so placeAt and
		// the hit bounds use it. Fitting these values again gives the same result.
		width = newWidth;
		height = newHeight;
	}

	/**
	 * Calculate scaleX/Y to fit outer the destination rect
	 */
	private void fitOuter() {
		float newWidth;
		float newHeight;

		// Matches one canvas side so the image covers the whole canvas, and the other side
		// overflows. With the same 1000 by 2000 canvas and 400 by 300 image, width becomes about
		// 2667 and height 2000, so scaleX is about 2.67 and scaleY is 1.
		if (canvasHeight >= canvasWidth) {
			if (canvasHeight / canvasWidth >= height / width) {
				newWidth = width * canvasHeight / height;
				newHeight = canvasHeight;
			} else {
				newHeight = height * canvasWidth / width;
				newWidth = canvasWidth;
			}
		} else {
			if (!(canvasWidth / canvasHeight >= width / height)) {
				newWidth = width * canvasHeight / height;
				newHeight = canvasHeight;
			} else {
				newHeight = height * canvasWidth / width;
				newWidth = canvasWidth;
			}
		}
		scaleX = newWidth / canvasWidth;
		scaleY = newHeight / canvasHeight;
		width = newWidth;
		height = newHeight;
	} 

	public void setHeight(float height) {
		this.height = height;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setWidth(float width) {
		this.width = width;
	}
 
	/**
	 * Draw this 3D Object
	 */
	public abstract void draw2();

	/**
	 * Inclusive test against the bounds of the last accepted placeAt, with top as the larger y.
	 */
	public boolean containsPoint(float x, float y) {
		return x >= left && x <= right && y >= bottom && y <= top;
	}

	/**
	 * Places the item; action 1 only moves, action 2 only scales, any other
	 * action does both. Returns false if the item would leave the canvas.
	 */
	protected boolean placeAt(float posX, float posY, float ratioX, float ratioY, float angle, int action) {
		// Rejects any placement that would leave less than 80 units of the item inside the canvas
		// on a side, using the requested ratios before the max-scale clamp. With canvasWidth 1000,
		// width 200 and ratio 1, posX 520 puts the left edge at 420, which is still allowed, while
		// 521 is rejected. A rejected call changes no state.
		if (posX - ratioX * width / 2 > canvasWidth / 2 - 80 // over right
		    || posX + ratioX * width / 2 < 80 - canvasWidth / 2
				// overLeft
				|| posY - ratioY * height / 2 > canvasHeight / 2 - 80 // overTop
				|| posY + ratioY * height / 2 < 80 - canvasHeight / 2)// overBottom
		{
			return false;
		}
		if (maxScaleX > 0 && ratioX > maxScaleX) {
			ratioX = maxScaleX;
		}
		if (maxScaleY > 0 && ratioY > maxScaleY) {
			ratioY = maxScaleY;
		}
		// With action 1 the bounds below use the old user scale, and with action 2 they use the
		// old position.
		switch (action) {
		case 1:
			positionX = posX;
			positionY = posY;
			break;
		case 2:
			userScaleX = ratioX;
			userScaleY = ratioY;
			break;
		default:
			positionX = posX;
			positionY = posY;
			userScaleX = ratioX;
			userScaleY = ratioY;
			break;
		}
		// Bounds for the hit test, from the stored position and scale.
		left = positionX - userScaleX * width / 2;
		bottom = positionY - userScaleY * height / 2;
		right = positionX + userScaleX * width / 2;
		top = positionY + userScaleY * height / 2;
		// Snaps to 0 when the angle is within 0.05 rad of a full turn. For example, 0.03 snaps to
		// 0 and 3.17 stays.
		double turnRemainder = Math.abs(angle % (2 * Math.PI));
		// Java's remainder keeps the sign of the angle, and the abs lets negative angles snap too:
		// -6.26 gives 6.26, which is within 0.05 of a full turn, so the rotation becomes 0.
		rotation = turnRemainder <= 0.05 || turnRemainder >= 2 * Math.PI - 0.05 ? 0 : angle;
		
		return true;
	}
	
	public boolean placeInRegion(TouchEvent e, int type, int action) { 
		float ratioX;
		float ratioY;
		
		// Bit 2 of type selects separate x and y scales from the event, so type 2 or 3 scales each
		// axis on its own; any other type applies the single scale to both.
		if ((type & 2) != 0) {
			ratioX = e.getScaleX();
		} else {
			ratioX = e.getScale();
		}
		if ((type & 2) != 0) {
			ratioY = e.getScaleY();
		} else {
			ratioY = e.getScale();
		}
		return placeAt(e.getX(), e.getY(), ratioX, ratioY, e.getAngle(), action);
	}

	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}
 

	public void setUserScaleX(float userScaleX) {
		this.userScaleX = userScaleX;
	}

	public void setUserScaleY(float userScaleY) {
		this.userScaleY = userScaleY;
	}
 

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	/**
	 * Builds the model matrix from position, rotation and scale.
	 */
	protected void updateMatrix() {
		// The steps run translate, then rotate, then scale, so the quad's vertices are scaled
		// first, then rotated about the item's centre, then moved.
		Matrix.setIdentityM(mvpMatrix, 0); // sets m to a 4-4 identity matrix

		// Convert from screen units to GL units
		if (translateEnabled) {
			// Maps canvas units to normalized device coordinates, where the canvas spans -1 to 1:
			// positionX 250 on a 1000-wide canvas becomes 0.5. Y is negated, so a positive
			// positionY moves the quad toward negative GL y.
			Matrix.translateM(mvpMatrix, 0, positionX * 2 / canvasWidth, positionY * -2 / canvasHeight, 0);
		}
		if (rotateEnabled) { 
			// Rotation is held in radians and converted to degrees here, about the negative z
			// axis.
			Matrix.setRotateM(rotationMatrix, 0, (float) (rotation * 180 / Math.PI), 0.0f, 0f, -1.0f);
			// Matrix.multiplyMM gives undefined results when the result array overlaps an input,
			// so the current matrix is copied first.
			tempMatrix = mvpMatrix.clone();
			Matrix.multiplyMM(mvpMatrix, 0, tempMatrix, 0, rotationMatrix, 0);
		} 
		if (scaleEnabled) {
			// The quad spans -1 to 1, so the product of base and user scale is the fraction of the
			// canvas it covers on that axis: a base of 0.375 with a user scale of 2 covers 75%.
			Matrix.scaleM(mvpMatrix, 0, userScaleX * scaleX, userScaleY * scaleY, 1);
		}
	}
	
	public void setSize(int width, int height) {
		// Non-positive sizes are ignored, and the old canvas and placement are kept.
		if (width > 0 && height > 0) {
			canvasWidth = width;
			canvasHeight = height;
			applyFit(); 
			layout();
		}
	}
 
	public abstract void loadBitmap();
	
	protected void layout() { 
		float x, y, scaleX, scaleY;
		// The first layout places the item at the centre with scale 1 and no rotation. Later
		// layouts reuse the stored placement so the bounds follow a new width, height or canvas.
		if (firstLayout) {
			firstLayout = false;
			x = 0;
			y = 0;
			scaleX = 1;
			scaleY = 1;
			rotation = 0;
		} else {
			x = positionX;
			y = positionY;
			scaleX = userScaleX;
			scaleY = userScaleY;
		}
		// The result is ignored: if the stored placement no longer passes the bounds check, the
		// position, scale and bounds stay as they were.
		placeAt(x, y, scaleX, scaleY, rotation, 0);
		initTransform();
	}

	/**
	 * Hook run after each layout, for items that set their own first placement.
	 */
	protected void initTransform() {
	}

	/** Told of the item the user picked in a view; nothing keeps it. */
	public static void notifySelected(CameraState item) {
	}

	public float getCanvasWidth() { return canvasWidth; }

	public float getCanvasHeight() { return canvasHeight; }

	public float getOffsetX() { return offsetX; }

	public float getOffsetY() { return offsetY; }

	public float getAlpha() { return alpha; }

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public float getCornerRadius() { return cornerRadius; }

	public void setCornerRadius(float cornerRadius) {
		this.cornerRadius = cornerRadius;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setPositionX(float positionX) {
		this.positionX = positionX;
	}

	public void setPositionY(float positionY) {
		this.positionY = positionY;
	}
	/**
	 * Calculate scaleX/Y 
	 */
	protected void applyFit() { 
		// A zero size would divide by zero in the fits, so the scale falls back to 1, as it does
		// when no image has been loaded.
		if (width == 0 || height == 0) {
			scaleX = scaleY = 1;
			return;
		}
		// Mode 0 fits the image inside, mode 1 covers the canvas, and any other value uses
		// fitStretch.
		switch (scaleMode) {
		case 0:
			fitInner();
			break;
		case 1:
			fitOuter();
			break;
		default:
			fitStretch();
			break;
		}
	}

	public void setCanvasHeight(float canvasHeight) {
		this.canvasHeight = canvasHeight;
	}

	public void setCanvasWidth(float canvasWidth) {
		this.canvasWidth = canvasWidth;
	}

	public void setFrameHeight(float frameHeight) {
		this.frameHeight = frameHeight;
	}

	public void setFrameWidth(float frameWidth) {
		this.frameWidth = frameWidth;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}
}
