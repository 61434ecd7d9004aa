/*
 * Shows a header image chosen by the follow flag of a GzPostResp, above a horizontal RecyclerView
 * of its rec_forum entries. initView creates the list and its single GzMbAdapter once. setDetail
 * can be called repeatedly and replaces the adapter's data each time.
 */
package com.meldator.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meldator.R;
import com.meldator.adapter.GzMbAdapter;
import com.meldator.bean.resp.GzPostResp;

public class PostGzHeaderView extends FrameLayout {
	public GzMbAdapter mAdapter;
	private RecyclerView hRecyclerView;
	private ImageView ivJx;

	private Context mContext;

	public PostGzHeaderView(Context context) {
		this(context, null);
	}

	public PostGzHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PostGzHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initView();
	}

	private void initView() {

		inflate(getContext(), R.layout.sxp_post_gz_head_view, this);
		hRecyclerView = (RecyclerView) findViewById(R.id.horiz_recyclerView);
		ivJx = (ImageView) findViewById(R.id.ivJx);
		// Set linearly horizontal layout manager
		LinearLayoutManager linearManager = new LinearLayoutManager(getContext());
		linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		hRecyclerView.setLayoutManager(linearManager);
		
		mAdapter = new GzMbAdapter(getContext());
		hRecyclerView.setAdapter(mAdapter);
	}


	
	public void setDetail(GzPostResp postResp) {
		// Only the exact string 1 selects pic_jl_wnjx; null or any other value selects
		// pic_jl_cnxh.
		ivJx.setImageResource("1".equals(postResp.getFollow_flg())?R.mipmap.pic_jl_wnjx:R.mipmap.pic_jl_cnxh);
		// notifyDataSetChanged must follow setData so the RecyclerView redraws with the new list.
		mAdapter.setData(postResp.getRec_forum());
		mAdapter.notifyDataSetChanged();
		
	}




}
