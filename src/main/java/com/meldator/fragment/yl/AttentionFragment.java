/*
 * Shows a paged feed of posts from followed forums, with a header listing forums that can be
 * opened or followed, and handles liking posts and following forums. First load, pull-to-refresh,
 * load-more and the retry button all set fields on the shared postData and call PostListReq, which
 * queues a "forum/forumLst" request with ProcessManager. onDone sorts each response by its key and
 * passes it on with a what code through runCallFunctionInHandler, and call() updates the UI for
 * those same codes. The list response is kept in postResp, which load-more reads to pick the next
 * page. A like tap stores the row index and its views in fields before the request is sent, and
 * the like response later writes into them.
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
import com.meldator.activity.post.PostListActivity;
import com.meldator.adapter.post.PostAdapter;
import com.meldator.bean.DyzBean;
import com.meldator.bean.req.PingLunData;
import com.meldator.bean.req.PostData;
import com.meldator.bean.resp.GzPostResp;
import com.meldator.bean.resp.PostResp;
import com.meldator.bean.vo.PostRec;
import com.meldator.fragment.BaseFragment;
import com.meldator.listener.OnItemRecyClickListener;
import com.meldator.listener.onItemClickListener;
import com.meldator.loadmore.CustomLoadMoreView;
import com.meldator.receiver.EventHelper;
import com.meldator.receiver.Register;
import com.meldator.utils.AnimationTools;
import com.meldator.utils.Constants;
import com.meldator.widget.PostGzHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description：关注
 */
