package com.dramevio.birthdaycameraapp.adapter;

/**
 * Told which image of a category list the user tapped.
 */
public interface ImageSelectListener {
    void onImageSelected(String imageUrl);
}
