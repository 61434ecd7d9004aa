/*
 * Binds PostRec forum posts into list cards for an UltimateRecyclerView. Each card shows an author
 * avatar cut to a circle, the like count and like icon, the author name, URL-decoded title text, a
 * shortened post time, the comment count and an optional thumbnail. Posts are held in the
 * adapter's own list, filled through setData or insert, and read by getItem during binding. Only
 * holders created as body rows (flag true) are bound; the footer holder is created with false and
 * no header is supplied. The item click listener reaches a holder only when onCreateViewHolder
 * builds it.
 */
package com.meldator.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.bean.vo.PostRec;
import com.meldator.holder.ForumListHolder;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.Utilst;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class ForumListAdapter extends UltimateViewAdapter<ForumListHolder> {

    private  ArrayList<PostRec> mData = new ArrayList<>();
    private Context mContext;

    public ForumListAdapter(Context context){
        mContext = context;
    }

    @Override
    public ForumListHolder newFooterHolder(View view) {
        return new ForumListHolder(view, false);
    }

    @Override
    public ForumListHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public ForumListHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_post_list, parent, false);
        ForumListHolder holder = new ForumListHolder(view, true);
        // Holders keep the listener they get here, so a later setListener call reaches only
        // holders created after it.
        holder.setListener(mListener);
        return holder;
    }

    @Override
    public int getAdapterItemCount() {
        return mData.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(final ForumListHolder holder, int position) {
        if(holder.isBoody){
            PostRec postRec= getItem(position);
            // Glide is asked for a Bitmap so that the overridden setResource receives the decoded
            // image. The image is wrapped in a RoundedBitmapDrawable with setCircular(true) before
            // it is shown.
            Glide.with(mContext)
                    .load(postRec.getPho_pic())
                    .asBitmap()
                    .error(R.mipmap.ico_wsm)
                    .into(new BitmapImageViewTarget(holder.roundRectImageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                           RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            holder.roundRectImageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            holder.tvDzNumber.setText(postRec.getPraise_num());
            // A Usr_praise of "0" shows one like icon; every other value, null included, shows the
            // other.
            if("0".equals(postRec.getUsr_praise())){
                holder.ivDz.setImageResource(R.mipmap.ico_dzr);
            }else{
                holder.ivDz.setImageResource(R.mipmap.ico_dzg);
            }
            holder.tvName.setText(postRec.getUsr_nm());
            String strTitle = postRec.getCard_title();
            strTitle = Utilst.getStringNull(strTitle);
            try {
                // The title view shows the UTF-8 decoded title when it is non-empty. Otherwise
                // it is cleared.
                String str = URLDecoder.decode(strTitle, "UTF-8");
                if(!TextUtils.isEmpty(str)){
                    holder.tvBt.setText(str);
                }else{
                    holder.tvBt.setText("");
                }
                // The content view is also filled from the card title, not from a separate field.
                // This second decode has every U+FFFC object replacement character stripped before
                // display.
                str = URLDecoder.decode(strTitle+"", "UTF-8");
                str = str.replaceAll("\uFFFC","");
                holder.tvContent.setText(Utilst.getStringNull(str));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // When the post date is empty, the time view is not touched and keeps whatever text it
            // already had.
            if(!TextUtils.isEmpty(postRec.getPost_date())){
                // Date and time are joined and converted with the given pattern. When the result
                // is a 19-character yyyy-MM-dd HH:mm:ss value, substring(5, length-3) keeps
                // characters 5 to 15, the MM-dd HH:mm part, dropping the year and the seconds.
                String strTime = String.format(Utils.changeDate(postRec.getPost_date()+postRec.getPost_time(),"yyyy-MM-dd HH:mm:ss"));
                holder.tvTime.setText(strTime.substring(5, strTime.length()-3));
            }

            holder.tvNumber.setText(postRec.getCom_num());
            // When Utilst.isStrNull returns true for the thumbnail URL, the image is shown and
            // loaded; otherwise it is set to GONE so it takes no layout space.
            if(Utilst.isStrNull(postRec.getThupic_url())){
                holder.ivImage.setVisibility(View.VISIBLE);
                Glide.with(mContext).load( postRec.getThupic_url() ).into(holder.ivImage);
            }else{
                holder.ivImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public boolean isEmpty(){
        return mData.isEmpty();
    }

    public PostRec getItem(int position){
        // Only the empty case returns null; for a non-empty list, position must lie in 0 to
        // size-1.
        return isEmpty() ? null : mData.get(position);
    }

    public ArrayList<PostRec> getData(){
        return this.mData;
    }

    public void setData(ArrayList<PostRec> data){
        // Because the list is cleared before inserting, a null or empty argument leaves the
        // adapter with no rows.
        clearInternal(mData);
        insert(data);
    }

    public void insert(ArrayList<PostRec> data){
        if(data == null || data.isEmpty()){
            return;
        }
        insertInternal(data, mData);
    }
    private onItemClickListener mListener;

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }

}
