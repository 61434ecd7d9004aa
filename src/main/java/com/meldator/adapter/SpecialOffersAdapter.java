/*
 * Renders FreeInfo items for the sxp_item_thhd layout through BaseQuickAdapter's convert, called
 * once for each bound row. The item's sts code picks the status banner: "2" and "3" get their own
 * colour, a start or end time and the time icon. Every other code gets a grey background, the text
 * 已结束 and a hidden icon. Both images load through Glide. The card is then measured, and the
 * ivMengcun overlay is resized to the card's height so it covers the whole card.
 */
package com.meldator.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meldator.R;
import com.meldator.bean.vo.FreeInfo;

public class SpecialOffersAdapter extends BaseQuickAdapter<FreeInfo, BaseViewHolder> {
    private Context mContext;

    public SpecialOffersAdapter(Context context) {
        super(R.layout.sxp_item_thhd, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder help, FreeInfo item) {

        View layStsBg = help.getView(R.id.layStsBg);
        View ivTime = help.getView(R.id.ivTime);

        CardView mCardView = help.getView(R.id.cardView);

        TextView tvTime = help.getView(R.id.tvTime);

        //蒙层
        ImageView ivMengcun = help.getView(R.id.ivMengcun);

        // The overlay is visible only when sts is "4" and hidden for every other code.
        help.setText(R.id.tvProNm,item.getPro_nm())
                .setText(R.id.tvDis,item.getPro_dis()+"km")
                .setGone(R.id.ivMengcun,"4".equals(item.getSts()));

        // For example, sts "2" gives color_E1AE56 and sta_dt followed by 开始, sts "3" gives
        // color_C64E4E and end_dt followed by 结束, and "4" or null falls to the grey branch.
        if ("2".equals(item.getSts())){
            layStsBg.setBackgroundResource(R.color.color_E1AE56);
            tvTime.setText(item.getSta_dt()+"开始");
            ivTime.setVisibility(View.VISIBLE);
        }else if ("3".equals(item.getSts())){
            layStsBg.setBackgroundResource(R.color.color_C64E4E);
            tvTime.setText(item.getEnd_dt()+"结束");
            ivTime.setVisibility(View.VISIBLE);
        }else{
            layStsBg.setBackgroundResource(R.color.color_999999);
            tvTime.setText("已结束");
            ivTime.setVisibility(View.GONE);
        }

        ImageView ivImg = help.getView(R.id.ivImg);
        ImageView ivImgYg= help.getView(R.id.ivImgYg);

        // Only the main image has a placeholder; the clinic image ivImgYg loads with none.
        Glide.with(mContext).load(item.getSpe_pic()).placeholder(R.mipmap.pic_mrtp).into(ivImg);
        Glide.with(mContext).load(item.getTm_pic()).into(ivImgYg);

        // 测量cardview的高度，使蒙层与其等高
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED specs of size 0 let the card report its own content height without limits
        // from the parent; measuring after the texts and visibilities are set makes the height
        // reflect this row.
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mCardView.measure(w, h);
        int height =mCardView.getMeasuredHeight();

        // The cast requires the overlay's parent to be a RelativeLayout; any other parent type
        // throws ClassCastException.
        RelativeLayout.LayoutParams  linearParams = (RelativeLayout.LayoutParams) ivMengcun.getLayoutParams();

        // The height is set again on each bind because recycled rows can have cards of different
        // heights.
        linearParams.height = height;
        ivMengcun.setLayoutParams(linearParams);

    }
}
