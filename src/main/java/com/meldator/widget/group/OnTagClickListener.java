/*
 * Callback that receives the FlowTagLayout, the tapped child view and its position on each click.
 */
package com.meldator.widget.group;

import android.view.View;

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
