/*
 * Shows icon buttons (BtnRec), each one an sxp_item_btn row with the record's name and a picture
 * that Picasso loads and transforms through ImageViewLoadPice for that row's ImageView. setData
 * stores the list by reference, and the click listener is handed to each holder at creation.
 */
package com.meldator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldator.R;
import com.meldator.bean.vo.BtnRec;
import com.meldator.holder.GygInfoHolder;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.ImageViewLoadPice;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
* @class
* @describe 图标列表adapter
*/
public class GygInfoBtnAdapter extends RecyclerView.Adapter<GygInfoHolder> {
    private LayoutInflater mInflater;
    private onItemClickListener mItemClickListener;
    private ArrayList<BtnRec> mData;
    private Context mContext;
    public GygInfoBtnAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext=context;
    }

    @Override
    public GygInfoHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.sxp_item_btn, viewGroup, false);
        GygInfoHolder holder = new GygInfoHolder(view);
        // The holder keeps the listener current at creation, so setItemClickListener must come
        // before rows are created.
        holder.setListener(mItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(GygInfoHolder viewHolder, int i) {
        BtnRec btnRec = mData.get(i);
        // Null entries in the list are skipped, leaving whatever the recycled holder last showed.
        if (btnRec != null) {
            viewHolder.tvName.setText(btnRec.getAPL_NM());
            Picasso
                    .with(mContext)
                    .load(btnRec.getAPL_PTC())
                    .transform(ImageViewLoadPice
                            .imgBit(viewHolder.ivImageview))
                    .into(viewHolder.ivImageview);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public BtnRec getItem(int position) {
        // Bounds-checked: with 3 items, positions -1 and 3 both return null, as does a null or
        // empty list.
        return mData == null || mData.isEmpty() || position < 0 || position >= mData.size() ? null : mData.get(position);
    }
    public ArrayList<BtnRec> getData() {
        return mData;
    }
    public void setData(ArrayList<BtnRec> data) {
        // Stores the caller's list itself and makes no notify call, so the caller refreshes the
        // view afterwards; null makes getItemCount return 0.
        mData = data;
    }
    public void setItemClickListener(onItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }
}
