/*
 * Renders FreeInfo items through BaseQuickAdapter, which inflates the layout passed to the
 * constructor and calls convert once for each bound row. Each row loads its picture with Picasso,
 * fills the product, price and clinic texts, and strikes through the original price.
 */
package com.meldator.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meldator.R;
import com.meldator.bean.vo.FreeInfo;
import com.meldator.utils.ImageViewLoadPice;
import com.squareup.picasso.Picasso;

public class PreferenceDetailsAdapter extends BaseQuickAdapter<FreeInfo,BaseViewHolder>{

    private Context mContext;

    public PreferenceDetailsAdapter(Context context) {
        // Starts with no data; items are supplied later through the base adapter.
        super(R.layout.sxp_item_gyg_ts_service, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder help, FreeInfo item) {
        ImageView mImageView = help.getView(R.id.roundRectImageView);
        TextView tvYj = help.getView(R.id.tvYj);



        // The same mipmap serves as placeholder and error image, and the ImageViewLoadPice
        // transform is built from the target view.
        Picasso.with(mContext).load(item.getPic_url())
                .placeholder(R.mipmap.gyg_pic_n_1)
                .error(R.mipmap.gyg_pic_n_1)
                .transform(ImageViewLoadPice.imgBit(mImageView))
                .into(mImageView);

        // setGone with false hides tvJj, so these rows never show a distance.
        help.setGone(R.id.tvJj,false)
        .setText(R.id.tvt,item.getProd_introduce())
        .setText(R.id.tvGygName,item.getProd_nm())
        .setText(R.id.tvGygMoney,"¥"+item.getProd_price())
        .setText(R.id.tvYgName,item.getTm_nm())
        .setText(R.id.tvYj,"¥"+item.getProd_original_price());

        // Adds the strike-through flag to the paint's existing flags with OR, so other flags such
        // as anti-aliasing stay set.
        tvYj.getPaint().setFlags(tvYj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


    }
}
