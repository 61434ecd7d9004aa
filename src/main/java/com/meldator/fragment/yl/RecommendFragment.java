/*
 * Shows the recommended post list fetched from "forum/tjLst", with pull-to-refresh, footer-driven
 * load-more, likes and read counts, and no send-post button. Requests go through ProcessManager
 * with this fragment as receiver; onDone sorts replies by key and passes a what code and payload
 * to call(), which fills the list or updates the liked row. postData holds the page number for the
 * next request and postResp the last list reply, which call() and onLoadMoreRequested read for
 * paging. Taps store a row's position and views in fields for the like reply and for onResume.
 * EventHelper events are received from onActivityCreated until onDestroy.
 */
package com.meldator.fragment.yl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.powerfulrecyclerview.PowerfulRecyclerView;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.LoginActivity;
import com.meldator.activity.WebActivity;
import com.meldator.activity.post.PostDetailsActivity;
import com.meldator.adapter.post.PostAdapter;
import com.meldator.bean.DyzBean;
import com.meldator.bean.req.PingLunData;
import com.meldator.bean.req.PostData;
import com.meldator.bean.resp.PostResp;
import com.meldator.bean.vo.PostRec;
import com.meldator.fragment.BaseFragment;
import com.meldator.loadmore.CustomLoadMoreView;
import com.meldator.receiver.EventHelper;
import com.meldator.receiver.Register;
import com.meldator.utils.AnimationTools;
import com.meldator.utils.Constants;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐
 */

