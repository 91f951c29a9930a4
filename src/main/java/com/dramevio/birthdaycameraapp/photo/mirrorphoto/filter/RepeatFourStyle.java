/*
 * Generates shader code that tiles the image in a two-by-two grid. With effectEnabled, effect()
 * covers the two diagonal tiles where the centre offsets differ in sign. Coordinate mode subtracts
 * 0.5 past the centre, so each tile samples 0 to 0.5. The other mode uses
 * fract(textureCoordinate*2.0), giving 0 to 1.0 per tile, before mapping through sX, sY, fW and
 * fH.
 */
package com.dramevio.birthdaycameraapp.photo.mirrorphoto.filter;

public class RepeatFourStyle extends AbstractMirrorStyle {
    public RepeatFourStyle() {
        super(1, 1);
        assetName = "repeat4";
    }

    @Override
    public String getShaderCode() {
        if (coordinateMode) {
            String effectCode = "";
            if (effectEnabled) {
                effectCode = "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n";
            }

            return "float s=coordX;\nfloat t=coordY;\n" +
                    "if(t>0.5){t=t-0.5;}\n" +
                    "if(s>0.5){s=s-0.5;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    effectCode;
        } else {
            String effectCode = "";
            if (effectEnabled) {
                effectCode = "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n";
            }

            // Example: 0.7 gives fract(1.4) = 0.4.
            return "vec2 nCoord=fract(textureCoordinate*2.0);\n" +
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
