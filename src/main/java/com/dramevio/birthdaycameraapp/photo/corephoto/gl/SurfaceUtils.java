/*
 * Static OpenGL ES 2.0 helpers for the photo renderers: check the error flag, create textures and
 * compile shaders. Each call needs a current GL context on the calling thread. Three helpers
 * create a texture: an external OES texture for stream sources, an empty 2D texture with allocated
 * storage, and a 2D texture filled from a Bitmap. Each leaves its new texture bound on the active
 * texture unit. The class keeps no state of its own, so the only thing calls share is the GL
 * context's bindings.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.gl;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.dramevio.birthdaycameraapp.util2.AppUtils;

public class SurfaceUtils {
    /**
     * Reads one error code, and glGetError clears the flag it returns. Any error turns into a
     * logged RuntimeException whose message is the label followed by the code, so callers fail at
     * once instead of drawing with broken state.
     */
    public static void checkGlError(String label) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e("SurfaceUtils", label + ": glError " + error);
            throw new RuntimeException(label + ": glError " + error);
        }
    }

    // Creates an external OES texture with linear filtering and edge clamping.
    public static int[] createExternalTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Returns the one-element array rather than the id, so callers read the texture name from
        // index 0; it is still bound to GL_TEXTURE_EXTERNAL_OES.
        return textures;
    }

    /**
     * Allocates w×h storage with no pixel data, for use as a render target or one filled later. A
     * GL error from the allocation is only logged, and the id is returned anyway.
     */
    public static int createEmptyTexture(int w, int h, int format) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // ES 2.0 requires the internal format to match the pixel format, which is why the one
        // format argument fills both. The null data pointer leaves the contents undefined until
        // something draws into the texture.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, w, h, 0, format, GLES20.GL_UNSIGNED_BYTE, null);
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e("SurfaceUtils", "LoadTexture: glTexImage2D() " + error);
        }
        return textures[0];
    }

    /**
     * Returns the shader name, or 0 when compilation fails. GL never hands out 0 as a shader name,
     * so callers can test the result against 0.
     */
    public static int compileShader(int type, String code) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            // The info log has to be read before glDeleteShader, because deleting the shader
            // discards its log.
            AppUtils.logDebug("SurfaceUtils", "Compilation Error\n\tLog: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        return shader;
    }

    /**
     * Returns -1 for a null bitmap or when the upload raises a GL error. The texture generated
     * before a failed upload is deleted here.
     */
    public static int loadBitmapTexture(int textureUnit, Bitmap image) {
        if (image != null) {
            // textureUnit is a GL_TEXTUREn constant such as GL_TEXTURE0, not a plain unit number.
            GLES20.glActiveTexture(textureUnit);
            // Any config not matched below keeps GL_RGB. For example, ARGB_8888 and ARGB_4444 both
            // become GL_RGBA, and ALPHA_8 becomes GL_ALPHA.
            int iFormat = GLES20.GL_RGB;
            if (image.getConfig() == Bitmap.Config.ARGB_8888) {
                iFormat = GLES20.GL_RGBA;
            } else if (image.getConfig() == Bitmap.Config.ALPHA_8) {
                iFormat = GLES20.GL_ALPHA;
            } else if (image.getConfig() == Bitmap.Config.RGB_565) {
                iFormat = GLES20.GL_RGB;
            } else if (image.getConfig() == Bitmap.Config.ARGB_4444) {
                iFormat = GLES20.GL_RGBA;
            }

            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // GLUtils works out the pixel type from the bitmap and uploads it with the internal
            // format chosen above.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, iFormat, image, 0);
            int error = GLES20.glGetError();
            if (error == GLES20.GL_NO_ERROR) {
                return textures[0];
            }
            Log.e("SurfaceUtils", "LoadTexture: glTexImage2D() " + error);
            GLES20.glDeleteTextures(1, textures, 0);
        }
        return -1;
    }
}
