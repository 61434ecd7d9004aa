/*
 * Callback receiving a clicked view and its list position.
 */
package com.meldator.listener;

import android.view.View;

public interface payClickListener {
    void onclick(View view, int position);
}
