/*
 * Caches a number text view and a layout group found in a given view. It extends no RecyclerView
 * class, so its callers alone set and read position.
 */
package com.meldator.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldator.R;

public class MyhcDialogHolder implements View.OnClickListener {
    public TextView tvNumber;
    public ViewGroup layoutBq;
    public int position;

    public MyhcDialogHolder(View itemView) {
        tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
        layoutBq = (ViewGroup) itemView.findViewById(R.id.layoutBq);
    }

    @Override
    public void onClick(View v) {
    }

}
