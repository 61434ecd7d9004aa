package com.meldator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meldator.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Picture grid of the new-post screen. Each path is a picked image file, except the add cell,
 * whose path contains glide_plus_icon_string and which shows the plus icon. The list is the
 * caller's own; the caller reorders it and notifies.
 */
public class PostArticleImgAdapter extends RecyclerView.Adapter<PostArticleImgAdapter.ImgHolder> {

    private Context mContext;
    private ArrayList<String> mDatas;
    private String plusMark;

    public PostArticleImgAdapter(Context context, ArrayList<String> datas) {
        this.mContext = context;
        this.mDatas = datas;
        this.plusMark = context.getString(R.string.glide_plus_icon_string);
    }

    @Override
    public ImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_post_article_img, parent, false);
        return new ImgHolder(view);
    }

    @Override
    public void onBindViewHolder(ImgHolder holder, int position) {
        String path = mDatas.get(position);
        if (path.contains(plusMark)) {
            Glide.clear(holder.imageView);
            holder.imageView.setImageResource(R.mipmap.ico_plus_4_sq);
        } else {
            Glide.with(mContext).load(new File(path)).centerCrop().into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    static class ImgHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ImgHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_post_img);
        }
    }
}
