package com.dramevio.birthdaycameraapp.classes;

/**
 * A vertex of a MaskShape: x and y are fractions of the view's width and height, offsetX and
 * offsetY an inset in border widths. (1, 0, -1, 1) is the top-right corner moved one border
 * width left and one down.
 */
public class OffsetScale {
    public double x = 0f, y = 0f, offsetX = 1f, offsetY = 1f;
    
    public OffsetScale(double x, double y, double ox, double oy){
        this.x = x;
        this.y = y;
        offsetX = ox;
        offsetY = oy;
    }

    /**
     * A float overload, so literal float arguments resolve here; the values are widened to double.
     */
    public OffsetScale(float x, float y, float ox, float oy){
        this.x = x;
        this.y = y;
        offsetX = ox;
        offsetY = oy;
    }

    /**
     * Index 0, and any index without a case, returns the top-left corner (0, 0, 1, 1).
     */
    public static OffsetScale getPreset(int presetIndex){
        // sqrt(2) is about 1.41421, so 0.5 * sqrt is about 0.7071 and 1 + 0.5 * sqrt is about
        // 1.7071.
        double sqrt = Math.sqrt(2f);
        switch(presetIndex){

            case 1:
                return new OffsetScale(1f, 0f, -1f, 1f);
            case 27:
                // The view centre, inset half a border width left and down.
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
                // The view centre with no x inset, about 0.707 border widths up.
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
