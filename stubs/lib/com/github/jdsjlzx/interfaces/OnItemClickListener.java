// Stand-in for the LRecyclerView library (com.github.jdsjlzx): a small working replacement written from the app's calls.
package com.github.jdsjlzx.interfaces;

import android.view.View;

/**
 * Click on a row of the wrapped adapter; position is the wrapped adapter's position (headers not counted).
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
