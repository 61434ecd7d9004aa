/*
 * Binds doctor rows for an UltimateViewAdapter list. onCreateViewHolder inflates sxp_adapter_yygh
 * into a MyhcListHolder flagged as a body row, footer views get a holder flagged false, and
 * headers get none; onBindViewHolder fills only body rows. Each bind sets name and distance, shows
 * one of three booking markers from the parsed status counts, and toggles the level, praise and
 * famous views. It also loads a circular portrait through Glide and rebuilds the tag and specialty
 * chips through addBqView. The adapter owns its list and changes it through setData and insert,
 * which use the base class helpers clearInternal and insertInternal.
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

public class YyghDateAdapter extends UltimateViewAdapter<MyhcListHolder> {
    private Context mContext;
    /**
     * Created empty in the constructor and never replaced, so getData hands out this same live
     * list.
     */
    private ArrayList<MyhcListInfo> mData;

    /**
     * Copied into each holder when the holder is created, so setListener must be called before the
     * list creates its views; holders made earlier keep the old value.
     */
    private onItemClickListener mListener;

    public YyghDateAdapter(Context context) {
        mData = new ArrayList<>();
        mContext = context;
    }


    @Override
    public MyhcListHolder newFooterHolder(View view) {
        // The false flag marks the holder as not a body row, so onBindViewHolder leaves it
        // untouched.
        return new MyhcListHolder(view, false);
    }

    @Override
    public MyhcListHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public MyhcListHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_adapter_yygh, parent, false);
        MyhcListHolder vh = new MyhcListHolder(itemView, true);
        vh.setListener(mListener);
        return vh;
    }

    @Override
    public int getAdapterItemCount() {
        return mData.size();
    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    @Override
    public void onBindViewHolder(final MyhcListHolder holder, int position) {

        // Only body holders carry doctor data; footer holders skip all binding.
        if (holder.isBoody) {
            MyhcListInfo userInfo = mData.get(position);

            holder.tvDNmae.setText(userInfo.getDoc_nm());//名字
            // An empty distance leaves the text as it was; for example, "1.5" shows as 距离1.5km.
            if (!TextUtils.isEmpty(userInfo.getDoc_dis())) {
                holder.tvJl.setText("距离" + userInfo.getDoc_dis() + "km");//距离
            }
            // Each count starts at 0 and is parsed only when its string is non-empty. A missing
            // value therefore counts as 0, while non-numeric text makes Integer.parseInt throw.
            int regSts = 0;
            int regNum = 0;
            int surplus_num = 0;
            if (!TextUtils.isEmpty(userInfo.getReg_sts())) {
                regSts = Integer.parseInt(userInfo.getReg_sts());
            }
            if (!TextUtils.isEmpty(userInfo.getReg_num())) {
                regNum = Integer.parseInt(userInfo.getReg_num());
            }
            if (!TextUtils.isEmpty(userInfo.getSurplus_num())) {
                surplus_num = Integer.parseInt(userInfo.getSurplus_num());
            }

            // Worked cases: sts 0, num 5, surplus 3 shows only tvYhy, and sts 0, num 5, surplus 0
            // shows only tvYySts. sts 2 shows only ivTz. sts 0 with both counts 0 shows none of
            // them.
            if (regSts == 0 && regNum > 0 && surplus_num > 0) {
                holder.tvYhy.setVisibility(View.VISIBLE);
            } else {
                holder.tvYhy.setVisibility(View.GONE);
            }

            if (regSts == 0 && regNum > 0 && surplus_num <= 0) {
                holder.tvYySts.setVisibility(View.VISIBLE);
            } else {
                holder.tvYySts.setVisibility(View.GONE);
            }

            if (regSts == 2) {
                holder.ivTz.setVisibility(View.VISIBLE);
            } else {
                holder.ivTz.setVisibility(View.GONE);
            }

            if (regSts == 0 && regNum == 0 && surplus_num == 0) {
                holder.tvYySts.setVisibility(View.GONE);
                holder.ivTz.setVisibility(View.GONE);
                holder.tvYySts.setVisibility(View.GONE);
                holder.tvYhy.setVisibility(View.GONE);
            }

            if (Utilst.isStrNull(userInfo.getIntro_level())) {
                holder.ivImage1.setVisibility(View.VISIBLE);
                holder.ivImage1.setImageResource(Utilst.srtImageView(userInfo.getIntro_level()));
            } else {
                holder.ivImage1.setVisibility(View.GONE);
            }

            // Unlike the level icon, the praise icon is gated on the intro level check and then on
            // praise_flg equal to "0".
            if (Utilst.isStrNull(userInfo.getIntro_level())) {
                if ("0".equals(userInfo.getPraise_flg())) {
                    holder.ivImage2.setVisibility(View.VISIBLE);
                } else {
                    holder.ivImage2.setVisibility(View.GONE);
                }

            } else {
                holder.ivImage2.setVisibility(View.GONE);
            }

            // equals is called on is_famous itself, so the value must not be null. A flag of "0"
            // shows the badge and background and hides the title line; any other value shows the
            // title text instead.
            if (userInfo.getIs_famous().equals("0")) {
                holder.ivBq.setVisibility(View.VISIBLE);
                holder.ivMyBg1.setVisibility(View.VISIBLE);
                holder.tvYgName.setVisibility(View.GONE);
            } else {
                holder.tvYgName.setVisibility(View.VISIBLE);
                holder.ivBq.setVisibility(View.GONE);
                holder.ivMyBg1.setVisibility(View.GONE);
                holder.tvYgName.setText(userInfo.getTitle_rem());
            }

            // Only an error image is set here, the default doctor picture; a loaded bitmap is
            // center-cropped, and setResource wraps it in a circular drawable.
            Glide.with(mContext).load(userInfo.getPho_pic())
                    .asBitmap().centerCrop()
                    .error(R.mipmap.pic_doctor)
                    .into(new BitmapImageViewTarget(holder.roundRectImageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            holder.roundRectImageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            // The specialty title follows whether rec_special is null here, and addBqView may
            // change it again for each item.
            if (userInfo.getRec_special() == null) {
                holder.tvScT.setVisibility(View.GONE);
            } else {
                holder.tvScT.setVisibility(View.VISIBLE);
            }
            // Both chip containers are cleared first, because a recycled holder still holds the
            // previous doctor's chips.
            holder.layoutBq.removeAllViews();
            holder.layoutSc.removeAllViews();
            addBqView(holder, userInfo.getRec_docintro(), userInfo.getRec_special(), userInfo);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {

    }

    /**
     * 添加标签和擅长项
     */
    private void addBqView(MyhcListHolder holder, List<Biaoqian> billJrns, List<REC_SPECIAL_List> specials, MyhcListInfo info) {


        // rec_docintro tags always go into the tag row, whatever the famous flag is; null lists
        // add nothing.
        if (billJrns != null) {
            for (Biaoqian docintro_info : billJrns) {
                addItemToBiaoqian(holder.layoutBq, docintro_info.getIntro_nm());
            }
        }

        // When is_famous is "0", each specialty goes to the specialty row with its title shown.
        // Otherwise it goes into the tag row as a tag chip with the title hidden. An empty
        // non-null list runs no loop, so the title stays visible as the caller set it.
        if (specials != null) {
            for (REC_SPECIAL_List rec_special_list : specials) {
                if ("0".equals(info.getIs_famous())) {
                    holder.tvScT.setVisibility(View.VISIBLE);
                    addItemToShanchang(holder.layoutSc, rec_special_list.getSpecial_nm());
                } else {
                    holder.tvScT.setVisibility(View.GONE);
                    addItemToBiaoqian(holder.layoutBq, rec_special_list.getSpecial_nm());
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
        // Tag chips here use the myhc_list colour with the shared background drawable.
        textDesc.setTextColor(mContext.getResources().getColor(R.color.myhc_list));
        textDesc.setBackgroundResource(R.drawable.myhclist_jx_background);
        viewGroup.addView(viewTemp);
    }

    private void addItemToShanchang(ViewGroup viewGroup, String str) {
        View viewTemp = View.inflate(mContext, R.layout.sxp_item_shanchang, null);
        TextView textDesc = (TextView) viewTemp.findViewById(R.id.tvSc);
        // Specialty text is shown as is, with no separator added.
        textDesc.setText(str);
        viewGroup.addView(viewTemp);
    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    public MyhcListInfo getItem(int position) {
        // Returns null only for an empty list; otherwise a position outside the list makes
        // ArrayList.get throw.
        return isEmpty() ? null : mData.get(position);
    }

    public ArrayList<MyhcListInfo> getData() {
        return mData;
    }


    public void setData(ArrayList<MyhcListInfo> data) {
        // Clears the current list through the base helper and then inserts, so a null or empty
        // argument leaves the list empty.
        clearInternal(mData);
        insert(data);
    }

    public void insert(ArrayList<MyhcListInfo> data) {
        // Null or empty input is ignored, so nothing reaches insertInternal.
        if (data == null || data.isEmpty()) {
            return;
        }
        insertInternal(data, mData);
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        mListener = listener;
    }

}
