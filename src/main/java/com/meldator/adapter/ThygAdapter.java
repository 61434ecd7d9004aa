/*
 * Shows a List of TsServviceInfo in a ListView-style BaseAdapter and reuses convert views through
 * a ViewHolder kept in each view's tag. The list passed to the constructor is stored as the same
 * reference. Each row loads the product picture with Picasso and fills the names and prices. Its
 * distance label is shown only when Utilst.isStrNull returns true for the distance.
 */
package com.meldator.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldator.R;
import com.meldator.bean.vo.TsServviceInfo;
import com.meldator.utils.ImageViewLoadPice;
import com.meldator.utils.Utilst;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ThygAdapter extends BaseAdapter {




    @Override
    public int getCount() {
        // Yields the list size, or 0 for an empty list; mData must not be null.
        return mData.size()>0?mData.size():0;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so items can only be read through mData.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row position is used as the row id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Views are inflated and child views looked up only when no recycled view is given; a
        // recycled view brings its holder back from its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.sxp_item_gyg_ts_service, null);
            holder.tvJj = (TextView) view.findViewById(R.id.tvJj);
            holder.tvGygName = (TextView) view.findViewById(R.id.tvGygName);
            holder.tvYgName= (TextView) view.findViewById(R.id.tvYgName);
            holder.tvGygMoney = (TextView) view.findViewById(R.id.tvGygMoney);
            holder.tvt = (TextView) view.findViewById(R.id.tvt);
            holder.tvYj = (TextView) view.findViewById(R.id.tvYj);
            holder.roundRectImageView = (ImageView) view.findViewById(R.id.roundRectImageView);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        TsServviceInfo info = mData.get(position);

        Picasso.with(mContext).load(info.getProd_pic())
                .placeholder(R.mipmap.gyg_pic_n_1)
                .error(R.mipmap.gyg_pic_n_1)
                .transform(ImageViewLoadPice.imgBit(holder.roundRectImageView))
                .into(holder.roundRectImageView);
        // When Utilst.isStrNull returns true the distance is shown with a km suffix; when it
        // returns false tvJj is hidden.
        if (Utilst.isStrNull(info.getTm_dis())){
            holder.tvJj.setVisibility(View.VISIBLE);
            holder.tvJj.setText(info.getTm_dis()+"km");
        }else{
            holder.tvJj.setVisibility(View.GONE);
        }


        holder.tvt.setText(info.getProd_introduce());
        holder.tvGygName.setText(info.getProd_nm());
        holder.tvGygMoney.setText("¥"+info.getProd_price());
        holder.tvYgName.setText(info.getTm_nm());
        holder.tvYj.setText("¥"+info.getProd_original_price());
        // setFlags replaces all of the paint's flags with this single flag, not adding to them.
        holder.tvYj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间划线

        return view;
    }

    private Context mContext;
    private List<TsServviceInfo> mData;

    /**
     * Keeps the caller's list reference as mData.
     */
    public ThygAdapter(Context context, List<TsServviceInfo> data) {
        this.mContext = context;
        mData = data;
    }

    private int pos = 0;


    //缓存item中的控件，避免重复查找
    private class ViewHolder {
        /**
         * Child views cached once per inflated row.
         */
        public TextView tvJj,tvGygName,tvYgName,tvGygMoney,tvt,tvYj;
        public ImageView roundRectImageView;//圆角矩形
    }
}
