/*
 * Builds a GLSL snippet that fills the frame with three copies of one third of the picture. When
 * effectEnabled is set, it runs effect() on the middle copy only.
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter;

public class CenterMirrorFilter extends AbstractMirrorStyle{
	public CenterMirrorFilter(){
		super(3,1);
		assetName = "umdmirror";
	}
	@Override
	public String getHeaderCode(){
		return null;
	}
	@Override
	public String getShaderCode(){
		// Coordinate mode shifts the outer columns onto the middle one: s=0.8 reads 0.467 and
		// s=0.2 reads 0.533. The other branch wraps t every 0.333 and then scales the point by
		// fW,fH and offsets it by sX,sY.
		return	coordinateMode?("float s=coordX;\n" +
				"float t=coordY;\n"+
				"if(s>0.666){s=s-0.333;}\n"+
				"else if(s<0.333){s=0.333+s;}\n"+
				"texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"+
				(effectEnabled?"if(coordX>0.333&&coordX<0.666){texel=effect(texel);}\n"
				:"")):("float s=textureCoordinate.s;\n" +
				"float t=textureCoordinate.t;\n"+
				"t=mod(t,0.333);\n"+
				"texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"+
				(effectEnabled?"if(textureCoordinate.t>0.333&&textureCoordinate.t<0.666){texel=effect(texel);}\n"
				:""));
	}
}
