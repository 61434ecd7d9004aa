/*
 * Callback that receives the FlowTagLayout and the list of selected positions whenever selection
 * is reported.
 */
package com.meldator.widget.group;

import java.util.List;

public interface OnTagSelectListener {

    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
