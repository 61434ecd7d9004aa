/*
 * Shows the time slots in mData, which refreshDatas replaces as a whole. Each row is bound in
 * onBindViewHolder, and SlotHolder catches the row's taps. It reads the row's current adapter
 * position and passes it to the listener, so the caller can fetch that slot with getItem.
 */
package com.meldator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldator.R;
import com.meldator.bean.vo.MyhcYyghListInfo;
import com.meldator.holder.MyhcDialogHolder;
import com.meldator.listener.onItemClickListener;

import java.util.ArrayList;

/**
 * Time slots of one booking day in the booking dialog: each row shows the slot's time and how many
 * places are left ("已满" when none). A tap reports the row's position to the listener.
 */
public class MyhcDialogAdapter extends RecyclerView.Adapter<MyhcDialogAdapter.SlotHolder> {

    private Context mContext;
    private onItemClickListener mListener;
    private ArrayList<MyhcYyghListInfo> mData = new ArrayList<>();

    public MyhcDialogAdapter(Context context, onItemClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public void refreshDatas(ArrayList<MyhcYyghListInfo> data) {
        // A null list becomes an empty one, so getItemCount and binding never touch null. A
        // non-null list is kept as given, not copied.
        mData = data == null ? new ArrayList<MyhcYyghListInfo>() : data;
        notifyDataSetChanged();
    }

    public MyhcYyghListInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public SlotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_myhc_dialog, parent, false);
        return new SlotHolder(view);
    }

    @Override
    public void onBindViewHolder(SlotHolder holder, int position) {
        MyhcYyghListInfo info = mData.get(position);
        holder.row.position = position;
        // Each end of the range falls back to empty text when null, so a slot from 09:00 with no
        // end time reads "09:00-".
        holder.tvTime.setText(getStringNull(info.getSta_tm()) + "-" + getStringNull(info.getEnd_tm()));
        // Only the exact string "0" counts as full. Null, "00" or any other text shows as "剩余"
        // plus the value, in the red colour.
        boolean full = "0".equals(info.getSurplus_num());
        holder.row.tvNumber.setText(full ? "已满" : "剩余" + getStringNull(info.getSurplus_num()));
        holder.row.tvNumber.setTextColor(mContext.getResources().getColor(full ? R.color.color_999999 : R.color.xsp_red));
    }

    private static String getStringNull(String str) {
        return str == null ? "" : str;
    }

    class SlotHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        MyhcDialogHolder row;
        TextView tvTime;

        SlotHolder(View itemView) {
            super(itemView);
            row = new MyhcDialogHolder(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition gives NO_POSITION while the row is being removed or right after
            // the data was reset. Such taps are dropped, as are all taps when there is no
            // listener.
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                mListener.onItemOlick(position);
            }
        }
    }
}
