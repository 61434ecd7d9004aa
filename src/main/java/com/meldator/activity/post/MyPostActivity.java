/*
 * Shows the signed-in user's posts as a paged list, with pull-to-refresh, a like toggle per row
 * and a local read count. One PostData object is reused for every "forum/myForum" request, and
 * only its page_num changes between refresh and load-more. Replies pass from onDone to call, where
 * setData either replaces or appends the rows. Like requests go to "forum/forumLike", and the
 * reply updates the row views that were captured when the row was tapped. onResume refreshes the
 * list when another screen has raised a refresh flag, and writes back the read count bumped on the
 * last tap.
 */
package com.meldator.activity.post;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.powerfulrecyclerview.PowerfulRecyclerView;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.BaseActivity;
import com.meldator.adapter.post.PostAdapter;
import com.meldator.bean.DyzBean;
import com.meldator.bean.req.PingLunData;
import com.meldator.bean.req.PostData;
import com.meldator.bean.resp.PostResp;
import com.meldator.bean.vo.PostRec;
import com.meldator.fragment.BaseFragment;
import com.meldator.loadmore.CustomLoadMoreView;
import com.meldator.receiver.EventHelper;
import com.meldator.utils.AnimationTools;
import com.meldator.utils.Constants;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帖子
 */

public class MyPostActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{

    private SmartRefreshLayout refreshLayout;
    private PowerfulRecyclerView mRecyclerView;//帖子列表
    private TextView tvRead;     /*阅读*/

    /**
     * Set when a like is tapped; call uses it, along with ivLike and tvLike, when the like reply
     * arrives.
     */
    private int mPosition = 0;   /*点赞位置*/