public class AttentionFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Header whose adapter lists forums: tapping one opens its post list, and its follow button
     * sends a follow request.
     */
    private PostGzHeaderView mHeaderView;
    private PowerfulRecyclerView mRecyclerView;
    private PostAdapter mDataAdapter;
    /**
     * Backing list given to the adapter. setData only appends to it, so refresh and follow clear
     * it before page 1 comes back.
     */
    private List<PostRec> mNewsList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * Request body reused by every list request; page_num and usr_no are changed on it before each
     * send.
     */
    private PostData postData;
    /**
     * Latest list response; onLoadMoreRequested reads its page_num and pages to choose the next
     * page.
     */
    private GzPostResp postResp;
    /**
     * Stays true until the first list response succeeds, so loadData only fetches while nothing
     * has been shown yet.
     */
    private boolean isFist = true;
    private PostResp dianResp;
    /**
     * Data index of the row whose like button was tapped; the like response updates the PostRec at
     * this index.
     */
    private int mPosition = 0;
    /**
     * Like icon and count views of that row, captured at tap time so the response can update them
     * directly.
     */
    private ImageView ivLike;
    private TextView tvLike;
    private TextView tvRead;
    /**
     * -1 means no read count is waiting to be shown; otherwise the adapter position of the post
     * that was opened, cleared in onResume.
     */
    private int itemtPosition = -1;
    /**
     * Read count incremented when a post is opened, shown in tvRead on return.
     */
    private int readNum = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_yl);
    }

    /**
     * Registers for bus events, which onDestroy undoes, and starts the first load behind the
     * full-screen loader.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventHelper.getInstance().register(this);
        showLoadFull();
        postData = new PostData();
        loadData();
    }

    @Override
    protected void loadData() {
        super.loadData();

        // mIsVisible comes from BaseFragment; fetching only while visible and not yet loaded
        // prevents repeated requests on each visibility change.
        if (mIsVisible) {
            if (isFist) {
                showLoadSmall();
                postData = new PostData();
                PostListReq();
            }
        }
    }

    /**
     * A DyzBean named "post" or "postLogin" triggers autoRefresh, which runs the OnRefreshListener
     * set in addAction and reloads page 1.
     */
    @Register
    public void onEvent(DyzBean bean) {
        if ("post".equals(bean.getmName()) || "postLogin".equals(bean.getmName()))
            refreshLayout.autoRefresh();
    }


    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (PowerfulRecyclerView) findViewById(R.id.ultimateRecyclerView);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//取消局部刷新动画效果
    }

    @Override
    public void addAction() {
        // Paging is done by the adapter's load-more footer, not the refresh layout.
        refreshLayout.setEnableLoadmore(false);
        mDataAdapter = new PostAdapter(mNewsList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mDataAdapter);
        mDataAdapter.setLoadMoreView(new CustomLoadMoreView());
        mHeaderView = new PostGzHeaderView(getContext());
        // The header takes adapter position 0, so every data index is one less than its adapter
        // position; the click handlers add one to make up for this.
        mDataAdapter.addHeaderView(mHeaderView);

        mDataAdapter.setEnableLoadMore(true);
        mDataAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mDataAdapter.setEmptyView(R.layout.pager_no_gz);
        // Keeps the header visible while the empty view is shown.
        mDataAdapter.setHeaderAndEmpty(true);

        mHeaderView.mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                PostRec info = mHeaderView.mAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), PostListActivity.class);
                intent.putExtra(PostListActivity.key_forum_id, info.getForum_id());
                intent.putExtra(PostListActivity.key_forum_name, info.getForum_nm());
                startActivity(intent);

            }
        });


        // Resets to page 1 for the current user and clears the list, so the appending setData
        // starts fresh.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                postData.setUsr_no(Global.getInstance().getUSR_NO());
                postData.setPage_num("1");
                PostListReq();
                if (mNewsList != null) mNewsList.clear();
            }
        });

        // Following needs a login: without one the login screen opens for a result with request
        // code 1, otherwise forumConcern is sent for the forum.
        mHeaderView.mAdapter.setLjlqListener(new OnItemRecyClickListener() {
                    @Override
                    public void onItemClick(View view, int positon) {
                        PostRec info = mHeaderView.mAdapter.getItem(positon);
                        //调取接口

                        if (!Global.getInstance().isLogin()) {
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            startActivityForResult(intent, 1);
                        } else {
                            guanzhuReq(info.getForum_id());
                        }
                    }
                }

        );
        mDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps for which Utils.isFastClick returns true are ignored.
                if (!Utils.isFastClick()) {
                    final PostRec info = mDataAdapter.getItem(position);
                    // Posts of type "2" open their external link in WebActivity; every other type
                    // opens PostDetailsActivity.
                    if ("2".equals(info.getPost_typ())) {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", info.getWx_link_url());
                        intent.putExtra("TM_ID", info.getInf_id());
                        startActivity(intent);
                    } else {
                        // The read count is raised before the detail screen opens. For example,
                        // read_num "41" becomes 42 in both the PostRec and readNum, and onResume
                        // writes "42" into the captured tvRead.
                        itemtPosition = position + 1;
                        //获取阅读量
                        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(itemtPosition);
                        tvRead = viewHolder.itemView.findViewById(R.id.tvRead);
                        readNum = Integer.parseInt(info.getRead_num()) + 1;
                        info.setRead_num(readNum + "");

                        Intent intent = new Intent(getActivity(), PostDetailsActivity.class);
                        intent.putExtra(PostDetailsActivity.KEY_info_id, info.getInf_id());
                        startActivity(intent);
                    }
                }
            }
        });
        // Child clicks handle liking: without a login the login screen opens, otherwise the row's
        // views are captured at position + 1 (after the header) and forumLike is sent.
        mDataAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final PostRec info = mDataAdapter.getItem(position);

                if (!Global.getInstance().isLogin()) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    mPosition = position;
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(mPosition + 1);
                    ivLike = viewHolder.itemView.findViewById(R.id.ivLike);
                    tvLike = viewHolder.itemView.findViewById(R.id.tvLike);
                    listdianzanReq(info.getInf_id());
                }
            }
        });
    }


    /**
     * Runs after returning from the detail screen and shows the incremented read count on the row
     * that was opened.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (itemtPosition >= 0) {
            tvRead.setText(readNum + "");
            itemtPosition = -1;
        }
    }


    @Override
    public void onRefresh() {

    }

    /**
     * The response returns to onDone under the same "forum/forumLst" key.
     */
    private void PostListReq() {
        BaseReq baseReq = new BaseReq("forum/forumLst", postData);
        ProcessManager.getInstance().addProcess(getActivity(), baseReq, this);
    }

    private void guanzhuReq(String forum_id) {
        // The small loader shown here is hidden by clossAllLayout on failure; on success the page
        // reload runs.
        showLoadSmall();
        PingLunData pData = new PingLunData();
        pData.setForum_id(forum_id);
        BaseReq baseReq = new BaseReq("forum/forumConcern", pData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }


    //点赞
    private void listdianzanReq(String inf_id) {
        // Sends the like request for one post; the response carries the new praise count and flag.
        PingLunData pData = new PingLunData();
        pData.setInf_id(inf_id);
        BaseReq baseReq = new BaseReq("forum/forumLike", pData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        // Each response is matched by its key; successful list and like responses are cast to
        // their types and stored in fields before call() reads them.
        if ("forum/forumLst".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                postResp = (GzPostResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS, postResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, responseBean.getErr_msg());

            }
        } else if ("forum/forumConcern".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                runCallFunctionInHandler(Constants.WHAT_dz_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_dz_FILL, responseBean.getErr_msg());

            }
        } else if ("forum/forumLike".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                dianResp = (PostResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_al_SUCCESS, dianResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_al_FILL, responseBean.getErr_msg());

            }
        }
        return super.onDone(responseBean);
    }


    @Override
    public void call(int what, Object... args) {
        if (what == Constants.WHAT_CALL_SUCCESS) {
            // Ends the refresh spinner and refills the header from the same response as the list.
            refreshLayout.finishRefresh();
            mHeaderView.setDetail(postResp);
            // Page fields are parsed with Integer.parseInt, so a non-numeric value throws here.
            int pageNum = Integer.parseInt(postResp.getList().getPage_num());
            int Pages = Integer.parseInt(postResp.getList().getPages());
            setData(pageNum == 1 ? true : false, postResp.getList().getList(),
                    pageNum, Pages);
            isFist = false;
            clossAllLayout();

        } else if (what == Constants.WHAT_CALL_FILL) {
            // The retry button sends the list request again with the current page and the current
            // user number.
            showError(String.valueOf(args[0]), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadSmall();
                    postData.setUsr_no(Global.getInstance().getUSR_NO());
                    PostListReq();
                }
            });
        } else if (what == Constants.WHAT_dz_SUCCESS) {
            // After following a forum, page 1 is reloaded so its posts show up. The list is
            // cleared because setData appends to whatever is left.
            if (mNewsList != null) mNewsList.clear();
            mDataAdapter.notifyDataSetChanged();
            postData.setPage_num("1");
            PostListReq();
        } else if (what == Constants.WHAT_dz_FILL) {
            showToastText(String.valueOf(args[0]));
            clossAllLayout();
        } else if (what == Constants.WHAT_al_SUCCESS) {
            // Updates both the captured views and the PostRec, so the new count and flag stay
            // correct when the row is rebound. A pra_flg of "0" selects the filled icon.
            PostRec postRec = mDataAdapter.getItem(mPosition);
            ivLike.setImageResource("0".equals(dianResp.getPra_flg()) ? R.mipmap.ico_dl_fulldz : R.mipmap.ico_dl_dz);
            tvLike.setText(dianResp.getPraise_num());
            postRec.setPraise_num(dianResp.getPraise_num());
            postRec.setUsr_praise(dianResp.getPra_flg());
            AnimationTools.scale(ivLike);
        } else if (what == Constants.WHAT_al_FILL) {
            showToastText(String.valueOf(args[0]));
        }
    }

    /**
     * Appends the page and sets the footer: on page 3 of 3 loadMoreEnd stops further loads, and on
     * page 2 of 3 loadMoreComplete allows the next one.
     */
    private void setData(boolean isRefresh, List data, int pagetNum, int
            pages) {
        mNewsList.addAll(data);
        if (pagetNum == pages)
            mDataAdapter.loadMoreEnd();
        else
            mDataAdapter.loadMoreComplete();
        mDataAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMoreRequested() {
        // StringToNumber falls back to 1 for both fields. For example, page "2" of "5" requests
        // page "3", and page "5" of "5" ends loading.
        int nowPage = Utils.StringToNumber(postResp.getList().getPage_num(), 1d).intValue();//当前页面
        int maxPage = Utils.StringToNumber(postResp.getList().getPages(), 1d).intValue();//总页数
        if (nowPage >= maxPage) {//已经全部加载完毕
            mDataAdapter.loadMoreEnd();
        } else {
            postData.setPage_num(nowPage + 1 + "");
            PostListReq();

        }
    }

    @Override
    public void onDestroy() {
        EventHelper.getInstance().unregister(this);
        super.onDestroy();
    }


}
