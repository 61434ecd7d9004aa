/*
 * Binds doctor entries into rows of an UltimateViewAdapter-based RecyclerView that has a footer
 * from the base class and no header. onCreateViewHolder inflates each body row and hands it the
 * shared item listener. onBindViewHolder fills the texts, badges and a circular avatar loaded by
 * Glide, builds tag chips through addBqView, and wires ivSts to report its position to yyListener.
 * Data arrives through setData or insert, which go through the base class's clearInternal and
 * insertInternal helpers.
 */
package com.meldator.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.bean.vo.Biaoqian;
import com.meldator.bean.vo.MyhcListInfo;
import com.meldator.bean.vo.REC_SPECIAL_List;
import com.meldator.holder.MyhcListHolder;
import com.meldator.listener.OnItemRecyClickListener;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.Utilst;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeYyghListAdapter extends UltimateViewAdapter<MyhcListHolder> {
	private Context mContext;
	/**
	 * Backing list; it starts empty and is never reassigned, so getData hands out this same live
	 * instance.
	 */
	private ArrayList<MyhcListInfo> mData = new ArrayList<MyhcListInfo>();
	private onItemClickListener mListener;
	private OnItemRecyClickListener yyListener;

	public HomeYyghListAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public MyhcListHolder newFooterHolder(View view) {
		// Footer holders get the body flag false, so onBindViewHolder leaves them unbound.
		return new MyhcListHolder(view, false);
	}

	@Override
	public MyhcListHolder newHeaderHolder(View view) {
		return null;
	}

	@Override
	public MyhcListHolder onCreateViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_zys_list, parent, false);
		final MyhcListHolder holder = new MyhcListHolder(view, true);
		// The listener is copied once at creation, so a later setListener call does not reach
		// holders that already exist.
		holder.setListener(mListener);
		return holder;
	}

	@Override
	public int getAdapterItemCount() {
		return mData.size();
	}

	@Override
	public long generateHeaderId(int position) {
		return 0L;
	}

	@Override
	public void onBindViewHolder(final MyhcListHolder holder, final int position) {
		// Only body rows carry doctor data; the footer row shares this holder type but gets no
		// binding.
		if (holder.isBoody) {
			final MyhcListInfo info = mData.get(position);
			holder. tvDNmae.setText(info.getDoc_nm());
			holder.tvJl.setText(info.getDoc_dis()+"km");
			holder.tvYgName.setText(info.getTm_nm());
			holder.tvZc.setText(info.getTitle_rem());

			//是否是名医
			if ("0".equals(info.getIs_famous())){
				// Reached when Is_famous is exactly "0". The same flag also drives tvScT below and
				// makes addBqView use the specialty layout. Any other value, including null, hides
				// these views.
				holder.ivMyBg.setVisibility(View.VISIBLE);
				holder.ivMyBg1.setVisibility(View.VISIBLE);
			}
			else {
				holder.ivMyBg.setVisibility(View.GONE);
				holder.ivMyBg1.setVisibility(View.GONE);
			}

			//医生头像
			Glide.with(mContext).load(info.getPho_pic()).asBitmap().centerCrop()
					.placeholder(R.mipmap.pic_doctor).error(R.mipmap.pic_doctor).into(new BitmapImageViewTarget(holder.roundRectImageView) {
				// Overriding setResource wraps the loaded bitmap in a circular drawable instead of
				// showing it square; pic_doctor covers both loading and failure.
				@Override
				protected void setResource(Bitmap resource) {
					RoundedBitmapDrawable circularBitmapDrawable =
							RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
					circularBitmapDrawable.setCircular(true);
					holder.roundRectImageView.setImageDrawable(circularBitmapDrawable);
				}
			});

			holder.tvScT.setVisibility("0".equals(info.getIs_famous()) ? View.VISIBLE:View.GONE);

			// reg_intro "1" and "2" show ivSts with different icons, and "3" shows ivTz. Any other
			// value hides both views.
			if("1".equals(info.getReg_intro())){
				holder.ivSts.setVisibility(View.VISIBLE);
				holder.ivTz.setVisibility(View.GONE);
				holder.ivSts.setImageResource(R.mipmap.ico_yuyue);
			}else if ("2".equals(info.getReg_intro())) {
				holder.ivSts.setVisibility(View.VISIBLE);
				holder.ivTz.setVisibility(View.GONE);
				holder.ivSts.setImageResource(R.mipmap.ico_ym);
			}else if ("3".equals(info.getReg_intro())){
				holder.ivTz.setVisibility(View.VISIBLE);
				holder.ivSts.setVisibility(View.GONE);
			}else {
				holder.ivTz.setVisibility(View.GONE);
				holder.ivSts.setVisibility(View.GONE);
			}
			// Holders are recycled, so both chip containers are emptied before refilling;
			// otherwise chips from an earlier row would pile up.
			holder.layoutBq.removeAllViews();
			holder.layoutSc.removeAllViews();
			addBqView(holder, info.getRec_famous(), info.getRec_special(),info);

			// The level icon shows only when Utilst.isStrNull returns true for intro_level, and
			// its resource comes from Utilst.srtImageView.
			if (Utilst.isStrNull(info.getIntro_level())) {
				holder.ivImage1.setVisibility(View.VISIBLE);
				holder.ivImage1.setImageResource(Utilst.srtImageView(info.getIntro_level()));
			}
			else
				holder.ivImage1.setVisibility(View.GONE);

			// ivImage2 shows only when the isStrNull check passes and praise_flg is exactly "0";
			// every other path hides it.
			if (Utilst.isStrNull(info.getPraise_flg())){
				if ("0".equals(info.getPraise_flg()))
					holder.ivImage2.setVisibility(View.VISIBLE);
				else
					holder.ivImage2.setVisibility(View.GONE);
			}else {
				holder.ivImage2.setVisibility(View.GONE);
			}
			// A new listener is set on every bind and captures this bind's position.
			// Utils.isFastClick filters rapid repeat taps, and yyListener must be set before any
			// tap arrives.
			holder.ivSts.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!Utils.isFastClick()){
						yyListener.onItemClick(v, position);
					}
				}
			});
		}
	}

	/**
	 * Routes names by the famous flag. For "0", specialties go to layoutSc as specialty items and
	 * rec_famous entries go to layoutBq as tags. For any other value, specialties become layoutBq
	 * tags and rec_famous entries are dropped. A null list adds nothing.
	 */
	private void addBqView(MyhcListHolder holder, List<Biaoqian> billJrns, List<REC_SPECIAL_List> specials,
						   MyhcListInfo info) {
		if (specials != null) {
			for (REC_SPECIAL_List special : specials) {
				if (!"0".equals(info.getIs_famous()))
					addItemToBiaoqian(holder.layoutBq, special.getSpecial_nm());
				else
					addItemToShanchang(holder.layoutSc, special.getSpecial_nm());
			}
		}
		if (billJrns != null) {
			for (Biaoqian bq : billJrns) {
				if ("0".equals(info.getIs_famous()))
					addItemToBiaoqian(holder.layoutBq, bq.getIntro_nm());
			}
		}
	}

	/**
	 * Each call inflates a fresh tag view with no parent, then sets its colour and background in
	 * code before attaching it.
	 */
	private void addItemToBiaoqian(ViewGroup viewGroup, String desc) {
		View viewTemp = View.inflate(mContext, R.layout.sxp_item_biaoqian, null);
		TextView textDesc = (TextView) viewTemp.findViewById(R.id.desc);
		textDesc.setText(desc);
		textDesc.setTextColor(mContext.getResources().getColor(R.color.myhc_list));
		textDesc.setBackgroundResource(R.drawable.myhclist_jx_background);
		viewGroup.addView(viewTemp);
	}

	private void addItemToShanchang(ViewGroup viewGroup, String desc) {
		View viewTemp = View.inflate(mContext, R.layout.sxp_item_shanchang, null);
		TextView textDesc = (TextView) viewTemp.findViewById(R.id.tvSc);
		textDesc.setText(desc);
		viewGroup.addView(viewTemp);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		return null;
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

	}

	public boolean isEmpty() {
		return mData.isEmpty();
	}

	public MyhcListInfo getItem(int position) {
		// Returns null only when the list is empty; an out-of-range position on a non-empty list
		// still throws from ArrayList.get.
		return isEmpty() ? null : mData.get(position);
	}

	public ArrayList<MyhcListInfo> getData() {
		return mData;
	}

	public void setData(ArrayList<MyhcListInfo> data) {
		// Clearing first means a null or empty argument leaves the adapter empty rather than
		// unchanged.
		clearInternal(mData);
		insert(data);
	}

	public void insert(ArrayList<MyhcListInfo> data) {
		// Null or empty input returns before the base insert helper is called.
		if(data == null || data.isEmpty()) {
			return;
		}

		insertInternal(data, mData);
	}

	public onItemClickListener getListener() {
		return mListener;
	}

	public void setListener(onItemClickListener listener) {
		this.mListener = listener;
	}

	public OnItemRecyClickListener getYyListener() {
		return yyListener;
	}

	public void setYyListener(OnItemRecyClickListener yyListener) {
		this.yyListener = yyListener;
	}
}
