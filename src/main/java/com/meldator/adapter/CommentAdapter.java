/*
 * Binds each PostRec comment to one sxp_item_comment row. The author name, floor, URL-decoded text
 * and time go into text views, and a "more replies" label shows only for a positive count. The
 * avatar loads through Glide as a circular bitmap. The nested replies are rebuilt in layoutBq by
 * addBqView, which inflates one sxp_item_post view per REC_MOREREPLY_item through addItemToPost.
 * The context given to the constructor is used for inflating, image loading and resources.
 */
package com.meldator.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meldator.R;
import com.meldator.bean.vo.PostRec;
import com.meldator.bean.vo.REC_MOREREPLY_item;
import com.meldator.utils.Utilst;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<PostRec, BaseViewHolder> {
    private  Context mContext;
    public CommentAdapter(Context mContext) {
        // Passes null as the initial item list to the base adapter.
        super(R.layout.sxp_item_comment, null);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder help, PostRec info) {
        // ss stays null, and tvContent is then given null, only if decoding throws; UTF-8 is a
        // charset every Java platform must support.
        String ss = null;
        try {
            ss = URLDecoder.decode(info.getReply_inf(),"UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        help.setText(R.id.tvDNmae,info.getReply_nm())
                .setText(R.id.tvFloor,Utilst.getStringNull(info.getFloor_num())+"楼")
                .setText(R.id.tvContent,ss)
                .setText(R.id.tvTime,info.getReply_time());
        String number = info.getMore_num();
            // more_num must be null or integer text for parseInt. The base helper's setGone(id,
            // true) makes the view visible and false makes it gone, so "3" shows "更多3条回复" while
            // null or "0" hides the label.
            if (number != null && Integer.parseInt(number)>0) {
                help.setText(R.id.tvMoreNumber,"更多"+number+"条回复");
                help.setGone(R.id.tvMoreNumber,true);
            }else {
                help.setGone(R.id.tvMoreNumber,false);
            }
        final ImageView imageView = (ImageView) help.getView(R.id.roundRectImageView);
        // Glide decodes the avatar as a bitmap and centre-crops it, and the overridden setResource
        // wraps each loaded bitmap in a circular RoundedBitmapDrawable; ico_wsm is the error
        // image.
        Glide.with(mContext).load(info.getReply_pho_pic()).asBitmap().centerCrop().error(R.mipmap.ico_wsm).into(new BitmapImageViewTarget(imageView) {
            @Override protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
        ViewGroup gou = help.getView(R.id.layoutBq);
        addBqView(info.getRec_morereply(),gou);
    }
    private void addBqView(List<REC_MOREREPLY_item> billJrns,ViewGroup gou) {
        // Row views are recycled, so the container is emptied first; without this the replies of
        // an earlier comment would stay above the new ones. A null list leaves the container
        // empty.
        gou.removeAllViews();
        if (billJrns !=null) {
            for(REC_MOREREPLY_item bq :billJrns){
                // more_inf is passed still encoded and is URL-decoded once with UTF-8 inside
                // addItemToPost.
                addItemToPost(gou,bq.getMore_nm(),bq.getReplied_nm(),bq.getMore_inf());
            }
        }
    }
    private void addItemToPost(ViewGroup viewGroup,String name,String repName,String content) {
        View viewTemp = View.inflate(mContext, R.layout.sxp_item_post, null);
        TextView tvDNmae = viewTemp.findViewById(R.id.tvDNmae);
        TextView tvRepName = viewTemp.findViewById(R.id.tvRepName);
        TextView tvContent = viewTemp.findViewById(R.id.tvContent);
        TextView tvFh = viewTemp.findViewById(R.id.tvFh);
        // tvFh is visible exactly when Utilst.isStrNull(repName) returns true, and gone otherwise.
        tvFh.setVisibility(Utilst.isStrNull(repName) ? View.VISIBLE:View.GONE);
        tvDNmae.setText(name);
        tvRepName.setText(Utilst.getStringNull(repName)+" : ");
        try {
            tvContent.setText(URLDecoder.decode(Utilst.getStringNull(content),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Each reply view is appended, so replies appear in the order of the list.
        viewGroup.addView(viewTemp);
    }

}
