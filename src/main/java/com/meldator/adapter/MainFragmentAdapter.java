/*
 * Fills the main screen's list of BannerRE entries, each an sxp_item_main_gyg row with a title,
 * distance, address, a Picasso picture and a strip of tag labels. Binding empties the tag strip
 * and rebuilds it from the entry's Biaoqian list, one inflated sxp_item_biaoqian per tag. setData
 * stores the list by reference, and the click listener is passed to each holder when it is
 * created.
 */
package com.meldator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldator.R;
import com.meldator.bean.vo.BannerRE;
import com.meldator.bean.vo.Biaoqian;
import com.meldator.holder.MainGygHolder;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.ImageViewLoadPice;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
* @class
* @describe 主界面的listview的加载的adapter的设置	
*/
public class MainFragmentAdapter extends RecyclerView.Adapter<MainGygHolder> {
    private LayoutInflater mInflater;
    private onItemClickListener mItemClickListener;
    private ArrayList<BannerRE> mData;
    private Context mContext;
    public MainFragmentAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext=context;
    }

    @Override
    public MainGygHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.sxp_item_main_gyg, viewGroup, false);
        MainGygHolder holder = new MainGygHolder(view);
        // The holder keeps the listener in effect at creation, so setItemClickListener must come
        // first.
        holder.setListener(mItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MainGygHolder viewHolder, int i) {
        BannerRE preftherapyMessage = mData.get(i);
        viewHolder.tvTitle.setText(preftherapyMessage.getTm_nm());
        // Wraps the distance value as given, e.g. "1.5" shows "距离1.5km".
        viewHolder.tvDistance.setText("距离" + preftherapyMessage.getTm_dis() + "km");
        viewHolder.tvShuoming.setText(preftherapyMessage.getDetail_addr());
        // With a null or empty URL no load starts and gyg_pic_n_1 is shown. gyg_pic_n_1 serves as
        // both placeholder and error image.
        if(preftherapyMessage.getPho_pic()!=null&&!preftherapyMessage.getPho_pic().equals("")){
            Picasso.with(mContext)
                    .load(preftherapyMessage.getPho_pic())
                    .placeholder(R.mipmap.gyg_pic_n_1)
                    .error(R.mipmap.gyg_pic_n_1)
                    .transform(ImageViewLoadPice.imgBit(viewHolder.imageView))
                    .into(viewHolder.imageView);
        } else {
            // Cancels any load still pending for this recycled ImageView so it can't later replace
            // the default picture.
            Picasso.with(mContext).cancelRequest(viewHolder.imageView);
            viewHolder.imageView.setImageResource(R.mipmap.gyg_pic_n_1);
        }
        // Holders are recycled, so tags from the row shown before must be removed before this
        // entry's tags are added.
        viewHolder.layoutBq.removeAllViews();
        addBqView(viewHolder,preftherapyMessage.getRec_tmintro());

    }
    private void  addBqView(MainGygHolder viewHolder,List<Biaoqian> billJrns) {
        // A null tag list leaves the strip empty after the clear in onBindViewHolder.
        if(billJrns!=null){
            for (Biaoqian billJrn:billJrns){
                addItemToBiaoqian(viewHolder.layoutBq,billJrn.getIntro_nm());
            }
        }
    }
    private void addItemToBiaoqian(ViewGroup viewGroup, String desc) {
        // Inflated without a parent and then added, one label view per tag.
        View viewTemp= View.inflate(mContext, R.layout.sxp_item_biaoqian, null);
        TextView  textDesc = (TextView)viewTemp.findViewById(R.id.desc);
        textDesc.setText(desc);
        viewGroup.addView(viewTemp);
    }
    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public BannerRE getItem(int position) {
        // Bounds-checked: with 3 entries, positions -1 and 3 return null.
        return mData == null || mData.isEmpty() || position < 0 || position >= mData.size() ? null : mData.get(position);
    }
    public ArrayList<BannerRE> getData() {
        return mData;
    }

    public void setData(ArrayList<BannerRE> data) {
        // Keeps the caller's list itself and does not notify, so the caller refreshes the view.
        mData = data;
    }
    public void setItemClickListener(onItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }
}
