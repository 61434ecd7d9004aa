/*
 * Binds rows of type 300, chosen for post_typ "0": an image area drawn from rec_img, then decoded
 * body text, author, like and read counts, and the like icon. Images go either to one large view
 * or to a three-slot row, depending on how many entries rec_img holds. The like area is registered
 * for child clicks.
 */
package com.meldator.adapter.post;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meldator.R;
import com.meldator.bean.vo.Biaoqian;
import com.meldator.bean.vo.PostRec;
import com.meldator.utils.Utilst;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class YunyinItemProvider extends BaseNewsItemProvider {
    @Override
    public int viewType() {
        return 300;
    }

    @Override
    public int layout() {
        return R.layout.sxp_item_jl;
    }

    @Override
    protected void setData(BaseViewHolder helper, PostRec data) {
        ImageView iv_img1 =  helper.getView(R.id.iv_img1);
        ImageView iv_img2 =  helper.getView(R.id.iv_img2);
        ImageView iv_img3 =  helper.getView(R.id.iv_img3);
        ImageView ivBig =  helper.getView(R.id.ivBig);
        View layoutImg=helper.getView(R.id.layoutImg);
        // Only counts of 1, 2 and 3 or more set the image views. Any other count changes no
        // visibility, so the holder keeps whatever its last bound post left.
        if (Utilst.isLsitNull(data.getRec_img())) {

            // A single image goes to the large view, and the three-slot row is hidden.
            if(data.getRec_img().size()==1){
                layoutImg.setVisibility(View.GONE);
                ivBig.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(((Biaoqian) data.getRec_img().get(0)).getImg_url()).placeholder(R.mipmap.pic_yl_jzz).into(ivBig);
            }
            // Two images fill the first two slots. The third slot is set INVISIBLE rather than
            // GONE, so it still takes up its space in the row.
            if(data.getRec_img().size()==2){
                layoutImg.setVisibility(View.VISIBLE);
                ivBig.setVisibility(View.GONE);

                Glide.with(mContext).load(((Biaoqian) data.getRec_img().get(0)).getImg_url()).placeholder(R.mipmap.pic_zfx_jzz).into(iv_img1);
                Glide.with(mContext).load(((Biaoqian) data.getRec_img().get(1)).getImg_url()).placeholder(R.mipmap.pic_zfx_jzz).into(iv_img2);
                iv_img3.setVisibility(View.INVISIBLE);
            }
            // With three or more images, only the first three are shown; a list of 5 leaves
            // indices 3 and 4 unused. The third slot is made VISIBLE again because a reused holder
            // may still be INVISIBLE from a two-image post.
            if(data.getRec_img().size()>=3){
                layoutImg.setVisibility(View.VISIBLE);
                ivBig.setVisibility(View.GONE);

                Glide.with(mContext).load(((Biaoqian) data.getRec_img().get(0)).getImg_url()).placeholder(R.mipmap.pic_zfx_jzz).into(iv_img1);
                Glide.with(mContext).load(((Biaoqian) data.getRec_img().get(1)).getImg_url()).placeholder(R.mipmap.pic_zfx_jzz).into(iv_img2);
                Glide.with(mContext).load(((Biaoqian) data.getRec_img().get(2)).getImg_url()).placeholder(R.mipmap.pic_zfx_jzz).into(iv_img3);
                iv_img3.setVisibility(View.VISIBLE);
            }
        } else {
            // When Utilst.isLsitNull is false, both the large view and the row are hidden.
            ivBig.setVisibility(View.GONE);

            layoutImg.setVisibility(View.GONE);
        }
        try {
            // The body is URL-decoded as UTF-8 for display, but visibility is decided on the
            // undecoded card_txt: the view is hidden when Utilst.isStrNull reports it true.
            helper.setText(R.id.tvContent, URLDecoder.decode(Utilst.getStringNull(data.getCard_txt()), "UTF-8"))
            .setGone(R.id.tvContent, Utilst.isStrNull(data.getCard_txt()))
                    .setText(R.id.tvName, Utilst.getStringNull(data.getUsr_nm()))
                    .setText(R.id.tvLike, data.getPraise_num())
                    .setText(R.id.tvRead, data.getRead_num())
                    .setImageResource(R.id.ivLike, "0".equals(data.getUsr_praise()) ? R.mipmap.ico_dl_fulldz : R.mipmap.ico_dl_dz);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        helper.addOnClickListener(R.id.layoutLike);
    }
}
