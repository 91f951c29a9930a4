package com.dramevio.birthdaycameraapp.photo.corephoto.gl;

/**
 * GLSL pieces the filters put together. A fragment shader declares the sampling window
 * (sX, sY, fW, fH), the working colour (texel, alpha) and the extra samplers inputImageTexture1..7;
 * BaseFilter replaces UNIFORMS_PLACEHOLDER with the BlendInfo header code (uniforms, functions such
 * as effect()) and CODE_PLACEHOLDER with their shader code, which runs in main after the first
 * texel is read.
 */
public class ShaderSnippets {

    public static final String UNIFORMS_PLACEHOLDER = "//{UNIFORMS}\n";
    public static final String CODE_PLACEHOLDER = "//{CODE}\n";
    /** Replaced by the camera's coordX/coordY lines. */
    public static final String COORD_PLACEHOLDER = "//{COORD}\n";
    public static final String COORDS_PLACEHOLDER = "//{COORDS}\n";
    /** Replaced by BlendFilter with the coordX/coordY lines of one blur sample (diffH/diffV). */
    public static final String BLEND_MARKER = "//{BLEND_COORD}\n";

    /**
     * The quad runs from -1 to 1; the texture coordinate runs from 0 to 1 with t growing downwards,
     * matching bitmaps uploaded with GLUtils (first row at t = 0).
     */
    public static final String VERTEX_SHADER = "attribute vec2 vPosition;\n" +
            "uniform mat4 uMVPMatrix;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "  gl_Position = uMVPMatrix * vec4(vPosition, 0.0, 1.0);\n" +
            "  textureCoordinate = vec2((vPosition.x + 1.0) * 0.5, (1.0 - vPosition.y) * 0.5);\n" +
            "}\n";

    public static final String SUB_REGION_UNIFORMS = " uniform float sX;\n uniform float sY;\n uniform float fW;\n uniform float fH;\n";

    public static final String COLOR_VARIABLES = " vec3 texel;\n float alpha;\n";
    public static final String COORD_VARIABLES = COLOR_VARIABLES;

    public static final String EXTRA_SAMPLERS = " uniform sampler2D inputImageTexture1;\n uniform sampler2D inputImageTexture2;\n" +
            " uniform sampler2D inputImageTexture3;\n uniform sampler2D inputImageTexture4;\n" +
            " uniform sampler2D inputImageTexture5;\n uniform sampler2D inputImageTexture6;\n" +
            " uniform sampler2D inputImageTexture7;\n";

    /** Sampling window, extra samplers and the place for the entries' header code. */
    public static final String SAMPLING_HELPERS = SUB_REGION_UNIFORMS + EXTRA_SAMPLERS + UNIFORMS_PLACEHOLDER;

    /** Same as SAMPLING_HELPERS plus texel/alpha, without the header placeholder. */
    public static final String COMMON_DECLARATIONS = SUB_REGION_UNIFORMS + EXTRA_SAMPLERS + COORD_VARIABLES;

    /** End of main where the entries' code goes; the caller writes gl_FragColor after it. */
    public static final String MAIN_END = CODE_PLACEHOLDER;

    /** Back camera: the sensor image lies rotated, so s runs along y and t along x. */
    public static final String COORD_DEFAULT = "float coordY= 1.0 - sX - textureCoordinate.s*fW;\n" +
            "float coordX= sY+ textureCoordinate.t*fH;\n";
    /** Front camera: as COORD_DEFAULT, mirrored. */
    public static final String COORD_FLIPPED = "float coordY= 1.0 - sX - textureCoordinate.s*fW;\n" +
            "float coordX= 1.0 - sY - textureCoordinate.t*fH;\n";
    public static final String DEFAULT_COORDS = COORD_DEFAULT;
    public static final String CAMERA_1_COORDS = COORD_FLIPPED;

    /**
     * Gaussian 5x5 blur of the camera texture around the current pixel (step deltaH/deltaV), and
     * the prototype of effect(), which the selected effect entry defines in its header code.
     */
    public static final String BLEND_FUNCS = "vec3 effect(vec3 color);\n" +
            "vec3 blurPixel(){\n" +
            " kernel[0]=0.0625; kernel[1]=0.25; kernel[2]=0.375; kernel[3]=0.25; kernel[4]=0.0625;\n" +
            " vec3 sum=vec3(0.0);\n" +
            " for(int i=0;i<5;i++){\n" +
            "  for(int j=0;j<5;j++){\n" +
            "   float diffH=float(i-2)*deltaH;\n" +
            "   float diffV=float(j-2)*deltaV;\n" +
            BLEND_MARKER +
            "   sum+=texture2D(inputImageTexture, vec2(coordX, coordY)).rgb*kernel[i]*kernel[j];\n" +
            "  }\n" +
            " }\n" +
            " return sum;\n" +
            "}\n";

    /** b, s and c are multipliers: 1.0 keeps the colour. */
    public static final String CONTRAST_FUNCS = "vec3 doContrastSaturationBrightness(vec3 color, float b, float s, float c){\n" +
            " const vec3 lumCoeff = vec3(0.2125, 0.7154, 0.0721);\n" +
            " vec3 brtColor = color * b;\n" +
            " vec3 intensity = vec3(dot(brtColor, lumCoeff));\n" +
            " vec3 satColor = mix(intensity, brtColor, s);\n" +
            " vec3 conColor = mix(vec3(0.5), satColor, c);\n" +
            " return clamp(conColor, 0.0, 1.0);\n" +
            "}\n";

    /** Adds a shift per channel: 0.0 keeps the colour. */
    public static final String COLOR_FUNCS = "vec3 doColorBalance(vec3 color, float r, float g, float b){\n" +
            " return clamp(color + vec3(r, g, b), 0.0, 1.0);\n" +
            "}\n";

    /** Darkens towards the corners by v (0.0 = none); uses textureCoordinate. */
    public static final String VIGNETTE_FUNC = "vec3 doVignette(vec3 color, float v){\n" +
            " float d = distance(textureCoordinate, vec2(0.5, 0.5));\n" +
            " return color * (1.0 - v * smoothstep(0.3, 0.8, d));\n" +
            "}\n";

    /** Plain 2D image shader: samples the window, then runs the entries' code. */
    public static final String DEFAULT_FRAGMENT_SHADER = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            SAMPLING_HELPERS +
            COORD_VARIABLES +
            "void main() { \n" +
            "\tfloat coordX= sX+ textureCoordinate.s*fW;\n" +
            "\tfloat coordY= sY+ textureCoordinate.t*fH;\n" +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
            MAIN_END +
            " gl_FragColor= vec4(texel, alpha); \n" +
            "}\n";

    public static final String MATRIX_FRAGMENT = DEFAULT_FRAGMENT_SHADER;

    /** Camera (OES) shader with a time uniform; COORD_PLACEHOLDER takes the camera's lines. */
    public static final String TIME_BASE_SHADER = "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform samplerExternalOES inputImageTexture;\n" +
            " uniform float iGlobalTime;\n" +
            SAMPLING_HELPERS +
            COORD_VARIABLES +
            "void main() { \n" +
            COORD_PLACEHOLDER +
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha = 1.0;\n" +
            MAIN_END +
            " gl_FragColor= vec4(texel, alpha); \n" +
            "}\n";

    public static final String declarations = SAMPLING_HELPERS + COORD_VARIABLES;
    public static final String functions = CONTRAST_FUNCS + COLOR_FUNCS + VIGNETTE_FUNC;
    public static final String texelAdjust = MAIN_END;
}
