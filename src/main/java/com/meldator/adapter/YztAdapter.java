/*
 * Feeds a list widget with one row per FreeInfo entry from the list given at construction. getView
 * inflates a row only when no recycled view is offered, keeps its child views in a ViewHolder
 * stored as the view's tag, then fills the text from the entry, picks badge and button icons from
 * its status code, and loads the picture through Picasso.
 */
package com.meldator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldator.R;
import com.meldator.bean.resp.FreeResp;
import com.meldator.bean.vo.FreeInfo;
import com.meldator.utils.ImageViewLoadPice;
import com.squareup.picasso.Picasso;

import java.util.List;

public class YztAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Caller's list, held by reference; getCount and getView index straight into it, so every
     * position below getCount must have an entry.
     */
    private List<FreeInfo> mData;
    private FreeResp freeResp;
    private int pos = 0;

    public YztAdapter(Context context, List<FreeInfo> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // Yields the list size; for an empty list the conditional gives zero, which is the same
        // value.
        return mData.size() > 0 ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an entry's id changes if entries are inserted before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated and its views looked up only when the widget has no view to reuse;
        // otherwise the holder saved by setTag below is taken back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sxp_item_ywhd, null);
            holder.ivSts = (ImageView) convertView.findViewById(R.id.ivSts);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.ivHead);
            holder.ivBtn = (ImageView) convertView.findViewById(R.id.ivBtn);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.tvAddres = (TextView) convertView.findViewById(R.id.tvAddres);
            holder.tvJl = (TextView) convertView.findViewById(R.id.tvJl);
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);
            holder.tvFwNumber = (TextView) convertView.findViewById(R.id.tvFwNumber);
            holder.tvOrderNumber = (TextView) convertView.findViewById(R.id.tvOrderNumber);
            holder.tvYgName = (TextView) convertView.findViewById(R.id.tvYgName);
            holder.ivMengcun = convertView.findViewById(R.id.ivMengcun);
            holder.relayoutBg = convertView.findViewById(R.id.relayoutBg);
            // Without this tag the else branch would get no holder back from a recycled view.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FreeInfo info = mData.get(position);
        holder.tvName.setText(info.getPro_nm());
        // Joins start and end times with a tilde, so 09:00 and 17:00 show as "09:00 ~ 17:00".
        String time = info.getSta_tm() + " ~ " + info.getEnd_tm();
        holder.tvTime.setText(time);
        holder.tvAddres.setText(info.getPro_addr());
        // Distance gets a unit suffix: a value of 2.5 shows as 2.5km.
        holder.tvJl.setText(info.getPro_dis() + "km");
        // Each of the status codes "1" to "4" sets a badge and a button image; only "4" shows the
        // ivMengcun overlay, and the other three hide it again because a recycled row may still
        // show it.
        if ("1".equals(info.getSts())) {
            holder.ivSts.setBackgroundResource(R.mipmap.ico_jxz);
            holder.ivBtn.setBackgroundResource(R.mipmap.ico_mf_ybm);
            holder.ivMengcun.setVisibility(View.GONE);
        } else if ("2".equals(info.getSts())) {
            holder.ivSts.setBackgroundResource(R.mipmap.ico_wks);
            holder.ivBtn.setBackgroundResource(R.mipmap.ico_mf_swks);
            holder.ivMengcun.setVisibility(View.GONE);
        } else if ("3".equals(info.getSts())) {
            holder.ivSts.setBackgroundResource(R.mipmap.ico_jxz);
            holder.ivBtn.setBackgroundResource(R.mipmap.ico_mf_ljbm);
            holder.ivMengcun.setVisibility(View.GONE);
        } else if ("4".equals(info.getSts())) {
            holder.ivSts.setBackgroundResource(R.mipmap.ico_yjs);
            holder.ivBtn.setBackgroundResource(R.mipmap.ico_mf_yhj_jjs);
            holder.ivMengcun.setVisibility(View.VISIBLE);
        }
        // The same image serves as placeholder while loading and on failure; the transform is
        // built from the target ImageView before loading into it.
        Picasso.with(mContext)
                .load(info.getPic_url())
                .placeholder(R.mipmap.mfyz_pic)
                .error(R.mipmap.mfyz_pic)
                .transform(ImageViewLoadPice.imgBit(holder.ivImage))
                .into(holder.ivImage);
        return convertView;
    }

    /**
     * Holds a row's looked-up child views so findViewById runs once per inflated row, not on every
     * bind.
     */
    private class ViewHolder {
        public ImageView ivSts;
        public ImageView ivImage;
        public ImageView ivHead;
        public ImageView ivBtn;
        public TextView tvName;
        public TextView tvTime;
        public TextView tvAddres;
        public TextView tvJl;
        public TextView tvNumber;
        public TextView tvFwNumber;
        public TextView tvOrderNumber;
        public TextView tvYgName;
        public View ivMengcun;
        public View relayoutBg;
    }
}
