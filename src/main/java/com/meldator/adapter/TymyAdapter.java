/*
 * Fills one ListView row per doctor entry in the list given to the constructor. getView inflates
 * sxp_item_tymy only for a new row and caches its child views in a ViewHolder stored as the row
 * tag. It then binds the name, team and title text and toggles badge and icon views from string
 * flags. It loads the portrait through Glide as a circular bitmap and rebuilds the tag and
 * specialty chip rows through addBqView. The list is held by reference, so changes to it appear
 * only after the host asks the list view to redraw.
 */
package com.meldator.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.meldator.R;
import com.meldator.bean.vo.Biaoqian;
import com.meldator.bean.vo.MyhcListInfo;
import com.meldator.bean.vo.REC_SPECIAL_List;
import com.meldator.utils.Utilst;

import java.util.List;

/**
 * 问诊
 */

public class TymyAdapter extends BaseAdapter {

    /**
     * Used both to inflate layouts and to read resources for the circular portrait and the chip
     * colours.
     */
    private Context mContext;
    private List<MyhcListInfo> mData;
    private int pos=0;

    public TymyAdapter(Context mContext, List<MyhcListInfo> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // The count is just the list size, so an empty list gives 0; mData must not be null.
        return mData.size() > 0 ? mData.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, because getView reads rows straight from mData.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder holder = null;
        // Only a fresh row inflates the layout and looks up its children; a recycled convertView
        // reuses the holder saved in its tag. Every field below must therefore be reset on each
        // bind, since it may still show an earlier row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sxp_item_tymy, null);
            holder.ivBq= (View) convertView.findViewById(R.id.ivBq);
            holder.ivMyBg1= (View) convertView.findViewById(R.id.ivMyBg1);
            holder.ivImage1= (ImageView) convertView.findViewById(R.id.ivImage1);
            holder.ivImage2= (View) convertView.findViewById(R.id.ivImage2);
            holder.ivRight = (View) convertView.findViewById(R.id.ivRight);
            holder.tvDNmae= (TextView) convertView.findViewById(R.id.tvDNmae);
            holder.tvZc= (TextView) convertView.findViewById(R.id.tvZc);
            holder.tvYgName= (TextView) convertView.findViewById(R.id.tvYgName);
            holder.tvScT= (View) convertView.findViewById(R.id.tvScT);
            holder.roundRectImageView= (ImageView) convertView.findViewById(R.id.roundRectImageView);
            holder.layoutBq = (ViewGroup) convertView.findViewById(R.id.layoutBq);
            holder.layoutSc = (ViewGroup) convertView.findViewById(R.id.layoutSc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyhcListInfo myhcListInfo = mData.get(i);
        holder.tvDNmae.setText(myhcListInfo.getDoc_nm());
        holder.tvYgName.setText(myhcListInfo.getTm_nm());
        holder.tvZc.setText(myhcListInfo.getTitle_rem());
        // A famous flag of "0" shows the background and the badge. Otherwise the background is
        // removed from layout (GONE), while the badge is only INVISIBLE and so still keeps its
        // space.
        if ("0".equals(myhcListInfo.getIs_famous())) {
            holder.ivMyBg1.setVisibility(View.VISIBLE);
            holder.ivBq.setVisibility(View.VISIBLE);
        } else {
            holder.ivMyBg1.setVisibility(View.GONE);
            holder.ivBq.setVisibility(View.INVISIBLE);
        }


        // When Utilst.isStrNull returns true for the intro level, the level icon is shown with the
        // resource chosen by Utilst.srtImageView; otherwise it is hidden.
        if (Utilst.isStrNull(myhcListInfo.getIntro_level())) {
            holder.ivImage1.setVisibility(View.VISIBLE);
            holder.ivImage1.setImageResource(Utilst.srtImageView(myhcListInfo.getIntro_level()));
        } else {
            holder.ivImage1.setVisibility(View.GONE);
        }

        // The praise icon appears only when the same check passes for praise_flg and the flag
        // equals "0"; every other case hides it, which also clears it on a recycled row.
        if (Utilst.isStrNull(myhcListInfo.getPraise_flg())) {
            if ("0".equals(myhcListInfo.getPraise_flg())) {
                holder.ivImage2.setVisibility(View.VISIBLE);
            }else {
                holder.ivImage2.setVisibility(View.GONE);
            }

        } else {
            holder.ivImage2.setVisibility(View.GONE);
        }



        // The anonymous Glide target needs an effectively final reference, and holder is
        // reassigned above, so it is copied here.
        final ViewHolder finalHolder = holder;
        // Placeholder and error both use the default doctor picture; a loaded bitmap is
        // center-cropped and then handed to setResource.
        Glide.with(mContext).load(myhcListInfo.getPho_pic())
                .asBitmap().centerCrop()
                .placeholder(R.mipmap.pic_doctor)
                .error(R.mipmap.pic_doctor)
                .into(new BitmapImageViewTarget(finalHolder.roundRectImageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Wraps the bitmap in a RoundedBitmapDrawable set to circular, so the
                        // portrait is drawn as a circle rather than as the plain crop.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        finalHolder.roundRectImageView.setImageDrawable(circularBitmapDrawable);
                    }
                });


        //图标
        if ("1".equals(myhcListInfo.getDoc_typ())) {
            holder.ivRight.setVisibility(View.VISIBLE);
        }else {
            holder.ivRight.setVisibility(View.GONE);
        }


        // Recycled rows still hold the chips of an earlier doctor, so both containers are emptied
        // before addBqView adds new ones. Without this, chips would pile up each time a row is
        // reused.
        holder.layoutBq.removeAllViews();
        holder.layoutSc.removeAllViews();

        // The specialty title is hidden when Utilst.isLsitNull returns false for rec_special, and
        // shown otherwise. The tag row is hidden or shown by the same test applied to rec_famous.
        if (!Utilst.isLsitNull(myhcListInfo.getRec_special())) {
            holder.tvScT.setVisibility(View.GONE);
        } else {
            holder.tvScT.setVisibility(View.VISIBLE);
        }

        if (!Utilst.isLsitNull(myhcListInfo.getRec_famous())) {
            holder.layoutBq.setVisibility(View.GONE);
        } else {
            holder.layoutBq.setVisibility(View.VISIBLE);
        }
        addBqView(holder, myhcListInfo.getRec_famous(), myhcListInfo.getRec_special(), myhcListInfo);

        return convertView;
    }

