/*
 * Abstract Android activity base that gives editor screens one public, untyped items list.
 */
package com.dramevio.birthdaycameraapp.photo.corephoto.editor.activity;

import android.app.Activity;

import java.util.ArrayList;

public abstract class BaseEditorActivity extends Activity {
    public ArrayList<?> items = new ArrayList<>();
}
