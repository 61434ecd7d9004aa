/*
 * Feeds a ListView from a list of GygInfo, with one row per entry showing the product title and
 * its content text. The list is kept by the reference given to the constructor. Rows are reused
 * through a ViewHolder stored in each view's tag.
 */
package com.meldator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldator.R;
import com.meldator.bean.vo.GygInfo;

import java.util.List;

public class GygPayInfoAdapter extends BaseAdapter {

    private Context mContext;
    private List<GygInfo> info;
    public GygPayInfoAdapter(Context mContext, List<GygInfo> info) {
        this.mContext = mContext;
        this.info = info;
    }

    @Override
    public int getCount() {
        return info.size() > 0 ?info.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // getItem always returns null, and getItemId returns the position itself.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder ;
        if(view == null)
        {
            holder = new ViewHolder();
            // A row view is inflated only when none is passed in for reuse. Because it has no
            // parent, the layout parameters on the row root in the XML are not used.
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.sxp_item_sp_fino, null);

            holder.tvTxt1 = (TextView)view.findViewById(R.id.tvTxt1);
            holder.tvTxt2 = (TextView)view.findViewById(R.id.tvTxt2);

            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        // A trailing space is appended after the title.
        holder.tvTxt1.setText(info.get(position).getProd_title()+" "); //标题
        holder.tvTxt2.setText(info.get(position).getProd_title_cont());   //内容

        return view;
    }

    private class ViewHolder
    {
        public TextView tvTxt1,tvTxt2;

    }

}
