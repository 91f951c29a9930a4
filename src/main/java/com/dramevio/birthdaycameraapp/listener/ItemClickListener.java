package com.dramevio.birthdaycameraapp.listener;

import android.view.View;

/**
 * Tap on an item of a list, reported with the tapped view and the item's adapter position.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
