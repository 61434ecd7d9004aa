/*
 * Supplies rows for a BaseAdapter list of forum entries, each showing a name and a picture that
 * Glide loads over a local fallback image. getView inflates a fresh row on each call and sizes the
 * image from the width reported by getScreenWidth. It reads from the list passed to the
 * constructor, which is held by reference.
 */
package com.meldator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meldator.R;
import com.meldator.bean.vo.BannerHome;
import com.meldator.utils.Utilst;

import java.util.ArrayList;

public class HorizontalAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<BannerHome> mData;

	public HorizontalAdapter(Context context, ArrayList<BannerHome> mData) {
		this.context = context;
		this.mData = mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return  mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.home_rdtj_item, parent, false);
		BannerHome info = mData.get(position);
		ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
		TextView tvName = (TextView) view.findViewById(R.id.tvName);
		// The cast requires iv_img's parent in home_rdtj_item to be a LinearLayout. On a
		// 1080-pixel-wide screen, dividing by 2.5 gives 432 pixels.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv_img.getLayoutParams();
		// 图片宽度设为屏幕宽度的 1/2.5
		linearParams.width = (int) (HorizontalAdapter.getScreenWidth(context) / 2.5);
		// The image chosen by forum id is shown at once and reused as Glide's placeholder and
		// error image, so the picture area never stays empty.
		int localImg = Utilst.rdImage(mData.get(position).getForum_id());
		iv_img.setImageResource(localImg);

		Glide.with(context).load(info.getForum_pic()).placeholder(localImg).error(localImg).into(iv_img);
		tvName.setText(info.getForum_nm());

		return view;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
