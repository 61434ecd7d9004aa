/*
 * Holds the patient name, ID-number, default-marker and modify views of one row in a list. It sets
 * up no click handling; all wiring is left to the adapter.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldator.R;

public class JzrXxtHolder  extends RecyclerView.ViewHolder {
    public TextView tvNmae; //就诊人名字
    public TextView tvIDCard;//身份证号码
    /**
     * tvDefault and tvModify are kept as plain Views, so any widget type works under those ids,
     * and the adapter attaches their listeners.
     */
    public View tvDefault;//默认
    public View tvModify;//修改
    public LinearLayout layout; //最外层的layout

    public JzrXxtHolder(View itemView) {
        super(itemView);
        tvNmae = (TextView) itemView.findViewById(R.id.tvNmae);
        tvIDCard = (TextView) itemView.findViewById(R.id.tvIDCard);
        tvDefault= itemView.findViewById(R.id.tvDefault);  //判断是不是默认按钮
        tvModify= itemView.findViewById(R.id.tvModify);//是不是修改按钮
        layout = (LinearLayout) itemView.findViewById(R.id.layout);
    }
}
