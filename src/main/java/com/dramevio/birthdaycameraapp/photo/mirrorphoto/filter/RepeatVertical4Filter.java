/*
 * Builds a GLSL snippet with four strips, each showing one quarter of the picture, and effect()
 * optionally on the first and third strips. In coordinate mode neighbouring strips are reflections
 * of each other.
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter;

public class RepeatVertical4Filter extends AbstractMirrorStyle{
	public RepeatVertical4Filter(){
		super(1,4);
		assetName = "repeatv4";
	}
	@Override
	public String getHeaderCode(){
		return null;
	}
	@Override
	public String getShaderCode(){
		// t=0.9 reads 0.6, t=0.6 stays, t=0.3 reads 0.7 and t=0.1 reads 0.6, so the second and
		// fourth strips run backwards. Outside coordinate mode s wraps every 0.25 and repeats
		// without flipping.
		return coordinateMode?("float s= coordX;\n" +
				"float t= coordY;\n"+
				"if(t>0.75){t=1.5-t;}\n"+
				"else if(t>0.5){}\n"+
				"else if(t>0.25){t=1.0-t;}\n"+
				"else{t=0.5+t;}\n"+
				"texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"+
				(effectEnabled?"if(coordY<0.25|| (coordY>0.5&&coordY<0.75)){texel=effect(texel);}\n"
				:"")):("float s=textureCoordinate.s;\n" +
				"float t=textureCoordinate.t;\n"+
				"s=mod(s,0.25);\n"+
				"texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"+
				(effectEnabled?"if(textureCoordinate.s<0.25||(textureCoordinate.s>0.5&&textureCoordinate.s<0.75)){texel=effect(texel);}\n"
				:""));
	}
}