    /**
     * 添加标签和擅长项
     */
    private void addBqView(ViewHolder holder, List<Biaoqian> billJrns, List<REC_SPECIAL_List> specials, MyhcListInfo info) {
        // For a doctor whose famous flag is "0", the specialty row is filled from specials and the
        // tag row from billJrns. For any other flag, only the specialty row is filled. Null or
        // empty lists add nothing.
        if ("0".equals(info.getIs_famous())) {
            if (specials != null && specials.size() > 0) {
                for (REC_SPECIAL_List rec_special_list : specials) {
                    addItemToShanchang(holder.layoutSc, rec_special_list.getSpecial_nm());
                }
            }
            if (billJrns != null && billJrns.size() > 0) {
                for (Biaoqian docintro_info : billJrns) {
                    addItemToBiaoqian(holder.layoutBq, docintro_info.getIntro_nm());
                }
            }
        } else {
            if (specials != null && specials.size() > 0) {
                for (REC_SPECIAL_List rec_special_list : specials) {
                    addItemToShanchang(holder.layoutSc, rec_special_list.getSpecial_nm());
                }
            }
        }
    }

    /**
     * 添加标签view
     */
    private void addItemToBiaoqian(ViewGroup viewGroup, String str) {
        View viewTemp = View.inflate(mContext, R.layout.sxp_item_biaoqian, null);
        TextView textDesc = (TextView) viewTemp.findViewById(R.id.desc);
        textDesc.setText(str);
        textDesc.setTextColor(mContext.getResources().getColor(R.color.color_8EB0DA));
        textDesc.setBackgroundResource(R.drawable.myhclist_jx_background);
        viewGroup.addView(viewTemp);
    }

    private void addItemToShanchang(ViewGroup viewGroup, String str) {
        View viewTemp = View.inflate(mContext, R.layout.sxp_item_shanchang, null);
        TextView textDesc = (TextView) viewTemp.findViewById(R.id.tvSc);
        // Each specialty gets a comma appended, so names "A" and "B" show as "A," and "B," side by
        // side, the last one included.
        textDesc.setText(str+",");
        viewGroup.addView(viewTemp);
    }

    /**
     * Cached child views of one row, created once per inflated layout and reused through the view
     * tag.
     */
    private class ViewHolder {
        public TextView tvDNmae;
        public TextView tvYgName;
        public TextView tvZc;
        public View ivMyBg1;
        public ImageView ivImage1;
        public View ivImage2;
        public View ivRight;
        public View ivBq;
        public View tvScT;
        public ImageView roundRectImageView;
        public ViewGroup layoutBq;
        public ViewGroup layoutSc;
    }

}
