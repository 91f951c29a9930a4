package com.dramevio.birthdaycameraapp.photo.corephoto.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.dramevio.birthdaycameraapp.util2.AppUtils;

public class SurfaceUtils {
    /**
     * Throws on the first pending GL error code, so a caller placed after a GL call fails at that
     * step rather than later.
     */
    public static void checkGlError(String label) {
        int glGetError = GLES20.glGetError();
        if (glGetError != 0) {
            Log.e("SurfaceUtils", label + ": glError " + glGetError);
            throw new RuntimeException(label + ": glError " + glGetError);
        }
    }

    // Creates an external OES texture with linear filtering and edge clamping.
    public static int[] createExternalTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(36197, textures[0]);
        GLES20.glTexParameterf(36197, 10241, 9729.0f);
        GLES20.glTexParameterf(36197, 10240, 9729.0f);
        GLES20.glTexParameteri(36197, 10242, 33071);
        GLES20.glTexParameteri(36197, 10243, 33071);
        return textures;
    }

    /**
     * Allocates storage with no pixel data for the given size and format. A GL error is only
     * logged, and the texture id is still returned.
     */
    public static int createEmptyTexture(int w, int h, int format) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(3553, textures[0]);
        GLES20.glTexParameterf(3553, 10241, 9729.0f);
        GLES20.glTexParameterf(3553, 10240, 9729.0f);
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        GLES20.glTexImage2D(3553, 0, format, w, h, 0, format, 5121, null);
        int error = GLES20.glGetError();
        if (error != 0) {
            Log.e("SurfaceUtils", "LoadTexture: glTexImage2D() " + error);
        }
        return textures[0];
    }

    /**
     * Returns 0 when compilation fails, after logging the info log and deleting the shader, so
     * callers must check for 0.
     */
    public static int compileShader(int type, String code) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, 35713, status, 0);
        // Status 1 means compilation succeeded. Any other value takes the failure path.
        if (status[0] != 1) {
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
            GLES20.glActiveTexture(textureUnit);
            // This is the default for any bitmap config not matched below.
            int iFormat = 6407;
            if (image.getConfig() == Bitmap.Config.ARGB_8888) {
                iFormat = 6408;
            } else if (image.getConfig() == Bitmap.Config.ALPHA_8) {
                iFormat = 6406;
            } else if (image.getConfig() == Bitmap.Config.RGB_565) {
                iFormat = 6407;
            } else if (image.getConfig() == Bitmap.Config.ARGB_4444) {
                iFormat = 6408;
            }

            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(3553, textures[0]);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            // The upload goes to whatever texture unit glActiveTexture selected above, so
            // textureUnit decides where the texture is bound.
            GLUtils.texImage2D(3553, 0, iFormat, image, 0);
            int error = GLES20.glGetError();
            if (error == 0) {
                return textures[0];
            }
            Log.e("SurfaceUtils", "LoadTexture: glTexImage2D() " + error);
            GLES20.glDeleteTextures(1, textures, 0);
        }
        return -1;
    }
}
