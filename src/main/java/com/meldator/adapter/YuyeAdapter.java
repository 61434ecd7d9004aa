/*
 * Binds appointment slot rows in a ListView. Each row shows the weekday from reg_time, the date
 * passed through Utils.changeDate, the team name, and a status badge chosen from three count
 * strings. Views are cached in a ViewHolder kept as the row tag.
 */
package com.meldator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.bean.vo.MyhcYyghInfo;

import java.util.List;

/**
 * 预约单
 */

public class YuyeAdapter extends BaseAdapter {
    private Context mContext;

    private List<MyhcYyghInfo> info;
    private int pos=0;



    public YuyeAdapter(Context mContext, List<MyhcYyghInfo> info) {
        this.mContext = mContext;
        this.info = info;
    }

    @Override
    public int getCount() {

        // info must not be null; the count is its size.
        return info.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder=null;
        // Inflates the layout and caches its views only for a new row; a recycled row reuses the
        // holder in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sxp_item_yygh, null);
            holder.tvDate= (TextView) convertView.findViewById(R.id.tvDate);
            holder.tvAddre= (TextView) convertView.findViewById(R.id.tvAddres);
            holder.tvState= (TextView) convertView.findViewById(R.id.tvState);
            holder.tvXq= (TextView) convertView.findViewById(R.id.tvXq);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        //星期
        if ("1".equals(info.get(i).getReg_time())) {
            holder.tvXq.setText("星期一");
        } else if ("2".equals(info.get(i).getReg_time())) {
            holder.tvXq.setText("星期二");
        } else if ("3".equals(info.get(i).getReg_time())) {
            holder.tvXq.setText("星期三");
        } else if ("4".equals(info.get(i).getReg_time())) {
            holder.tvXq.setText("星期四");
        } else if ("5".equals(info.get(i).getReg_time())) {
            holder.tvXq.setText("星期五");
        } else if ("6".equals(info.get(i).getReg_time())) {
            holder.tvXq.setText("星期六");
        } else if ("7".equals(info.get(i).getReg_time())) {
            holder.tvXq.setText("星期日");
        }

        // Utils.changeDate receives the raw date with the pattern yyyy-MM-dd, and its result is
        // then passed to String.format as the format string.
        holder.tvDate.setText( String.format(Utils.changeDate(info.get(i).getReg_date(), "yyyy-MM-dd")));

        holder.tvAddre.setText(info.get(i).getTm_nm());

        int regSts=0;
        int regNum=0;
        int surplus_num=0;
        // When reg_sts is present, reg_num and surplus_num are parsed as well, so all three must
        // then hold integer text or Integer.parseInt throws. With reg_sts null, all three stay 0.
        if (info.get(i).getReg_sts()!=null) {
            regSts = Integer.parseInt(info.get(i).getReg_sts());
            regNum = Integer.parseInt(info.get(i).getReg_num());
            surplus_num = Integer.parseInt(info.get(i).getSurplus_num());
        }

            // 复用的view可能已被隐藏
            holder.tvState.setVisibility(View.VISIBLE);
            // Worked cases: sts 0, num 5, surplus 2 gives ico_yuyue2, while sts 0, num 5, surplus
            // 0 gives ico_yueman2. sts 2 gives ico_yueman2 for any counts. 0, 0, 0, which is also
            // the result of a null reg_sts, gives ico_lxyg2. Anything else, such as sts 1, hides
            // the badge.
            if ( regSts == 0&&regNum>0&&surplus_num>0) {
                holder.tvState.setBackgroundResource(R.mipmap.ico_yuyue2);
            } else if (regSts == 0&&regNum>0&&surplus_num<=0) {
                holder.tvState.setBackgroundResource(R.mipmap.ico_yueman2);
            } else if ( regSts == 2){
                holder.tvState.setBackgroundResource(R.mipmap.ico_yueman2);
            }else if ( regSts == 0&&regNum==0&&surplus_num==0){
                holder.tvState.setBackgroundResource(R.mipmap.ico_lxyg2);

            }else {
                holder.tvState.setVisibility(View.GONE);
            }


        return convertView;
    }

    private class ViewHolder{
        public TextView tvState;
        public TextView tvDate;
        public TextView tvAddre;
        public TextView tvXq;
    }
}
