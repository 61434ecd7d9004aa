/*
 * Callbacks for deleting an item by position and for clicks.
 */
package com.meldator.listener;

import android.view.View;

public interface OnRemoveItemClickListener {
    public void onDeleteClick(int pos);

    public void onItemClick(View v, int pos);

}
