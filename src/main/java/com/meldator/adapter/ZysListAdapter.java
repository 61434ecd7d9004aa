/*
 * Binds MyhcListInfo entries into doctor rows through BaseQuickAdapter. convert fills text fields,
 * toggles badges and icons from flag strings and Utilst checks, rebuilds the tag and specialty
 * containers, and loads the photo through Glide as a circular drawable. Which labels appear
 * depends on is_famous: specialties are always listed, while tags from the rec_famous list are
 * added only when that flag is "0".
 */
package com.meldator.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meldator.R;
import com.meldator.bean.vo.Biaoqian;
import com.meldator.bean.vo.MyhcListInfo;
import com.meldator.bean.vo.REC_SPECIAL_List;
import com.meldator.utils.Utilst;

import java.util.List;

public class ZysListAdapter extends BaseQuickAdapter<MyhcListInfo, BaseViewHolder> {
    private Context mContext;

    public ZysListAdapter(Context context) {
        super(R.layout.sxp_item_zys_list, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder help, MyhcListInfo info) {
        help.setText(R.id.tvDNmae, info.getDoc_nm())
                .setText(R.id.tvJl, info.getDoc_dis() + "km")
                .setText(R.id.tvYgName, info.getTm_nm())
                .setText(R.id.tvZc, info.getTitle_rem())
                .setGone(R.id.ivMyBg, "0".equals(info.getIs_famous()))
                .setGone(R.id.ivMyBg1, "0".equals(info.getIs_famous()))
                .setGone(R.id.tvScT, Utilst.isLsitNull(info.getRec_special()));
        ImageView ivImage1 = (ImageView) help.getView(R.id.ivImage1);
        // When Utilst.isStrNull accepts intro_level, the icon is shown with the drawable
        // Utilst.srtImageView returns for that level; otherwise it is hidden.
        if (Utilst.isStrNull(info.getIntro_level())) {
            ivImage1.setVisibility(View.VISIBLE);
            ivImage1.setImageResource(Utilst.srtImageView(info.getIntro_level()));
        } else {
            ivImage1.setVisibility(View.GONE);
        }

        ImageView ivImage2 = (ImageView) help.getView(R.id.ivImage2);
        // Both the Utilst.isStrNull check and an exact "0" are needed to show ivImage2; a null
        // flag or any other value hides it.
        if (Utilst.isStrNull(info.getPraise_flg()) && "0".equals(info.getPraise_flg())) {
            ivImage2.setVisibility(View.VISIBLE);
        } else {
            ivImage2.setVisibility(View.GONE);
        }
        ViewGroup layoutBq = (ViewGroup) help.getView(R.id.layoutBq);
        ViewGroup layoutSc = (ViewGroup) help.getView(R.id.layoutSc);
        // Both containers are emptied before refilling because the row view may be reused from an
        // earlier item.
        layoutBq.removeAllViews();
        layoutSc.removeAllViews();
        addBqView(info.getRec_famous(), info.getRec_special(), info, layoutBq, layoutSc);

        final ImageView imageView = (ImageView) help.getView(R.id.roundRectImageView);
        Glide.with(mContext).load(info.getPho_pic()).asBitmap()
                .centerCrop().placeholder(R.mipmap.pic_doctor)
                .error(R.mipmap.pic_doctor)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
    /**
     * Specialties go into layoutSc in every case; famous-list tags go into layoutBq only when
     * is_famous is "0". Null lists add nothing.
     */
    private void addBqView(List<Biaoqian> billJrns,List<REC_SPECIAL_List>   specials, MyhcListInfo info, ViewGroup layoutBq,ViewGroup layoutSc) {
        if ("0".equals(info.getIs_famous())){
            if (specials != null) {
                for (REC_SPECIAL_List special : specials) {
                    addItemToShanchang(layoutSc, special.getSpecial_nm());
                }
            }
            if (billJrns != null) {
                for (Biaoqian bq : billJrns) {
                    addItemToBiaoqian(layoutBq, bq.getIntro_nm());
                }
            }
        }else {
            if (specials != null) {
                for (REC_SPECIAL_List special : specials) {
                    addItemToShanchang(layoutSc, special.getSpecial_nm());
                }
            }
        }
    }
    private void addItemToBiaoqian(ViewGroup viewGroup, String desc) {

        View viewTemp = View.inflate(mContext, R.layout.sxp_item_biaoqian, null);

        TextView textDesc = (TextView) viewTemp.findViewById(R.id.desc);
        textDesc.setText(desc);
        textDesc.setTextColor(mContext.getResources().getColor(R.color.color_8EB0DA));
        textDesc.setBackgroundResource(R.drawable.myhclist_jx_background);
        viewGroup.addView(viewTemp);
    }
    private void addItemToShanchang(ViewGroup viewGroup, String desc) {

        View viewTemp = View.inflate(mContext, R.layout.sxp_item_shanchang, null);

        TextView textDesc = (TextView) viewTemp.findViewById(R.id.tvSc);
        // Each specialty gets a trailing comma, so "A" and "B" show as "A," and "B,", the last one
        // included.
        textDesc.setText(desc + ",");
        viewGroup.addView(viewTemp);
    }
}
