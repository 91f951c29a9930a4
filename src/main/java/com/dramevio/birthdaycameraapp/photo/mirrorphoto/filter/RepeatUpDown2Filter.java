/*
 * Builds a GLSL snippet that shows the same half of the picture twice, splitting on s in
 * coordinate mode and on t otherwise. effect() goes on the second half or, outside coordinate
 * mode, on the quadrants where s and t fall on opposite sides of 0.5.
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter;

public class RepeatUpDown2Filter extends AbstractMirrorStyle{
	public RepeatUpDown2Filter(){
		super(2,1);
		assetName = "repeatud2";
	}
	@Override
	public String getHeaderCode(){
		return null;
	}
	@Override
	public String getShaderCode(){
		// s=0.8 reads 0.3, so the right half repeats the left. Outside coordinate mode t=0.9 reads
		// 0.4 in the same way, and neither branch flips the copy.
		return	coordinateMode?("float s=coordX;\n" +
				"float t=coordY;\n"+
				"if(s>0.5){s=s-0.5;}\n"+
				"texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"+
				(effectEnabled?"if(coordX>0.5){texel=effect(texel);}\n"
				:"")):("float s=textureCoordinate.s;\n" +
				"float t=textureCoordinate.t;\n"+
				"if(t>0.5){t=t-0.5;}\n"+
				"texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"+
				(effectEnabled?"if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n"
				:""));
	}
}
