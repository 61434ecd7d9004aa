/*
 * Shows the user's favorited forum posts in a paged list with pull-to-refresh and load-more, and
 * lets the user like a post from its row. Requests go through ProcessManager. Replies arrive in
 * onDone, which sorts them by key and passes them through runCallFunctionInHandler to call(),
 * where the UI is updated. postData carries the page number, and postResp keeps the last page so
 * load-more can pick the next one. Row views captured at tap time hold state across the round
 * trip: the like views until the like reply, and the read count until onResume.
 */
package com.meldator.fragment.collect;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.post.PostDetailsActivity;
import com.meldator.adapter.post.PostAdapter;
import com.meldator.bean.DyzBean;
import com.meldator.bean.req.PingLunData;
import com.meldator.bean.req.PostData;
import com.meldator.bean.resp.PostResp;
import com.meldator.bean.vo.EventCurr;
import com.meldator.bean.vo.EventTab;
import com.meldator.bean.vo.PostRec;
import com.meldator.fragment.BaseFragment;
import com.meldator.loadmore.CustomLoadMoreView;
import com.meldator.receiver.EventHelper;
import com.meldator.utils.AnimationTools;
import com.meldator.utils.Constants;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CollectionPostFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private PowerfulRecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private PostAdapter mDataAdapter;
    private PostData postData;
    /**
     * Last list response; call() reads it on success, and onLoadMoreRequested reads its page_num
     * and pages to choose the next page.
     */
    private PostResp postResp;
    private PostResp dianResp;
    private ImageView ivLike;
    private TextView tvLike;
    /**
     * Row position, like icon and like count captured in the child-click listener; the like
     * success branch of call() writes the reply into these, so they must belong to the row whose
     * request is outstanding.
     */
    private int mPosition = 0;
    private boolean dianzanPending = false;
    private TextView tvRead;
    /**
     * Set by the item click: itemtPosition -1 means nothing is pending, otherwise onResume writes
     * readNum into tvRead once and resets it.
     */
    private int readNum = 0;
    private int itemtPosition = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_post);
    }

    private List<PostRec> mNewsList = new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoadSmall();
        // Created here, before the first onResume, so the refresh listener that autoRefresh fires
        // has a request body to set the page on.
        postData = new PostData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, including the return from PostDetailsActivity, through
        // the refresh listener set in addAction.
        refreshLayout.autoRefresh();
        if (itemtPosition >= 0) {
            tvRead.setText(readNum + "");
            itemtPosition = -1;
        }
    }


    @Override
    public void onRefresh() {

    }

    /**
     * 获取收藏帖子列表
     */
    private void PostListReq() {
        BaseReq baseReq = new BaseReq("forum/usrFavForumLst", postData);
        ProcessManager.getInstance().addProcess(getActivity(), baseReq, this);
    }


    /**
     * 点赞
     */
    private void dianzanReq(String infoId) {
        PingLunData pData = new PingLunData();
        pData.setInf_id(infoId);
        // onDone matches this endpoint key to route the reply to the like branches of call().
        BaseReq baseReq = new BaseReq("forum/forumLike", pData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("forum/usrFavForumLst".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                postResp = (PostResp) responseBean;
                // A successful reply with a null or empty list goes down the same error path as a
                // failed request, with a fixed message.
                if (postResp.getList() != null && !postResp.getList().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS, postResp);
                } else {
                    runCallFunctionInHandler(Constants.WHAT_CALL_FILL, "您还没有相关收藏", "sctz");
                }
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, responseBean.getErr_msg(), "sctz");
            }

        } else if ("forum/forumLike".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                dianResp = (PostResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_dz_SUCCESS, dianResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_dz_FILL, responseBean.getErr_msg());
            }

        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_SUCCESS) {
            // Page numbers arrive as strings. Page 1 replaces the list and later pages append;
            // e.g. page_num "2" with pages "3" appends and keeps load-more open.
            int pageNum = Integer.parseInt(postResp.getPage_num());
            int Pages = Integer.parseInt(postResp.getPages());
            setData(pageNum == 1, postResp.getList(), pageNum, Pages);
            clossAllLayout();
        } else if (id == Constants.WHAT_CALL_FILL) {
            showError1(String.valueOf(args[0]), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the error view posts two sticky events and then closes the hosting
                    // activity.
                    EventBus.getDefault().postSticky(new EventTab(2));
                    EventBus.getDefault().postSticky(new EventCurr(1));
                    getActivity().finish();
                }
            }, null, String.valueOf(args[1]));
        } else if (id == Constants.WHAT_dz_SUCCESS) {
            dianzanPending = false;
            EventHelper.getInstance().postEvent(new DyzBean("post", ""));
            PostRec postRec = mDataAdapter.getItem(mPosition);
            // A flag of "0" selects ico_dl_fulldz and any other value selects ico_dl_dz; the model
            // is updated as well so a rebound row shows the same count and flag.
            ivLike.setImageResource("0".equals(dianResp.getPra_flg()) ? R.mipmap.ico_dl_fulldz : R.mipmap.ico_dl_dz);
            tvLike.setText(dianResp.getPraise_num());
            postRec.setPraise_num(dianResp.getPraise_num());
            postRec.setUsr_praise(dianResp.getPra_flg());
            AnimationTools.scale(ivLike);
        } else if (id == Constants.WHAT_dz_FILL) {
            dianzanPending = false;
            showToastText(String.valueOf(args[0]));
        }
        // Runs for every id, so the refresh indicator stops after list, error and like replies
        // alike.
        refreshLayout.finishRefresh();
    }

    private void setData(boolean isRefresh, List data, int pagetNum, int pages) {

        if (isRefresh) {
            mDataAdapter.setNewData(data); //刷新
        } else {
            if (pagetNum > 0)
                mDataAdapter.addData(data); //加载更多，加载中
        }
        // Reaching the last page ends load-more; e.g. page 1 of 1 replaces the data and then calls
        // loadMoreEnd.
        if (pagetNum == pages) {
            mDataAdapter.loadMoreEnd();
        } else {
            mDataAdapter.loadMoreComplete();
        }

    }

    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (PowerfulRecyclerView) findViewById(R.id.ultimateRecyclerView);
    }

    @Override
    public void addAction() {
        // The refresh layout's own load-more is off; paging comes from the adapter's load-more,
        // which calls onLoadMoreRequested.
        refreshLayout.setEnableLoadmore(false);
        mDataAdapter = new PostAdapter(mNewsList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mDataAdapter);
        mDataAdapter.setLoadMoreView(new CustomLoadMoreView());
        mDataAdapter.setEnableLoadMore(true);
        mDataAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Utils.isFastClick drops rapid repeat taps.
                if (Utils.isFastClick()) {
                    return;
                }
                PostRec info = mDataAdapter.getItem(position);
                itemtPosition = position;
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(itemtPosition);
                tvRead = (TextView) holder.itemView.findViewById(R.id.tvRead);
                // The incremented count goes into the model now and into the row's view in
                // onResume; e.g. read_num "7" gives readNum 8.
                readNum = Integer.parseInt(info.getRead_num()) + 1;
                info.setRead_num(readNum + "");
                Intent intent = new Intent(getActivity(), PostDetailsActivity.class);
                intent.putExtra(PostDetailsActivity.KEY_info_id, info.getInf_id());
                startActivity(intent);

            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Every pull-to-refresh and autoRefresh resets paging to the first page before
                // requesting.
                postData.setPage_num("1");
                PostListReq();
            }
        });
        mDataAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position and row views are kept for the like response. A second tap before
                // it returns is ignored.
                if (dianzanPending) {
                    return;
                }
                mPosition = position;
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(mPosition);
                ivLike = (ImageView) holder.itemView.findViewById(R.id.ivLike);
                tvLike = (TextView) holder.itemView.findViewById(R.id.tvLike);
                PostRec info = mDataAdapter.getItem(position);
                // Set before sending so that a tap while the request is in flight is ignored; both
                // like branches of call() clear it.
                dianzanPending = true;
                dianzanReq(info.getInf_id());
            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMoreRequested() {

        // Missing or unparsable values default to 1. E.g. page_num "1" with pages "3" requests
        // page 2, while page_num "3" with pages "3" ends load-more without a request.
        int nowPage = Utils.StringToNumber(postResp.getPage_num(), 1d).intValue();
        int maxPage = Utils.StringToNumber(postResp.getPages(), 1d).intValue();
        if (nowPage >= maxPage) {
            mDataAdapter.loadMoreEnd();
        } else {
            postData.setPage_num(String.valueOf(++nowPage));
            PostListReq();
        }
    }
}
