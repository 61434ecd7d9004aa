/*
 * Binds comment posts (PostRec) into sxp_item_comment rows for a ListBaseAdapter-backed list,
 * taking the data list and context from the base class. onBindItemHolder first copies the row's
 * views from the holder into public fields. BundleBodyData then fills them with author, floor,
 * time, URL-decoded text, a circular avatar loaded by Glide and a count of further replies. Last,
 * addBqView rebuilds the row's nested reply area with one inflated sxp_item_post view per reply.
 * The view fields are shared across rows and point only at the views of the most recently bound
 * holder.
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
import com.meldator.R;
import com.meldator.bean.vo.PostRec;
import com.meldator.bean.vo.REC_MOREREPLY_item;
import com.meldator.holder.SuperViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class DataAdapter extends ListBaseAdapter<PostRec> {
    public ImageView roundRectImageView;
    public TextView tvDNmae;
    public TextView tvFloor;
    public TextView tvTime;
    public TextView tvContent;
    public TextView tvMoreNumber;
    public ViewGroup layoutBq;
    public DataAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sxp_item_comment;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        roundRectImageView=holder.getView(R.id.roundRectImageView);
        tvDNmae=holder.getView(R.id.tvDNmae);
        tvFloor=holder.getView(R.id.tvFloor);
        tvTime=holder.getView(R.id.tvTime);
        tvContent=holder.getView(R.id.tvContent);
        tvMoreNumber=holder.getView(R.id.tvMoreNumber);
        layoutBq=holder.getView(R.id.layoutBq);
        // Must follow the getView calls above, since BundleBodyData and addBqView write to the
        // fields just assigned rather than to the holder.
        BundleBodyData(position);
    }

    private void BundleBodyData(final int position) {
        PostRec info=mDataList.get(position);

        tvDNmae.setText(info.getReply_nm());
        // Appends the floor suffix to the number as given, e.g. floor 3 shows "3楼".
        tvFloor.setText(info.getFloor_num()+"楼");
        tvTime.setText(info.getReply_time());
        try {
            // Reply text arrives URL-encoded; decoding turns e.g. "a+b%21" into "a b!".
            tvContent.setText(URLDecoder.decode(info.getReply_inf(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Glide.with(mContext)
                .load(info.getReply_pho_pic())
                .asBitmap()
                .centerCrop()
                .error(R.mipmap.pic_doctor)
                .into(new BitmapImageViewTarget(roundRectImageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Wraps the loaded bitmap in a RoundedBitmapDrawable set to circular, so
                        // the avatar is drawn as a circle rather than the center-cropped square.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        getView().setImageDrawable(circularBitmapDrawable);
                    }
                });
        String moreNumber=info.getMore_num();
        // A null count hides the line, and so does "0"; a positive count such as "2" shows
        // "更多2条回复".
        if(moreNumber!=null&&Integer.parseInt(moreNumber)>0){
            tvMoreNumber.setText("更多"+moreNumber+"条回复");
            tvMoreNumber.setVisibility(View.VISIBLE);
        }else {
            tvMoreNumber.setVisibility(View.GONE);
        }
        addBqView(info.getRec_morereply());
    }
    private void  addBqView(List<REC_MOREREPLY_item> billJrns) {
        // Clears replies left by the row this layout last showed, since the fields point at
        // recycled views.
        layoutBq.removeAllViews();
        if(billJrns!=null){
            for (REC_MOREREPLY_item billJrn:billJrns){
                try {
                    // Each reply becomes its own inflated row holding the name and the decoded
                    // text; a null list leaves the area empty.
                    addItemToPost(layoutBq,billJrn.getMore_nm(),URLDecoder.decode(billJrn.getMore_inf()));
                    String s="<font color=\"#3d6299\">"+billJrn.getMore_nm()+ " <font color=\"#454545\">"+URLDecoder.decode(billJrn.getMore_inf(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    private void addItemToPost(ViewGroup viewGroup, String name, String content) {
        View viewTemp= View.inflate(mContext, R.layout.sxp_item_post, null);
        TextView  textDesc = (TextView)viewTemp.findViewById(R.id.tvDNmae);
        TextView  textContent = (TextView)viewTemp.findViewById(R.id.tvContent);
        textDesc.setText(name);
        textContent.setText(content);
        viewGroup.addView(viewTemp);
    }
}
