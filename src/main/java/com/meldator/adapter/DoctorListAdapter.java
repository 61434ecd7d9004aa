/*
 * Binds GygDoctorListInfo entries to sxp_item_gyg_doctor_list rows: name, title, team text, a
 * circular Glide avatar, booking badges derived from reg_sts, reg_num and surplus_num, level and
 * praise icons, and two tag strips. On each bind the holder's layoutBq and layoutSc are emptied
 * and refilled by addBqView. It appends one inflated view per specialty and, for doctors whose
 * is_famous is "0", one per intro tag. Only body holders, created with the flag true, are bound;
 * footers get false. setData refills mData by clearing and then inserting, and the listener
 * reaches holders only when they are created.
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
import com.meldator.bean.vo.GygDoctorListInfo;
import com.meldator.bean.vo.REC_SPECIAL_List;
import com.meldator.holder.DoctorListHolder;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.Utilst;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class DoctorListAdapter extends UltimateViewAdapter<DoctorListHolder> {

    /**
     * Backing list read by position; getData returns it directly.
     */
    private ArrayList<GygDoctorListInfo> mData = new ArrayList<>();
    private Context mContext;
    private onItemClickListener mListener;
    public DoctorListAdapter(Context context) {
        mContext = context;
    }

    public DoctorListHolder newFooterHolder(View view) {
        return new DoctorListHolder(view, false);
    }


    public DoctorListHolder newHeaderHolder(View view) {
        return null;
    }


    public DoctorListHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_gyg_doctor_list, parent, false);

        DoctorListHolder holder = new DoctorListHolder(view, true);
        holder.setListener(mListener);
        return holder;
    }


    public int getAdapterItemCount() {
        return mData.size();
    }


    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(final DoctorListHolder holder, int position) {

        if (holder.isBoody) {
            final GygDoctorListInfo news = mData.get(position);
            holder.tvDNmae.setText(news.getDoc_nm());
            holder.tvYgName.setText(news.getTitle_rem());
            holder.tvks.setText(Utilst.getStringNull(news.getTm_nm()));
            // Each loaded bitmap is wrapped in a circular RoundedBitmapDrawable before it is
            // displayed; pic_doctor is the error image. The holder is final so the anonymous
            // target can reach its avatar view.
            Glide.with(mContext).load(news.getPho_pic()).asBitmap().centerCrop().error(R.mipmap.pic_doctor).into(new BitmapImageViewTarget(holder.roundRectImageView) {
                @Override protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    holder.roundRectImageView.setImageDrawable(circularBitmapDrawable);
                }
            });

            // All three counts stay 0 when reg_sts is null, which hides every booking badge below.
            // When reg_sts is present, reg_num and surplus_num must also be integer text for
            // parseInt.
            int reg_sts=0;
            int reg_num=0;
            int surplus_num=0;
            if (news.getReg_sts()!=null) {
                reg_sts = Integer.parseInt(news.getReg_sts());
                reg_num = Integer.parseInt(news.getReg_num());
                surplus_num =Integer.parseInt(news.getSurplus_num());
            }

            // Badges by case: reg_sts 0, reg_num 5 and surplus 2 shows only tvYhy, and reg_sts 0,
            // reg_num 5 and surplus 0 shows only tvYySts. reg_sts 2 shows only ivTz, since both
            // other checks need reg_sts 0. Each view is set in both branches, so a recycled holder
            // never keeps an earlier row's state.
            if (reg_sts ==0 && reg_num>0 && surplus_num>0) {
                holder.tvYhy.setVisibility(View.VISIBLE);
            }else {
                holder.tvYhy.setVisibility(View.GONE);
            }
            if (reg_sts ==0 && reg_num>0 && surplus_num<=0) {
                holder.tvYySts.setVisibility(View.VISIBLE);
            }else {
                holder.tvYySts.setVisibility(View.GONE);
            }
            if (reg_sts ==2) {
                holder.ivTz.setVisibility(View.VISIBLE);
            }else {
                holder.ivTz.setVisibility(View.GONE);
            }

            if (reg_sts ==0 && reg_num ==0 && surplus_num == 0) {
                holder.tvYySts.setVisibility(View.GONE);
                holder.ivTz.setVisibility(View.GONE);
                holder.tvYySts.setVisibility(View.GONE);
                holder.tvYhy.setVisibility(View.GONE);
            }
            // tvScT is gone when Utilst.isLsitNull returns false for the specialty list, and
            // visible when it returns true.
            if (!Utilst.isLsitNull(news.getRec_special())) {
                holder.tvScT.setVisibility(View.GONE);
            }else {
                holder.tvScT.setVisibility(View.VISIBLE);
            }
            // The icon's resource id comes from Utilst.srtImageView(intro_level). INVISIBLE hides
            // the icon but keeps its space in the layout, unlike GONE.
            if (Utilst.isStrNull(news.getIntro_level())) {
                holder.ivImage1.setVisibility(View.VISIBLE);
                holder.ivImage1.setImageResource(Utilst.srtImageView(news.getIntro_level()));
            }else {
                holder.ivImage1.setVisibility(View.INVISIBLE);
            }
            // The praise icon shows only when praise_flg passes Utilst.isStrNull and also equals
            // "0".
            if (Utilst.isStrNull(news.getPraise_flg())&&"0".equals(news.getPraise_flg())) {
                holder.ivImage2.setVisibility(View.VISIBLE);
            }else {
                holder.ivImage2.setVisibility(View.INVISIBLE);
            }
            // Both famous markers follow one rule: is_famous "0" shows them, and any other value
            // or null hides them.
            holder.ivBq.setVisibility("0".equals(news.getIs_famous()) ? View.VISIBLE : View.GONE);
            holder.ivMyBg1.setVisibility("0".equals(news.getIs_famous()) ? View.VISIBLE : View.GONE);

            //如果专长为空
            if (!Utilst.isLsitNull(news.getRec_special())) {
                holder.tvScT.setVisibility(View.GONE);
            }else {
                holder.tvScT.setVisibility(View.VISIBLE);
            }

            // Holders are recycled, so both strips are emptied before refilling; without this,
            // tags from earlier rows would pile up.
            holder.layoutBq.removeAllViews();
            holder.layoutSc.removeAllViews();
            addBqView(holder,news.getRec_docintro(),news.getRec_special(),news);

        }



    }

    private void addBqView(DoctorListHolder holder,List<Biaoqian> billJrns,List<REC_SPECIAL_List> REC_SPECIAL_inf,GygDoctorListInfo info) {
        // Specialties are added for every doctor, and intro tags only when is_famous is "0". A
        // null list adds nothing.
        if ("0".equals(info.getIs_famous())) {
            if (REC_SPECIAL_inf !=null) {
                for(REC_SPECIAL_List sc :REC_SPECIAL_inf){
                    addItemToShanchang(holder.layoutSc,sc.getSpecial_nm());
                }
            }
            if (billJrns !=null) {
                for(Biaoqian bq :billJrns){
                    addItemToBiaoqian(holder.layoutBq,bq.getIntro_nm());
                }
            }
        }else {
            if (REC_SPECIAL_inf !=null) {
                for(REC_SPECIAL_List sc :REC_SPECIAL_inf){
                    addItemToShanchang(holder.layoutSc,sc.getSpecial_nm());
                }
            }
        }
    }

    private void addItemToShanchang(ViewGroup viewGroup,String desc) {
        View viewTemp = View.inflate(mContext, R.layout.sxp_item_shanchang, null);
        TextView textDesc = (TextView) viewTemp.findViewById(R.id.tvSc);
        // A comma is appended to every entry, the last one included, so specialties A and B render
        // as "A," and "B,".
        textDesc.setText(desc+",");
        viewGroup.addView(viewTemp);
    }
    private void addItemToBiaoqian(ViewGroup viewGroup,String desc) {
        View viewTemp = View.inflate(mContext, R.layout.sxp_item_biaoqian, null);
        TextView textDesc = (TextView) viewTemp.findViewById(R.id.desc);
        textDesc.setText(desc);
        // The colour and background are applied in code to every inflated tag.
        textDesc.setTextColor(mContext.getResources().getColor(R.color.color_8EB0DA));
        textDesc.setBackgroundResource(R.drawable.myhclist_jx_background);
        viewGroup.addView(viewTemp);
    }
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // No header holder is created for this list.
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }


    public boolean isEmpty() {
        return mData.isEmpty();
    }

    public GygDoctorListInfo getItem(int position) {
        // Returns null only when empty; on a non-empty list, a position out of range throws.
        return isEmpty() ? null : mData.get(position);
    }


    public ArrayList<GygDoctorListInfo> getData() {
        return mData;
    }

    public void setData(ArrayList<GygDoctorListInfo> mData) {
        // The old rows are cleared first, so passing null or an empty list leaves the adapter
        // empty.
        clearInternal(this.mData);
        insert(mData);
    }

    public void insert(ArrayList<GygDoctorListInfo> data) {
        if (data != null && !data.isEmpty()) {
            insertInternal(data, mData);
        }
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener mListener) {
        // Holders that already exist keep the listener they were given at creation.
        this.mListener = mListener;
    }

}
