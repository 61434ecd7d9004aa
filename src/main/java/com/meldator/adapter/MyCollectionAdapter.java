/*
 * Shows collected doctors in an UltimateRecyclerView list backed by mData. onCreateViewHolder
 * inflates body rows and hands each one the current click listener. onBindViewHolder fills in
 * name, title, badges, a circular photo and the tag and specialty views it builds for each row.
 * Footer holders are created with false and skipped during binding, and no header is produced.
 * setData swaps the backing list, while insert appends to it.
 */
package com.meldator.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.meldator.R;
import com.meldator.bean.vo.Biaoqian;
import com.meldator.bean.vo.MyCollectionInfo;
import com.meldator.bean.vo.REC_SPECIAL_List;
import com.meldator.holder.MyCollectionHolder;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.Utilst;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionAdapter extends UltimateViewAdapter<MyCollectionHolder> {

    /**
     * Backing list for every row position. getData returns this same instance, so changes made
     * through that reference change what rows bind.
     */
    private ArrayList<MyCollectionInfo> mData = new ArrayList<>();
    private Context mContext;
    private onItemClickListener mListener;
    public MyCollectionAdapter(Context context) {
        mContext = context;
    }

    @Override
    public MyCollectionHolder newFooterHolder(View view) {
        return new MyCollectionHolder(view,false);
    }

    @Override
    public MyCollectionHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public MyCollectionHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_my_collectiont, parent,false);
        MyCollectionHolder holder = new MyCollectionHolder(view, true);
        // The listener is copied into each holder when it is created. Holders made before
        // setListener runs keep the old value, possibly null.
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
    public void onBindViewHolder(final MyCollectionHolder holder, final int position) {
        // Only holders flagged isBoody bind data; the footer holder, built with false, skips this
        // block.
        if (holder.isBoody) {
            MyCollectionInfo info=mData.get(position);
            holder.tvDNmae.setText(info.getDoc_nm());
            holder.tvZc.setText(info.getTitle_rem());
            // An is_famous value of "0" shows both background images, and addBqView then adds
            // intro tags as well as specialties.
            if("0".equals(info.getIs_famous())){
                holder.ivMyBg.setVisibility(View.VISIBLE);
                holder.ivMyBg1.setVisibility(View.VISIBLE);
            }else{
                holder.ivMyBg.setVisibility(View.GONE);
                holder.ivMyBg1.setVisibility(View.GONE);
            }
            if (Utilst.isStrNull(info.getIntro_level())){
                holder.ivImage1.setVisibility(View.VISIBLE);
                holder.ivImage1.setImageResource(Utilst.srtImageView(info.getIntro_level()));
            }else{
                holder.ivImage1.setVisibility(View.GONE);
            }
            // The badge shows only when the praise flag passes Utilst.isStrNull and also equals
            // "0".
            if (Utilst.isStrNull(info.getPraise_flg())&&"0".equals(info.getPraise_flg())){
                holder.ivImage2.setVisibility(View.VISIBLE);
            }else{
                holder.ivImage2.setVisibility(View.GONE);
            }
            // Loads the photo as a center-cropped bitmap, with pic_doctor as both placeholder and
            // error image. setResource wraps the loaded bitmap in a circular RoundedBitmapDrawable
            // before showing it.
            Glide.with(mContext)
                    .load(info.getPho_pic())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.mipmap.pic_doctor)
                    .error(R.mipmap.pic_doctor)
                    .into(new BitmapImageViewTarget(holder.roundRectImageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            holder.roundRectImageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            if(info.getRec_special()==null){
                holder.tvScT.setVisibility(View.GONE);
            }else{
                holder.tvScT.setVisibility(View.VISIBLE);
            }

            // Holders are recycled, so both containers are emptied first; otherwise tags from a
            // doctor bound earlier would stay and new ones would be appended after them.
            holder.layoutBq.removeAllViews();
            holder.layoutSc.removeAllViews();
            addBqView(holder,info.getRec_docintro(),info.getRec_special(),info);

        }
    }

    /**
     * Specialty views are added whenever specials is non-null, while intro tags are added only
     * when is_famous is "0". A null list adds nothing.
     */
    private void addBqView(MyCollectionHolder holder, List<Biaoqian> billJrns,List<REC_SPECIAL_List> specials,MyCollectionInfo info){
        //是否是名医添加标签和是否是擅长
        if("0".equals(info.getIs_famous())){
            if(specials != null){
                for(REC_SPECIAL_List special : specials){
                    addItemToShanchang(holder.layoutSc,special.getSpecial_nm());
                }
            }
            if (billJrns != null) {
                for (Biaoqian bq : billJrns) {
                    addItemToBiaoqian(holder.layoutBq, bq.getIntro_nm());
                }
            }
        }else{
            if(specials != null){
                for(REC_SPECIAL_List special : specials){
                    addItemToShanchang(holder.layoutSc,special.getSpecial_nm());
                }
            }
        }
    }
    /**
     * 向父容器中添加标签view
     *
     * @param viewGroup 标签父容器
     * @param desc      标签文本
     */
    private void addItemToBiaoqian(ViewGroup viewGroup, String desc) {
        View viewTemp = View.inflate(mContext, R.layout.sxp_item_biaoqian, null);
        TextView textDesc = (TextView) viewTemp.findViewById(R.id.desc);
        textDesc.setText(desc);
        textDesc.setTextColor(mContext.getResources().getColor(R.color.color_8EB0DA));
        textDesc.setBackgroundResource(R.drawable.myhclist_jx_background);
        viewGroup.addView(viewTemp);

    }
    /**
     * 向父容器中添加擅长view
     *
     * @param viewGroup 擅长父容器
     * @param desc      擅长文本
     */
    private void addItemToShanchang(ViewGroup viewGroup, String desc) {
        View viewTemp = View.inflate(mContext, R.layout.sxp_item_shanchang,null);
        TextView textDesc = (TextView) viewTemp.findViewById(R.id.tvSc);
        // Each specialty gets a trailing comma, so "A" is shown as "A,".
        textDesc.setText(desc+",");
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

    public MyCollectionInfo getItem(int position) {
        // Returns null only when the list is empty. On a non-empty list, an out-of-range position
        // makes ArrayList.get throw IndexOutOfBoundsException.
        return isEmpty() ? null : mData.get(position);
    }

    public ArrayList<MyCollectionInfo> getData() {
        return mData;
    }

    public void setData(ArrayList<MyCollectionInfo> data) {
        // Replaces the list reference itself: the caller's list becomes mData, and neither
        // clearInternal nor insertInternal runs, unlike insert.
        this.mData =data;

    }

    public void insert(ArrayList<MyCollectionInfo> data) {
        // Null or empty input is ignored. Otherwise the items are added to mData through the base
        // class's insertInternal.
        if (data != null && !data.isEmpty()) {
            insertInternal(data, mData);
        }
    }
    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        this.mListener = listener;
    }
}
