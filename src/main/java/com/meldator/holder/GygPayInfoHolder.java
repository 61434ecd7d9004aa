/*
 * Caches two text views of one list row for the adapter to fill; it handles no clicks.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meldator.R;

public class GygPayInfoHolder extends RecyclerView.ViewHolder {
    public TextView tvTxt1;
    public TextView tvTxt2;
    /**
     * Same object as the superclass itemView passed to super, kept here so getItemView can return
     * it.
     */
    private View itemView;

    public GygPayInfoHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        tvTxt1=(TextView)itemView.findViewById(R.id.tvTxt1);
        tvTxt2=(TextView)itemView.findViewById(R.id.tvTxt2);
    }
    public View getItemView(){
        return itemView;
    }
}