public class RecommendFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private BaseQuickAdapter mDataAdapter;
    /**
     * Backing list of the adapter; page replies are appended to it and a refresh clears it.
     */
    private List<PostRec> mNewsList = new ArrayList<PostRec>();

    private SmartRefreshLayout refreshLayout;
    private PowerfulRecyclerView mRecyclerView;

    /**
     * Request body whose page_num decides which page the next "forum/tjLst" call fetches.
     */
    private PostData postData;
    /**
     * Last successful list reply, read for page_num and pages by call() and onLoadMoreRequested.
     */
    private PostResp postResp;
    private PostResp dianResp;

    /**
     * mPosition, ivLike and tvLike are captured at a like tap and used when the like reply reaches
     * call().
     */
    private int mPosition = 0;
    private ImageView ivLike;
    private TextView tvLike;
    /**
     * -1 means no pending read-count update; onResume applies readNum to tvRead and resets it.
     */
    private int itemtPosition = -1;
    private TextView tvRead;
    private int readNum = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_activity_forum);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventHelper.getInstance().register(this);

        showLoadFull();
        postData = new PostData();
        // The first page is requested as soon as the activity is created, with no visibility
        // check.
        PostListReq();
    }

    @Register
    public void onEvent(DyzBean bean) {
        // A "post" or "postLogin" event runs the refresh listener through autoRefresh and reloads
        // page 1.
        if ("post".equals(bean.getmName()) || "postLogin".equals(bean.getmName())) {
            refreshLayout.autoRefresh();
        }
    }

    //贴子列表
    private void PostListReq() {
        // Replies come back to onDone under the key "forum/tjLst".
        BaseReq baseReq = new BaseReq("forum/tjLst", postData);
        ProcessManager.getInstance().addProcess(getActivity(), baseReq, this);
    }

    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (PowerfulRecyclerView) findViewById(R.id.ultimateRecyclerView);
        // The layout is shared with the forum list, so its send-post button is hidden here.
        findViewById(R.id.imgSendPost).setVisibility(View.GONE);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void addAction() {
        // Paging runs through the adapter footer and onLoadMoreRequested rather than pull-up.
        refreshLayout.setEnableLoadmore(false);
        mDataAdapter = new PostAdapter(mNewsList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mDataAdapter);
        mDataAdapter.setLoadMoreView(new CustomLoadMoreView());//自定义加载动画
        mDataAdapter.setEnableLoadMore(true);//开启自动加载功能
        mDataAdapter.setOnLoadMoreListener(RecommendFragment.this, mRecyclerView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh asks for page 1 with the user number and clears the list, so the page-1
                // reply that setData appends starts it afresh.
                postData.setPage_num("1");
                postData.setUsr_no(Global.getInstance().getUSR_NO());
                PostListReq();
                if (mNewsList != null) {
                    mNewsList.clear();
                    mDataAdapter.notifyDataSetChanged();
                }
            }
        });

        mDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (!Utils.isFastClick()) {
                    final PostRec info = (PostRec) mDataAdapter.getItem(position);
                    // post_typ "2" opens its link in WebActivity; other types open
                    // PostDetailsActivity.
                    if ("2".equals(info.getPost_typ())) {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", info.getWx_link_url());
                        intent.putExtra("TM_ID", info.getInf_id());
                        startActivity(intent);
                    } else {
                        itemtPosition = position;
                        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(itemtPosition);
                        tvRead = (TextView) holder.itemView.findViewById(R.id.tvRead);
                        // The read count rises locally, e.g. "7" becomes 8, stored on the item and
                        // shown in the row by onResume.
                        readNum = Integer.parseInt(info.getRead_num()) + 1;
                        info.setRead_num(readNum + "");
                        Intent intent = new Intent(getActivity(), PostDetailsActivity.class);
                        intent.putExtra(PostDetailsActivity.KEY_info_id, info.getInf_id());
                        startActivity(intent);
                    }
                }

            }
        });

        mDataAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Without a login the like tap opens LoginActivity; otherwise the row's views are
                // stored and the like request is sent.
                if (!Global.getInstance().isLogin()) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    mPosition = i;
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(mPosition);
                    ivLike = (ImageView) holder.itemView.findViewById(R.id.ivLike);
                    tvLike = (TextView) holder.itemView.findViewById(R.id.tvLike);
                    final PostRec info = (PostRec) mDataAdapter.getItem(i);
                    dianzanReq(info.getInf_id());
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        if (itemtPosition >= 0) {
            tvRead.setText("" + readNum);
            itemtPosition = -1;
        }
    }

    @Override
    public void onRefresh() {

    }

    //点赞
    private void dianzanReq(String inf_id) {
        PingLunData pData = new PingLunData();
        pData.setInf_id(inf_id);
        BaseReq baseReq = new BaseReq("forum/forumLike", pData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        // Here any null or empty list, on any page, goes to WHAT_CALL_FILL with the no-data text;
        // with rows already shown call() turns that into loadMoreFail.
        if ("forum/tjLst".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                postResp = (PostResp) responseBean;
                if (postResp.getList() != null && !postResp.getList().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS, postResp);
                } else {
                    runCallFunctionInHandler(Constants.WHAT_CALL_FILL, "暂无数据");
                }
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, responseBean.getErr_msg());
            }
        } else if ("forum/forumLike".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                dianResp = (PostResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_dz_SUCCESS, dianResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_dz_FILL, responseBean.getErr_msg());
            }
        }
        // Every reply is also handed to the base class's onDone, whose result is returned.
        return super.onDone(responseBean);
    }

    @Override
    public void call(int what, Object... param) {
        if (what == Constants.WHAT_CALL_SUCCESS) {
            int pageNum = Integer.parseInt(postResp.getPage_num());
            int Pages = Integer.parseInt(postResp.getPages());
            setData(pageNum == 1 ? true : false, postResp.getList(), pageNum, Pages);
            clossAllLayout();
        } else if (what == Constants.WHAT_CALL_FILL) {
            // With rows shown only loadMoreFail runs, with no toast; otherwise an error view
            // appears whose retry sends a fresh PostData carrying the user number.
            if (!mNewsList.isEmpty()) {
                mDataAdapter.loadMoreFail();
            } else {
                showError(String.valueOf(param[0]), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadSmall();
                        postData = new PostData();
                        postData.setUsr_no(Global.getInstance().getUSR_NO());
                        PostListReq();
                    }
                });
            }
        } else if (what == Constants.WHAT_dz_SUCCESS) {
            PostRec postRec = (PostRec) mDataAdapter.getItem(mPosition);
            // pra_flg "0" picks ico_dl_fulldz, any other value ico_dl_dz.
            ivLike.setImageResource("0".equals(dianResp.getPra_flg()) ? R.mipmap.ico_dl_fulldz : R.mipmap.ico_dl_dz);
            tvLike.setText(dianResp.getPraise_num());
            AnimationTools.scale(ivLike);

            // Count and flag are stored on the item so the row keeps its like state when rebound.
            postRec.setPraise_num(dianResp.getPraise_num());
            postRec.setUsr_praise(dianResp.getPra_flg());
            AnimationTools.scale(ivLike);
        } else if (what == Constants.WHAT_dz_FILL) {
            showToastText(String.valueOf(param[0]));
        }
        // Stops the refresh header after any reply.
        refreshLayout.finishRefresh();
    }

    /**
     * Ends load-more only when pagetNum equals pages: page 4 of 4 calls loadMoreEnd, page 2 of 4
     * calls loadMoreComplete.
     */
    private void setData(boolean isRefresh, List data, int pagetNum, int pages) {
        mNewsList.addAll(data);
        if (pagetNum == pages) {
            mDataAdapter.loadMoreEnd();
        } else {
            mDataAdapter.loadMoreComplete();
        }
        mDataAdapter.notifyDataSetChanged();
    }

    /**
     * Empty; the send-post button that would use it is hidden in findViews.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: page_num "1" and pages "3" request page 2; "3" of "3" calls loadMoreEnd.
        int nowPage = Utils.StringToNumber(postResp.getPage_num(), 1.0).intValue();
        int maxPage = Utils.StringToNumber(postResp.getPages(), 1.0).intValue();
        if (nowPage >= maxPage) {
            mDataAdapter.loadMoreEnd();
        } else {
            postData.setPage_num(String.valueOf(nowPage + 1));
            PostListReq();
        }
    }

    @Override
    public void onDestroy() {
        // Matches the register in onActivityCreated.
        EventHelper.getInstance().unregister(this);
        super.onDestroy();
    }

}
