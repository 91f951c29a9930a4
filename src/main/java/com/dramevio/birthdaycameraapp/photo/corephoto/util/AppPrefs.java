/*
 * Keeps camera and editor settings in the app's default SharedPreferences through one process-wide
 * instance, and initInstance must create that instance before getInstance returns anything but
 * null. Reads go straight to the preferences and fall back to a default when a key is missing.
 * Every setter writes through the single shared editor and commits at once, so the value is stored
 * when the setter returns.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class AppPrefs {

    /**
     * Null until initInstance runs, then set once and never replaced.
     */
    private static AppPrefs _instance;

    private Context context;

    /**
     * Created once in the constructor and reused by every setter, and each setter commits right
     * after its put.
     */
    private SharedPreferences.Editor editor;

    private SharedPreferences prefs;

    private AppPrefs(Context _context) {
        context = _context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
    }

    public static AppPrefs getInstance() {
        return _instance;
    }

    /**
     * Only the first call's context is kept, and later calls return the same instance. If
     * construction throws, the message is shown as a toast and null is returned, so callers of
     * both initInstance and getInstance must cope with null.
     */
    public static AppPrefs initInstance(Context context) {
        try {
            synchronized (AppPrefs.class) {
                if (_instance == null) {
                    _instance = new AppPrefs(context);
                }
            }
            return _instance;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return null;
        }
    }

    public String getFocusMode() {
        // Null when no focus mode has been stored.
        return prefs.getString("PREF_CAMERA_FOCUS_MODE", null);
    }

    public int getCameraId() {
        // Falls back to 0 when nothing is stored, as the self-timer below also does.
        return prefs.getInt("PREF_CAMERA_ID", 0);
    }

    public int getSelfTimer() {
        return prefs.getInt("PREF_CAMERA_SELF_TIMER", 0);
    }

    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public int getInt(String str, int defValue) {
        return prefs.getInt(str, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void setFocusMode(String mode) {
        editor.putString("PREF_CAMERA_FOCUS_MODE", mode);
        // commit writes synchronously on the calling thread, unlike apply.
        editor.commit();
    }

    public void setCameraId(int cameraId) {
        editor.putInt("PREF_CAMERA_ID", cameraId);
        editor.commit();
    }

    public void setSelfTimer(int value) {
        editor.putInt("PREF_CAMERA_SELF_TIMER", value);
        editor.commit();
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }
}
