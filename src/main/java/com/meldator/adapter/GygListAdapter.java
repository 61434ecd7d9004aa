/*
 * Binds GygDoctorListInfo records into list cards that show a name, an optional distance, an
 * address, a photo, and a row of tag views built from the record's intro list. Records live in the
 * adapter's own list, filled with setData or insert and read in onBindViewHolder. Only body
 * holders, created with true, are bound; the footer holder is created with false and there is no
 * header. The item click listener is passed to each holder when it is created.
 */
package com.meldator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldator.R;
import com.meldator.bean.vo.Biaoqian;
import com.meldator.bean.vo.GygDoctorListInfo;
import com.meldator.holder.GygListHolder;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.ImageViewLoadPice;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GygListAdapter extends UltimateViewAdapter<GygListHolder> {
    private Context mContext;

    public GygListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The list is owned by the adapter, but getData returns this same instance, so changes made
     * through that reference show up in counting and binding.
     */
    private ArrayList<GygDoctorListInfo> mData = new ArrayList<>();

    @Override
    public GygListHolder newFooterHolder(View view) {
        return new GygListHolder(view, false);
    }

    @Override
    public GygListHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public GygListHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_order_list, parent, false);
        GygListHolder holder = new GygListHolder(view, true);
        // Holders keep the listener they receive here, so setListener must run before holders are
        // created.
        holder.setListener(mListener);
        return holder;
    }

    @Override
    public int getAdapterItemCount() {
        return mData.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(GygListHolder holder, int position) {
        if (holder.isBoody) {
            GygDoctorListInfo info = mData.get(position);
            holder.tvTitle.setText(info.getTm_nm());
            // A null or empty distance shows blank text instead of a bare km suffix; a value of
            // 3.2 shows as 3.2km.
            if (TextUtils.isEmpty(info.getTm_dis())) {
                holder.tvDistance.setText("");
            } else {
                holder.tvDistance.setText(info.getTm_dis() + "km");
            }

            holder.tvShuoming.setText(info.getDetail_addr());

            // A photo load starts only for a non-null, non-empty URL. Otherwise any pending load
            // is cancelled and the image view is reset to the placeholder.
            if (info.getPho_pic() != null && !info.getPho_pic().equals("")) {
                Picasso.with(mContext).
                        load(info.getPho_pic())
                        .placeholder(R.mipmap.gyg_pic_n_1)
                        .error(R.mipmap.gyg_pic_n_1)
                        .transform(ImageViewLoadPice.imgBit(holder.imageView))
                        .into(holder.imageView);
            } else {
                Picasso.with(mContext).cancelRequest(holder.imageView);
                holder.imageView.setImageResource(R.mipmap.gyg_pic_n_1);
            }
            // Recycled holders still carry the tags of their previous row, so the container is
            // cleared before this record's tags are added; without this step tags would pile up
            // across binds.
            holder.layoutBq.removeAllViews();
            addBqView(holder, info.getRec_intro());
        }
    }

    /**
     * A null list adds no tags; otherwise one tag view is added per entry, in list order.
     */
    private void addBqView(GygListHolder holder, List<Biaoqian> billJrns) {
        if (billJrns != null) {
            for (Biaoqian billJrn : billJrns) {
                addItemToBiaoqian(holder.layoutBq, billJrn.getIntro_nm());
            }
        }
    }

    private void addItemToBiaoqian(ViewGroup viewGroup, String desc) {
        // Each tag is inflated without a parent, so the root layout parameters in the XML are not
        // applied. Its desc TextView then gets the text, and the view is appended to the
        // container.
        View viewTemp = View.inflate(mContext, R.layout.sxp_item_biaoqian, null);
        TextView textDesc = (TextView) viewTemp.findViewById(R.id.desc);
        textDesc.setText(desc);
        viewGroup.addView(viewTemp);
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    public GygDoctorListInfo getItem(int position) {
        // Only the empty case returns null; for a non-empty list, position must lie in 0 to
        // size-1.
        return isEmpty() ? null : mData.get(position);
    }

    public ArrayList<GygDoctorListInfo> getData() {
        return this.mData;
    }

    public void setData(ArrayList<GygDoctorListInfo> data) {
        // Because the list is cleared before inserting, a null or empty argument leaves the
        // adapter with no rows.
        clearInternal(mData);
        insert(data);
    }

    public void insert(ArrayList<GygDoctorListInfo> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        insertInternal(data, mData);
    }

    private onItemClickListener mListener;

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }

}
