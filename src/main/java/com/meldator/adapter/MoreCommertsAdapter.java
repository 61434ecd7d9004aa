/*
 * Binds each PostRec comment into a row through BaseQuickAdapter's convert callback. Each row
 * shows the author name, the replied-to name and the URL-decoded content, plus a reply marker
 * whose visibility follows the replied name. Taps on the two name views go to two listeners set
 * from outside, along with the row's current adapter position.
 */
package com.meldator.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meldator.R;
import com.meldator.bean.vo.PostRec;
import com.meldator.listener.ButtonSaveInterface;
import com.meldator.listener.OnItemRecyClickListener;
import com.meldator.utils.Utilst;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class MoreCommertsAdapter extends BaseQuickAdapter<PostRec,BaseViewHolder> {
    private  OnItemRecyClickListener moreNmListener;
    private  ButtonSaveInterface repNmListener;
    public MoreCommertsAdapter(@LayoutRes int layoutResId, @Nullable List<PostRec> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder help, PostRec info) {
        TextView tvDNmae = help.getView(R.id.tvDNmae);
        TextView tvRepName = help.getView(R.id.tvRepName);
        TextView tvContent = help.getView(R.id.tvContent);
        tvDNmae.setText(info.getMore_nm());
        tvRepName.setText(Utilst.getStringNull(info.getReplied_nm()));
        try {
            // Content is stored URL-encoded, and decoding it as UTF-8 turns "a%20b" or "a+b" into
            // "a b". If UnsupportedEncodingException is caught, the content view keeps whatever
            // text it had before.
            tvContent.setText(URLDecoder.decode(Utilst.getStringNull(info.getMore_inf()), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //根据回复人显示或隐藏回复标识
        help.setGone(R.id.tvFh,Utilst.isStrNull(info.getReplied_nm()));
        tvDNmae.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time, so the index reflects inserts or
                // removals made after binding. The listener field is also read only then, so
                // setMoreNmListener and setRepNmListener may be called after rows are bound.
                moreNmListener.onItemClick(view,help.getAdapterPosition());
            }
        });
        tvRepName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repNmListener.onclick(view,help.getAdapterPosition());
            }
        });

    }

    public void setRepNmListener(ButtonSaveInterface repNmListener) {
        this.repNmListener = repNmListener;
    }

    public void setMoreNmListener(OnItemRecyClickListener moreNmListener) {
        this.moreNmListener = moreNmListener;
    }
}
