/*
 * Builds a GLSL snippet with three bands whose middle band can be passed through effect(). In
 * coordinate mode the outer thirds of t are reflected back into the middle third.
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter;

public class LeftMidRightMirrorFilter extends AbstractMirrorStyle{
	public LeftMidRightMirrorFilter(){
		super(1,3);
		assetName = "lmrmirror";
	}
	@Override
	public String getHeaderCode(){
		return null;
	}
	@Override
	public String getShaderCode(){
		// t=0.8 reads 1.32-0.8=0.52 and t=0.1 reads 0.56, so each outer band mirrors the middle
		// one. The other branch instead repeats s every 0.333 without flipping.
		return	coordinateMode?("float s=coordX;\n" +
				"float t=coordY;\n"+
				"if(t>0.66){t=1.32-t;}\n"+
				"else if(t<0.33){t=0.66-t;}\n"+
				"texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"+
				(effectEnabled?"if(coordY>0.33&&coordY<0.66){texel=effect(texel);}\n"
				:"")):("float s=textureCoordinate.s;\n" +
				"float t=textureCoordinate.t;\n"+
				" s=mod(s,0.333);\n"+
				"texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"+
				(effectEnabled?"if(textureCoordinate.s>0.333&&textureCoordinate.s<0.666){texel=effect(texel);}\n"
				:""));
	}
}
