package com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter;

public class RepeatGrid2x3Filter extends AbstractMirrorStyle{
	public RepeatGrid2x3Filter(){
		super(2,3);
		assetName = "repeat62";
	}
	@Override
	public String getHeaderCode(){
		return null;
	}
	@Override
	public String getShaderCode(){
		// In coordinate mode, mod(s,0.33) wraps x into three columns and mod(t,0.5) wraps y into
		// two rows; scaling both by 2.0 keeps the picture's proportions, so each cell shows its
		// left two thirds.
		return	coordinateMode?("float s=coordX;\n" +
				"float t=coordY;\n"+
				"t=mod(t,0.5);\n"+
				"s=mod(s,0.33);\n"+
				"texel = texture2D(inputImageTexture, vec2(s*2.0,t*2.0)).rgb;\n"+
				(effectEnabled?"if(coordY>0.5){texel=effect(texel);}\n"
				:"")):("float s= textureCoordinate.x;\n" +
				"float t= textureCoordinate.y;\n"+
				"t=mod(t,0.5);\n"+
				"s=mod(s,0.33);\n"+
				"texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"+
				(effectEnabled?"if(textureCoordinate.t<0.5){texel=effect(texel);}\n"
				:""));
	}
}
