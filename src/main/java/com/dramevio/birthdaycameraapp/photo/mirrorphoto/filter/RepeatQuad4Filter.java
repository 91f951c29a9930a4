/*
 * Builds a GLSL snippet that splits the frame into four strips, each showing the same quarter of
 * the picture. effect() can be applied to the first and third strips.
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter;

public class RepeatQuad4Filter extends AbstractMirrorStyle{
	public RepeatQuad4Filter(){
		super(4,1);
		assetName = "repeath4";
	}
	@Override
	public String getHeaderCode(){
		return null;
	}
	@Override
	public String getShaderCode(){
		// Every coordinate-mode case moves s into 0.5–0.75: s=0.9 reads 0.65, s=0.6 stays, s=0.3
		// reads 0.55 and s=0.1 reads 0.6. The empty else-if leaves that third strip unchanged. The
		// other branch wraps t every 0.25.
		return coordinateMode?("float s= coordX;\n" +
				"float t= coordY;\n"+
				"if(s>0.75){s=s-0.25;}\n"+
				"else if(s>0.5){}\n"+
				"else if(s>0.25){s=0.25+s;}\n"+
				"else{s=0.5+s;}\n"+
				"texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n"+
				(effectEnabled?"if(coordX<0.25|| (coordX>0.5&&coordX<0.75)){texel=effect(texel);}\n"
				:"")):("float s=textureCoordinate.s;\n" +
				"float t=textureCoordinate.t;\n"+
				"t=mod(t,0.25);\n"+
				"texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n"+
				(effectEnabled?"if(textureCoordinate.t<0.25||(textureCoordinate.t>0.5&&textureCoordinate.t<0.75)){texel=effect(texel);}\n"
				:""));
	}
}
