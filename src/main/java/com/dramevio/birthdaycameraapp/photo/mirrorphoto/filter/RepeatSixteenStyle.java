/*
 * Produces shader code that tiles the image four by four. Coordinate mode takes mod(coord, 0.25),
 * so each tile samples 0 to 0.25. The other mode takes fract(textureCoordinate*4.0), giving 0 to
 * 1.0, before mapping through sX, sY, fW and fH. With effectEnabled, effect() covers a central
 * cross: every point whose s or t lies strictly between 0.25 and 0.75.
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter;

public class RepeatSixteenStyle extends AbstractMirrorStyle {
    public RepeatSixteenStyle() {
        super(1, 1);
        assetName = "repeat16";
    }

    @Override
    public String getShaderCode() {
        String effectCode = "";
        if (coordinateMode) {
            if (effectEnabled) {
                effectCode = "if((coordX>0.25&&coordX<0.75)||(coordY>0.25&&coordY<0.75)){texel=effect(texel);}\n";
            }

            return "float s=coordX;\nfloat t=coordY;\n" +
                    "s=mod(s,0.25);\n" +
                    "t=mod(t,0.25);\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    effectCode;
        } else {
            if (effectEnabled) {
                effectCode = "if((textureCoordinate.s>0.25&&textureCoordinate.s<0.75)||(textureCoordinate.t>0.25&&textureCoordinate.t<0.75)){texel=effect(texel);}\n";
            }

            // Example: 0.6 gives fract(2.4) = 0.4.
            return "vec2 nCoord=fract(textureCoordinate*4.0);\n" +
                    "float s=nCoord.s;\n" +
                    "float t=nCoord.t;\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    effectCode;
        }
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
