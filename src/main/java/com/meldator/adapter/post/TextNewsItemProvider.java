/*
 * Binds rows of type 100, chosen for post_typ "1" or any unknown value: forum label, thumbnail,
 * author, decoded title and body, read and like counts, like icon, and a row of tag views built
 * from the post's card_intro list. The like area is registered for child clicks, so taps reach the
 * adapter's child-click listener.
 */
package com.meldator.adapter.post;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meldator.R;
import com.meldator.bean.resp.PostResp;
import com.meldator.bean.vo.Biaoqian;
import com.meldator.bean.vo.PostRec;
import com.meldator.utils.Utilst;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class TextNewsItemProvider extends BaseNewsItemProvider {
    private PostResp dianResp;

    @Override
    public int viewType() {
        return 100;
    }

    @Override
    public int layout() {
        return R.layout.sxp_item_invitation;
    }

    @Override
    protected void setData(BaseViewHolder helper, PostRec data) {
        ImageView ivImage = helper.getView(R.id.ivImage);
        TextView tvAttention = helper.getView(R.id.tvAttention);
        Utilst.postMb(data.getForum_id(), tvAttention);
        tvAttention.setText(data.getForum_nm());
        // The placeholder shows until the thumbnail loads; the view itself is hidden below
        // whenever Utilst.isStrNull(thupic_url) is true.
        Glide.with(mContext).load(data.getThupic_url()).placeholder(R.mipmap.pic_zfx_jzz).into(ivImage);
        try {
            // Title and body pass through Utilst.getStringNull, then are URL-decoded as UTF-8,
            // which Java always supports, so the catch only logs. A usr_praise of "0" picks
            // ico_dl_fulldz; anything else picks ico_dl_dz.
            helper.setText(R.id.tvName, data.getUsr_nm())
                    .setText(R.id.tvContent, URLDecoder.decode(Utilst.getStringNull(data.getCard_txt()), "UTF-8"))
                    .setText(R.id.tvRead, data.getRead_num())
                    .setText(R.id.tvBt, URLDecoder.decode(Utilst.getStringNull(data.getCard_title()), "UTF-8"))
                    .setGone(R.id.ivImage, Utilst.isStrNull(data.getThupic_url()))
                    .setText(R.id.tvLike, data.getPraise_num())
                    .setImageResource(R.id.ivLike, "0".equals(data.getUsr_praise()) ? R.mipmap.ico_dl_fulldz : R.mipmap.ico_dl_dz);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        helper.addOnClickListener(R.id.layoutLike);
        ViewGroup layoutBq = helper.getView(R.id.layoutBq);
        // Holders are reused, so every bind sets the tag row's visibility and clears its old tags;
        // without removeAllViews, tags from earlier posts would pile up.
        layoutBq.setVisibility(!Utilst.isLsitNull(data.getCard_intro())?View.GONE:View.VISIBLE);
        layoutBq.removeAllViews();
        addBqView(layoutBq,data.getCard_intro());
    }
    /**
     * A null list adds no tags; each Biaoqian adds one view showing its intro_nm.
     */
    private void addBqView(ViewGroup layoutBq, List<Biaoqian> billJrns) {
        if (billJrns != null) {
            for (Biaoqian billJrn : billJrns) {
                addItemToBiaoqian(layoutBq, billJrn.getIntro_nm());
            }
        }
    }
    private void addItemToBiaoqian(ViewGroup viewGroup, String desc) {
        View viewTemp = View.inflate(mContext, R.layout.sxp_item_biaoqian, null);
        TextView textDesc = viewTemp.findViewById(R.id.desc);
        textDesc.setBackgroundResource(R.drawable.post_bq_background);
        textDesc.setText(desc);
        viewGroup.addView(viewTemp);
    }
}
