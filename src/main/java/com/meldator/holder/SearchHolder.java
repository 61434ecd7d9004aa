/*
 * RecyclerView row holder for search results that caches twenty child views, including a
 * CircleImageView and two view groups. The row is registered as its own click source. onClick
 * forwards only clicks on the row itself, and only when Utils.isFastClick() returns false and a
 * listener is set. It reports the position field, which the adapter fills in while binding.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.listener.onItemClickListener;
import com.meldator.widget.image.CircleImageView;

public class SearchHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private onItemClickListener mListener;
    public TextView tvDNmae, tvJl, tvPhoneYy, tvYySts,tvYhy,tvTz,tvYgName,tvZc,tvScT;
    public ImageView ivBq, ivMyBg, ivMyBg1,ivSts,ivImage1,ivImage2;

    public CircleImageView roundRectImageView;
    public ViewGroup layoutBq,layoutSc;
    public View ivTz,layoutVSc;
    /**
     * Set by the adapter when binding. It stays 0 until then, so a row that was never bound would
     * report position 0.
     */
    public int position;


    public SearchHolder(View itemView) {
        super(itemView);
        // Registering before the view lookups is harmless because onClick reads no child views.
        itemView.setOnClickListener(this);
        tvYhy= (TextView) itemView.findViewById(R.id.tvYhy);
        tvTz= (TextView) itemView.findViewById(R.id.tvTz);
        roundRectImageView = (CircleImageView) itemView.findViewById(R.id.roundRectImageView);
        ivBq = (ImageView) itemView.findViewById(R.id.ivBq);
        ivMyBg = (ImageView) itemView.findViewById(R.id.ivMyBg);
        ivMyBg1 = (ImageView) itemView.findViewById(R.id.ivMyBg1);
        tvDNmae = (TextView) itemView.findViewById(R.id.tvDNmae);
        tvJl = (TextView) itemView.findViewById(R.id.tvJl);
        tvPhoneYy = (TextView) itemView.findViewById(R.id.tvPhoneYy);
        tvYySts = (TextView) itemView.findViewById(R.id.tvYySts);
        layoutBq = (ViewGroup) itemView.findViewById(R.id.layoutBq);
        layoutSc = (ViewGroup) itemView.findViewById(R.id.layoutSc);
        tvYgName = (TextView) itemView.findViewById(R.id.tvYgName);
        tvZc = (TextView) itemView.findViewById(R.id.tvZc);
        ivTz =itemView.findViewById(R.id.ivTz);
        tvScT = (TextView) itemView.findViewById(R.id.tvScT);
        layoutVSc =  itemView.findViewById(R.id.layoutVSc);
        ivSts = (ImageView) itemView.findViewById(R.id.ivSts);
        ivImage1 = (ImageView) itemView.findViewById(R.id.ivImage1);
        ivImage2 = (ImageView) itemView.findViewById(R.id.ivImage2);

    }

    /**
     * Returns the inherited itemView that was passed to the constructor.
     */
    public View getItemView(){
        return itemView;
    }


    @Override
    public void onClick(View v) {
        // Because of the v == itemView test, any other view that uses this holder as its listener
        // triggers nothing.
        if (!Utils.isFastClick() && v == itemView && mListener!=null)
            mListener.onItemOlick(position);
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        this.mListener = listener;
    }
}
