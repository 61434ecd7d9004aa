/*
 * Position callback that each view holder here forwards row clicks into.
 */
package com.meldator.listener;

public interface onItemClickListener {
    void onItemOlick(int position);
}
