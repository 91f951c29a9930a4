/*
 * Builds a GLSL snippet that shows the whole picture nine times in a 3x3 grid. With effectEnabled
 * it runs effect() on the middle row and middle column, which covers five cells.
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter;

public class RepeatGrid3x3Filter extends AbstractMirrorStyle{
	public RepeatGrid3x3Filter(){
		super(1,1);
		assetName = "repeat9";
	}
	@Override
	public String getHeaderCode(){
		return null;
	}
	@Override
	public String getShaderCode(){
		// Coordinate mode wraps by 0.33 and scales by 3.0, so x=0.5 reads 0.51. The other branch
		// uses fract(textureCoordinate*3.0), so 0.5 reads exactly 0.5 before it is scaled by fW
		// and offset by sX.
		return	coordinateMode?("float s=coordX;\n" +
				"float t=coordY;\n"+
				"s= mod(s,0.33);\n"+
				"t= mod(t,0.33);\n"+
				"texel = texture2D(inputImageTexture, vec2(s*3.0,t*3.0)).rgb;\n"+
				(effectEnabled?"if((coordX>0.333&&coordX<0.666)||(coordY>0.333&&coordY<0.666)){texel=effect(texel);}\n"
				:"")):("vec2 nCoord=fract(textureCoordinate*3.0);\n" +
				"float s=nCoord.s;\n"+
				"float t=nCoord.t;\n"+
				"texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"+
				(effectEnabled?"if((textureCoordinate.s>0.333&&textureCoordinate.s<0.666)||(textureCoordinate.t>0.333&&textureCoordinate.t<0.666)){texel=effect(texel);}\n"
				:""));
	}
}
