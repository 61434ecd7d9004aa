/*
 * Lists contact entries in a RecyclerView, each with a name, a formatted ID number, a default
 * marker and a modify button. setListData replaces the list by reference without notifying, so the
 * caller must refresh the adapter afterwards. removeItem deletes one entry and refreshes every
 * row.
 */
package com.meldator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.bean.vo.JzrInfo;
import com.meldator.holder.JzrXxtHolder;
import com.meldator.listener.OnItemRecyClickListener;

import java.util.ArrayList;

public class JzrXxAdapter extends RecyclerView.Adapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<JzrInfo> mData = new ArrayList<JzrInfo>();
	private OnItemRecyClickListener xgListener;

	public JzrXxAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new JzrXxtHolder(mInflater.inflate(R.layout.sxp_item_jzr, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		JzrXxtHolder viewHolder = (JzrXxtHolder) holder;
		JzrInfo info = mData.get(position);
		viewHolder.tvNmae.setText(info.getConn_nm());
		// The ID goes through Utils.ChangeUserNum before display and follows the ID-card label.
		viewHolder.tvIDCard.setText("身份证 " + Utils.ChangeUserNum(info.getConn_id()));

		// The default label shows only when DEFAULT_FLG is exactly "0".
		viewHolder.tvDefault.setVisibility("0".equals(info.getDEFAULT_FLG()) ? View.VISIBLE:View.GONE);

		viewHolder.tvModify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The captured position stays current because removeItem calls
				// notifyDataSetChanged, which rebinds every row. xgListener must be set before a
				// tap.
				xgListener.onItemClick(v, position);
			}
		});
	}

	@Override
	public int getItemCount() {
		// Guards against setListData having been given null.
		return mData != null ? mData.size() : 0;
	}

	public void removeItem(int position) {
		mData.remove(position);
		notifyDataSetChanged();
	}

	public void setListData(ArrayList<JzrInfo> data) {
		this.mData = data;
	}

	public OnItemRecyClickListener getXgListener() {
		return xgListener;
	}

	public void setXgListener(OnItemRecyClickListener xgListener) {
		this.xgListener = xgListener;
	}
}
