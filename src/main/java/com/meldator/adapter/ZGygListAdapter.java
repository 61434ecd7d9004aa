/*
 * Binds doctor-list entries into rows through BaseQuickAdapter: convert sets name, distance and
 * address text, loads the photo with Picasso, then rebuilds the row's tag container from the
 * entry's Biaoqian list, inflating one small label view per item.
 */
package com.meldator.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meldator.R;
import com.meldator.bean.vo.Biaoqian;
import com.meldator.bean.vo.GygDoctorListInfo;
import com.meldator.utils.ImageViewLoadPice;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ZGygListAdapter extends BaseQuickAdapter<GygDoctorListInfo, BaseViewHolder> {
    private Context mContext;
    public ZGygListAdapter(Context context ) {
        // Passes the row layout and a null starting list to the base adapter.
        super(R.layout.sxp_item_order_list, null);
        mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder help, GygDoctorListInfo info) {
        help.setText(R.id.tvYgName, info.getTm_nm())
                .setText(R.id.tvDistance, info.getTm_dis() + "km")
                .setText(R.id.tvShuoming,info.getArea_nm()+info.getDetail_addr());
        ImageView imageView = (ImageView) help.getView(R.id.imageView);

        Picasso.with(mContext)
                .load(info.getPho_pic())
                .placeholder(R.mipmap.gyg_pic_n_1)
                .error(R.mipmap.gyg_pic_n_1)
                .transform(ImageViewLoadPice.imgBit(imageView))
                .into(imageView);

        ViewGroup layoutBq = help.getView(R.id.layoutBq);
        // Rows are recycled, so the previous item's labels are cleared first; without this, tags
        // from earlier items would pile up.
        layoutBq.removeAllViews();

        addBqView(layoutBq,info.getRec_intro());
    }
    private void addBqView(ViewGroup layoutBq,List<Biaoqian> billJrns) {
        // A null list leaves the container empty.
        if (billJrns != null) {
            for (Biaoqian billJrn : billJrns) {
                addItemToBiaoqian(layoutBq, billJrn.getIntro_nm());
            }
        }
    }
    private void addItemToBiaoqian(ViewGroup viewGroup, String desc) {
        View viewTemp = View.inflate(mContext, R.layout.sxp_item_biaoqian, null);
        TextView textDesc = (TextView) viewTemp.findViewById(R.id.desc);
        textDesc.setText(desc);
        viewGroup.addView(viewTemp);
    }
}
