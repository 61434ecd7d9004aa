/*
 * Callback asked, for each position, whether that item should start out selected.
 */
package com.meldator.widget.group;

public interface OnInitSelectedPosition {

    boolean isSelectedPosition(int position);
}
