package com.dramevio.birthdaycameraapp.classes;

/**
 * A per-axis affine map of the form out = offset + scale * in. A negative scale mirrors that axis:
 * (1, 0, -1, 1) sends x to 1 - x.
 */
public class OffsetScale {
    public double offsetX = 0f, offsetY = 0f, scaleX = 1f, scaleY = 1f;
    
    public OffsetScale(double ox, double oy, double sx, double sy){
        offsetX = ox;
        offsetY = oy;
        scaleX = sx;
        scaleY = sy;
    }

    /**
     * A float overload, so literal float arguments resolve here; the values are widened to double.
     */
    public OffsetScale(float ox, float oy, float sx, float sy){
        offsetX = ox;
        offsetY = oy;
        scaleX = sx;
        scaleY = sy;
    }

    /**
     * Index 0, and any index without a case, returns the identity (0, 0, 1, 1).
     */
    public static OffsetScale getPreset(int presetIndex){
        // sqrt(2) is about 1.41421, so 0.5 * sqrt is about 0.7071 and 1 + 0.5 * sqrt is about
        // 1.7071.
        double sqrt = Math.sqrt(2f);
        switch(presetIndex){

            case 1:
                return new OffsetScale(1f, 0f, -1f, 1f);
            case 27:
                // Offset 0.5 with magnitude 0.5 maps 0..1 onto one half; a negative scale reverses
                // it, for example x maps to 0.5 - 0.5x, covering 0.5 down to 0.
                return new OffsetScale(0.5f, 0.5f, -0.5f, 0.5f);
            case 26:
                return new OffsetScale(0.5f, 0.5f, 0.5f, 0.5f);
            case 25:
                return new OffsetScale(0.5f, 0.5f, 0.5f, -0.5f);
            case 24:
                return new OffsetScale(0.5f, 0.5f, -0.5f, -0.5f);
            case 23:
                return new OffsetScale(0f, 0.5f, 1f, -0.5f);
            case 22:
                return new OffsetScale(0f, 0.5f, 1f, 0.5f);
            case 21:
                return new OffsetScale(0.5f, 1f, -0.5f, -1f);
            case 20:
                return new OffsetScale(0.5f, 1f, 0.5f, -1f);
            case 19:
                return new OffsetScale(1f, 0.5f, -1f, 0.5f);
            case 18:
                return new OffsetScale(1f, 0.5f, -1f, -0.5f);
            case 17:
                return new OffsetScale(0.5f, 0f, 0.5f, 1f);
            case 16:
                return new OffsetScale(0.5f, 0f, -0.5f, 1f);
            case 0:
                return new OffsetScale(0f, 0f, 1f, 1f);


            case 2:
                return new OffsetScale(1f, 1f, -1f, -1f);
            case 3:
                return new OffsetScale(0f, 1f, 1f, -1f);



            case 4:
                return new OffsetScale(0f, 0f, 1f + 0.5f * sqrt, 1f);
            case 5:
                return new OffsetScale(1f, 0f, -1f - 0.5f * sqrt, 1f);
            case 6:
                // A zero x scale sends every x to 0.5, collapsing that axis onto a single value.
                return new OffsetScale(0.5f, 0.5f, 0f, -0.5f * sqrt);
            case 7:
                return new OffsetScale(1f, 0f, -1f, 1f + 0.5f * sqrt);
            case 8:
                return new OffsetScale(1f, 1f, -1f, -1f - 0.5f * sqrt);

            case 9:
                return new OffsetScale(0.5f, 0.5f, 0.5f * sqrt, 0f);
            case 10:
                return new OffsetScale(1f, 1f, -1f - 0.5f * sqrt, -1f);
            case 11:
                return new OffsetScale(0f, 1f, 1f + 0.5f * sqrt, -1f);
            case 12:
                return new OffsetScale(0.5f, 0.5f, 0f, 0.5f * sqrt);
            case 13:
                return new OffsetScale(0f, 0f, 1f, 1f + 0.5f * sqrt);

            case 14:
                return new OffsetScale(0f, 1f, 1f, -1f - 0.5f * sqrt);
            case 15:
                return new OffsetScale(0.5f, 0.5f, - 0.5f * sqrt, 0f);
        }
        return new OffsetScale(0f, 0f, 1f, 1f);
    }
}
