/*
 * Binds rows of type 200, chosen for post_typ "2": a forum label, an image from wx_pic, the author
 * name and a URL-decoded title. Unlike the other two providers, it registers no like click and
 * sets no counts.
 */
package com.meldator.adapter.post;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meldator.R;
import com.meldator.bean.vo.PostRec;
import com.meldator.utils.Utilst;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WxItemProvider extends BaseNewsItemProvider {
    @Override
    public int viewType() {
        return 200;
    }

    @Override
    public int layout() {
        return R.layout.sxp_item_wx;
    }

    @Override
    protected void setData(BaseViewHolder helper, PostRec data) {
        ImageView ivImage = helper.getView(R.id.ivWx);
        TextView tvAttention = helper.getView(R.id.tvAttention);
        Utilst.postMb(data.getForum_id(), tvAttention);
        tvAttention.setText(data.getForum_nm());
        Glide.with(mContext).load(data.getWx_pic()).placeholder(R.mipmap.pic_yl_jzz).into(ivImage);
        try {
            // The name passes through Utilst.getStringNull, and the title is also URL-decoded as
            // UTF-8; the catch only prints the stack trace.
            helper.setText(R.id.tvWxName, Utilst.getStringNull(data.getUsr_nm()))
                    .setText(R.id.tvBt, URLDecoder.decode(Utilst.getStringNull(data.getCard_title()), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
