/*
 * Callback receiving a clicked view and its list position.
 */
package com.meldator.listener;

import android.view.View;

public interface OnItemRecyClickListener {
    public void onItemClick(View v, int pos);

}