    private int readNum = 0;          /*阅读数*/
    private ImageView ivLike;         /*点赞*/
    private TextView tvLike;          /*点赞*/
    /**
     * -1 means no read count is waiting; a tap sets it, and onResume writes readNum into tvRead
     * and resets it.
     */
    private int  itemtPosition  = -1; /*帖子点击*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_my_post);
        showLoadSmall();
        //我的帖子请求
        postData = new PostData();
        PostListReq();

    }

    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (PowerfulRecyclerView) findViewById(R.id.ultimateRecyclerView);
    }

    private BaseQuickAdapter mDataAdapter;
    private List<PostRec> mNewsList = new ArrayList<>();//帖子
    @Override
    public void addAction() {
        // Paging is done by the adapter's own load-more, so the refresh layout only handles
        // pull-down.
        refreshLayout.setEnableLoadmore(false);
        //帖子列表
        mDataAdapter = new PostAdapter(mNewsList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mDataAdapter);

        mDataAdapter.setLoadMoreView(new CustomLoadMoreView());
        mDataAdapter.setEnableLoadMore(true);

        // Scrolling to the end calls onLoadMoreRequested.
        mDataAdapter.setOnLoadMoreListener(this,mRecyclerView);
        //item
        mDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (!Utils.isFastClick()) {
                    PostRec info = (PostRec) mDataAdapter.getItem(position);
                    itemtPosition = position;
                    // The tapped row is on screen, so its holder is found; its tvRead is kept for
                    // onResume.
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(itemtPosition);
                    tvRead = (TextView) holder.itemView.findViewById(R.id.tvRead);
                    // The count goes up locally, for example "12" becomes 13. It is stored in the
                    // item so a rebind keeps it, and it is shown on return in onResume.
                    readNum = Integer.parseInt(info.getRead_num()) + 1;
                    info.setRead_num(""+readNum);
                    Intent intent = new Intent(getApplicationContext(), PostDetailsActivity.class);
                    intent.putExtra(PostDetailsActivity.KEY_info_id,info.getInf_id());
                    startActivity(intent);
                }

            }
        });
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting isLoadMore means a failure here shows the error page, not a load-more
                // failure.
                postData.setPage_num("1");
                isLoadMore = false;
                PostListReq();
            }
        });
        //点赞
        mDataAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The position and views are stored because the like reply is handled later in
                // call.
                mPosition = i;
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(mPosition);
                ivLike = (ImageView) holder.itemView.findViewById(R.id.ivLike);
                tvLike = (TextView) holder.itemView.findViewById(R.id.tvLike);
                PostRec info = (PostRec) mDataAdapter.getItem(i);
                dianzanReq(info.getInf_id());
            }
        });
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }
    //我的帖子
    private PostData postData ;
    /**
     * Set only while a next-page request is in flight, so call can tell its failures apart.
     */
    private boolean isLoadMore = false;
    private void PostListReq() {
        BaseReq baseReq = new BaseReq("forum/myForum", postData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }
    //点赞
    private void dianzanReq(String inf_id){
        PingLunData pData = new PingLunData();
        pData.setInf_id(inf_id);
        BaseReq baseReq = new BaseReq("forum/forumLike", pData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }
    private PostResp postResp;
    private PostResp dianResp;
    @Override
    public boolean onDone(BaseResp responseBean) {
        //我的帖子
        if ("forum/myForum".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                postResp = (PostResp) responseBean;
                // An empty or missing list is handled as a failure with a prompt; "myTz" goes to
                // showError as its third argument.
                if (postResp.getList() != null && !postResp.getList().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS, postResp);
                } else {
                    runCallFunctionInHandler(Constants.WHAT_CALL_FILL, "您还没有相关帖子", "myTz");
                }
            }else {
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, responseBean.getErr_msg(), "myTz");
            }
        }else if ("forum/forumLike".equals(responseBean.getKey())) {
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
            // Page 1 replaces the rows. For example, page 1 of 3 calls setNewData then
            // loadMoreComplete, and page 3 of 3 calls addData then loadMoreEnd.
            int pageNum = Integer.parseInt(postResp.getPage_num());
            int Pages = Integer.parseInt(postResp.getPages());
            setData(pageNum == 1 ? true : false, postResp.getList(), pageNum, Pages);
            clossAllLayout();
        }else if (id == Constants.WHAT_CALL_FILL && isLoadMore) {
            isLoadMore = false;
            mDataAdapter.loadMoreFail();
        }else if (id == Constants.WHAT_CALL_FILL) {
            // The error page's button opens SendPostActivity so the user can write a post.
            showError(String.valueOf(args[0]), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //发布帖子
                    Intent intent = new Intent(getApplicationContext(), SendPostActivity.class);
                    startActivity(intent);
                }
            }, String.valueOf(args[1]));
        }else if (id == Constants.WHAT_dz_SUCCESS) {//点赞
            // The event lets other listeners know a like changed.
            EventHelper.getInstance().postEvent(new DyzBean("post", ""));
            PostRec postRec = (PostRec) mDataAdapter.getItem(mPosition);
            ivLike.setImageResource("0".equals(dianResp.getPra_flg()) ? R.mipmap.ico_dl_fulldz : R.mipmap.ico_dl_dz);
            tvLike.setText(dianResp.getPraise_num());
            // The visible views and the PostRec are both updated, so the new state shows at once
            // and survives a rebind.
            postRec.setPraise_num(dianResp.getPraise_num());
            postRec.setUsr_praise(dianResp.getPra_flg());
            AnimationTools.scale(ivLike);
        }else if (id == Constants.WHAT_dz_FILL) {
            showToastText(String.valueOf(args[0]));
        }
        // Runs for every id, so the pull-down indicator stops whether the request worked or
        // failed.
        refreshLayout.finishRefresh();
    }
    /**
     * When isRefresh is false, rows are appended only if pagetNum > 0. Load-more ends only when
     * pagetNum equals pages exactly.
     */
    private void setData(boolean isRefresh, List data, int pagetNum, int pages) {
        if (isRefresh) {
            mDataAdapter.setNewData(data);
        } else if (pagetNum > 0) {
            mDataAdapter.addData(data);
        }
        if (pagetNum == pages) {  //完全显示数据信息
            mDataAdapter.loadMoreEnd();
        } else {
            mDataAdapter.loadMoreComplete();
        }
    }
    @Override
    public void onClick(View v) {}

    String mPageName ="post";
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause for page-time analytics.
        MobclickAgent.onPageStart(mPageName);
        // Both flags are cleared before autoRefresh, so each flag raised elsewhere triggers one
        // refresh only.
        if (PostDetailsActivity.isRefresh || Constants.postIsRefresh) {//点赞  评论
            PostDetailsActivity.isRefresh = false;
            Constants.postIsRefresh = false;
            refreshLayout.autoRefresh();
        }
        if (itemtPosition >=0 ){//帖子点击
            tvRead.setText(""+readNum);
            itemtPosition = -1;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onLoadMoreRequested() {
        // Reads the paging state from the last list reply. For example, page 2 of 5 asks for page
        // 3 and sets isLoadMore, while page 5 of 5 ends load-more without a request.
        int nowPage = Utils.StringToNumber(postResp.getPage_num(), 1.0).intValue();
        int maxPage = Utils.StringToNumber(postResp.getPages(), 1.0).intValue();
        if (nowPage >= maxPage) {     //已经最大页数，不请求网络
            mDataAdapter.loadMoreEnd();
        } else {
            postData.setPage_num(String.valueOf(nowPage + 1));
            isLoadMore = true;
            PostListReq();
        }
    }
}
