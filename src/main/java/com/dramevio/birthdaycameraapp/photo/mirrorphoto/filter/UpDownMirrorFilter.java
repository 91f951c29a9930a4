/*
 * Builds a GLSL snippet that mirrors one half of the picture onto the other, across s in
 * coordinate mode and across t otherwise. effect() can be applied to the reflected half.
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter;

public class UpDownMirrorFilter extends AbstractMirrorStyle{

	public UpDownMirrorFilter(){
		super(2,1);
		assetName = "udmirror";
	}
	@Override
	public String getHeaderCode(){
		return null;
	}
	@Override
	public String getShaderCode(){
		// s=0.8 reads 0.2 and t=0.7 reads 0.3, so each pixel pairs with its reflection about 0.5
		// and the two halves meet exactly at the seam.
		return	coordinateMode?	("float s=coordX;\n" +
				"float t=coordY;\n"+
				"if(s>0.5){s=1.0-s;}\n"+
				"texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"+
				(effectEnabled?"if(coordX>0.5){texel=effect(texel);}\n"
				:"")):("float s=textureCoordinate.s;\n" +
				"float t=textureCoordinate.t;\n"+
				"if(t>0.5){t=1.0-t;}\n"+
				"texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"+
				(effectEnabled?"if(textureCoordinate.t>0.5){texel=effect(texel);}\n"
				:""));
	}
}
