/*
 * Callback that receives the parsed image categories once a frame list has loaded.
 */
package com.dramevio.birthdaycameraapp.util;

import com.dramevio.birthdaycameraapp.model.ImageGroup;

import java.util.ArrayList;

public interface CategoryListener {

    public void onCategoriesLoaded(ArrayList<ImageGroup> categories);

}
