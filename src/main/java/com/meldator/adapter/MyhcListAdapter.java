/*
 * Shows nearby doctors in an UltimateRecyclerView list backed by mData. Binding derives
 * reservation markers from three numeric strings and shows a phone badge, rating and praise
 * images, and a circular photo. It also rebuilds tag views and a joined specialty line for each
 * row. Body holders get the current click listener when created, and footer holders are skipped at
 * bind time. setData clears the list and refills it through insert, which uses the base class's
 * internal helpers.
 */
package com.meldator.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.meldator.R;
import com.meldator.bean.vo.Biaoqian;
import com.meldator.bean.vo.MyhcListInfo;
import com.meldator.bean.vo.REC_SPECIAL_List;
import com.meldator.holder.MyhcListHolder;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.Utilst;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyhcListAdapter extends UltimateViewAdapter<MyhcListHolder> {

    private ArrayList<MyhcListInfo> mData = new ArrayList<>();
    private Context mContext;
    private onItemClickListener mListener;
    public MyhcListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public MyhcListHolder newFooterHolder(View view) {
        return new MyhcListHolder(view,false);
    }

    @Override
    public MyhcListHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public MyhcListHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_myhc_list, parent,false);
        MyhcListHolder holder = new MyhcListHolder(view, true);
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
    public void onBindViewHolder(final MyhcListHolder holder, final int position) {
        if (holder.isBoody) {
            MyhcListInfo info=mData.get(position);
            holder.tvDNmae.setText(info.getDoc_nm());
            // Distance gets a "km" suffix, so "3.2" is shown as "3.2km".
            holder.tvJl.setText(info.getDoc_dis() + "km");

            int regSts = 0;
            int regNum = 0;
            int surplusNum = 0;

            // Counts are parsed only when reg_sts is present, and then reg_num and surplus_num
            // must also be numeric strings, because Integer.parseInt throws NumberFormatException
            // on null or non-numeric text. Without reg_sts all three stay 0, and every reservation
            // marker below ends up hidden.
            if (info.getReg_sts() != null) {//预约状态
                regSts = Integer.parseInt(info.getReg_sts());
                regNum = Integer.parseInt(info.getReg_num());
                surplusNum = Integer.parseInt(info.getSurplus_num());
            }

            // Trace: status 0 with 5 slots and 2 left shows tvYhy. Status 0 with 5 slots and 0
            // left shows tvYySts instead. Status 2 shows tvTz whatever the counts. The first two
            // conditions differ only in surplusNum, so at most one of tvYhy and tvYySts is
            // visible.
            if (regSts == 0 && regNum > 0 && surplusNum > 0) {//预约名额状态
                holder.tvYhy.setVisibility(View.VISIBLE);
            } else {
                holder.tvYhy.setVisibility(View.GONE);
            }

            if (regSts == 0 && regNum > 0 && surplusNum <= 0) {//预约状态
                holder.tvYySts.setVisibility(View.VISIBLE);
            } else {
                holder.tvYySts.setVisibility(View.GONE);
            }

            if (regSts == 2) {//挂号状态
                holder.tvTz.setVisibility(View.VISIBLE);
            } else {
                holder.tvTz.setVisibility(View.GONE);
            }

            if (regSts == 0 && regNum == 0 && surplusNum == 0) {//无预约标签
                holder.tvYySts.setVisibility(View.GONE);
                holder.tvTz.setVisibility(View.GONE);
                holder.tvYySts.setVisibility(View.GONE);
                holder.tvYhy.setVisibility(View.GONE);
            }

            holder.tvZc.setText(info.getTitle_rem());
            holder.tvYgName.setText(info.getTm_nm());
            // TextUtils.isEmpty treats null as empty, so a missing flag hides the phone badge
            // without calling equals on null. Only "0" shows it.
            if (!TextUtils.isEmpty(info.getMbl_flg())) {
                holder.tvPhoneYy.setVisibility(info.getMbl_flg().equals("0") ? View.VISIBLE : View.GONE);
            } else {
                holder.tvPhoneYy.setVisibility(View.GONE);
            }

            // tvScT visibility follows Utilst.isLsitNull of the specialties, and its text is
            // filled in later by addBqView.
            if(Utilst.isLsitNull(info.getRec_special())){
                holder.tvScT.setVisibility(View.VISIBLE);
            }else{
                holder.tvScT.setVisibility(View.GONE);
            }
            if (Utilst.isStrNull(info.getIntro_level())){
                holder.ivImage1.setVisibility(View.VISIBLE);
                holder.ivImage1.setImageResource(Utilst.srtImageView(info.getIntro_level()));
            }else{
                holder.ivImage1.setVisibility(View.GONE);
            }
            if (Utilst.isStrNull(info.getPraise_flg())&&"0".equals(info.getPraise_flg())){
                holder.ivImage2.setVisibility(View.VISIBLE);
            }else{
                holder.ivImage2.setVisibility(View.GONE);
            }
            // Loads the photo as a center-cropped bitmap, with pic_doctor as both placeholder and
            // error image. setResource then makes the bitmap circular.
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

            // Containers are emptied because holders are recycled; otherwise tag views from the
            // previous doctor would pile up.
            holder.layoutBq.removeAllViews();
            holder.layoutSc.removeAllViews();
            addBqView(holder,info.getRec_famous(),info.getRec_special(),info);

        }
    }

    /**
     * Intro tags come from rec_famous here, and each entry of a non-empty list becomes one tag
     * view. Specialties are not added as separate views; their names are joined into tvScT's text.
     */
    private void addBqView(MyhcListHolder holder, List<Biaoqian> billJrns,List<REC_SPECIAL_List> specials,MyhcListInfo info){

      if (billJrns != null &&  billJrns.size()  > 0) {
                for (Biaoqian billJrn : billJrns) {
                    addItemToBiaoqian(holder.layoutBq,billJrn.getIntro_nm());
                }
            }

            StringBuffer sb =new StringBuffer();
        if(specials != null &&  specials.size()  >0){
            for(REC_SPECIAL_List special : specials){

                sb.append(special.getSpecial_nm());
                sb.append(",").substring(0,sb.toString().length()-1);
            }
            // tvScT's text is replaced only when there is at least one specialty, and the names
            // are prefixed with "擅长：".
            holder.tvScT.setText("擅长："+sb.toString());
        }

    }

    /**
     * 向父容器中添加标签view
     *
     * @param viewGroup 标签父容器
     * @param desc      标签文本
     */
    private void addItemToBiaoqian(ViewGroup viewGroup, String desc) {
        View viewTemp = View.inflate(mContext, R.layout.sxp_item_biaoqian,null);
        TextView textDesc = (TextView) viewTemp.findViewById(R.id.desc);
        // Tags here use the myhc_list text color with the same background drawable.
        textDesc.setTextColor(mContext.getResources().getColor(R.color.myhc_list));
        textDesc.setBackgroundResource(R.drawable.myhclist_jx_background);
        textDesc.setText(desc);
        viewGroup.addView(viewTemp);

    }

    /**
     * 向父容器中添加擅长view
     *
     * @param viewGroup 擅长父容器
     * @param desc      擅长文本
     */
    private void addItemToShanchang(ViewGroup viewGroup, String desc) {
        View viewTemp = View.inflate(mContext, R.layout.sxp_item_my_shanchang,null);
        TextView textDesc = (TextView) viewTemp.findViewById(R.id.tvSc);
        textDesc.setLines(2);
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

    public MyhcListInfo getItem(int position) {
        // Returns null only for an empty list; otherwise the position must be in range for
        // ArrayList.get.
        return isEmpty() ? null : mData.get(position);
    }

    public ArrayList<MyhcListInfo> getData() {
        return mData;
    }

    public void setData(ArrayList<MyhcListInfo> data) {
        // Clears through the base helper and then reuses insert, so a null or empty argument
        // leaves the list empty.
        clearInternal(mData);
        insert(data);
    }

    public void insert(ArrayList<MyhcListInfo> data) {
        // Null or empty input is ignored; otherwise the items are added through insertInternal.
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
