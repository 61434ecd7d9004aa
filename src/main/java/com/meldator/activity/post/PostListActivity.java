/*
 * Shows one forum's posts as a paged list, taking the forum id and title from the launching
 * intent. Each list request goes through PostListReq to "forum/medForumLst". onDone hands each
 * result to call through the handler, and call appends each page to mNewsList, the list the
 * adapter shows. Pull-to-refresh clears the list and asks for page 1, while scrolling to the end
 * asks for the page after the one in the last successful response. Tapping a post opens a web page
 * or the detail screen, and tapping a child view sends a like through "forum/forumLike", whose
 * reply updates that row in place.
 */
package com.meldator.activity.post;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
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
import com.meldator.activity.BaseActivity;
import com.meldator.activity.LoginActivity;
import com.meldator.activity.WebActivity;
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

import java.util.ArrayList;
import java.util.List;

public class PostListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Intent extra keys: the forum id is sent with every list request and the forum name becomes
     * the screen title.
     */
    public static String key_forum_id = "forum_id";
    public static String key_forum_name = "forum_name";
    private PowerfulRecyclerView mRecyclerView;
    private BaseQuickAdapter mDataAdapter;

    /**
     * Backing list shared with PostAdapter; pages are appended to it and it is cleared only on
     * refresh, so the adapter must be notified after each change.
     */
    private List<PostRec> mNewsList = new ArrayList();

    /**
     * Request body reused across calls, so the page number set by refresh or load-more stays in it
     * for the next request.
     */
    private PostData postData;
    /**
     * Last successful list response; onLoadMoreRequested reads its page number and page count.
     */
    private PostResp postResp;
    /**
     * Last successful like response, read by call to update the liked row.
     */
    private PostResp dianResp;

    private SmartRefreshLayout refreshLayout;

    private ImageView ivLike;
    /**
     * Row of the last like tap; ivLike and tvLike hold that row's views until the like reply
     * arrives.
     */
    private int mPosition = 0;

    private TextView tvRead;
    private TextView tvLike;
    private int readNum = 0;
    /**
     * Row whose read count was raised before opening its detail screen; -1 means nothing is
     * pending for onResume.
     */
    private int itemtPosition = -1;

    /**
     * Set to true after every successful like, together with Constants.dzRefresh.
     */
    public static boolean dzRefresh = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_post_list);
        showLoadSmall();
        postData = new PostData();

        // Starts the first list load as soon as the screen is created.
        PostListReq();
    }


    @Override
    public void findViews() {
        setTitle(getIntent().getStringExtra(key_forum_name));
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (PowerfulRecyclerView) findViewById(R.id.ultimateRecyclerView);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    @Override
    public void addAction() {
        // The refresh layout handles only pull-down; paging is done by the adapter's load-more,
        // which calls onLoadMoreRequested.
        refreshLayout.setEnableLoadmore(false);
        mDataAdapter = new PostAdapter(mNewsList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mDataAdapter);
        mDataAdapter.setLoadMoreView(new CustomLoadMoreView());

        //是否打开上拉加载功能
        mDataAdapter.setEnableLoadMore(true);
        //打开上拉加载的监听
        mDataAdapter.setOnLoadMoreListener(this, mRecyclerView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh drops all loaded rows first and then requests page 1 again, so the reply
                // is appended to an empty list.
                if (mNewsList != null) mNewsList.clear();
                mDataAdapter.notifyDataSetChanged();

                postData.setPage_num("1");
                PostListReq();
            }
        });

        mDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (!Utils.isFastClick()) {
                    final PostRec info = (PostRec) mDataAdapter.getItem(position);
                    // Posts of type "2" open in WebActivity with their link and id, and their read
                    // count is not changed here.
                    if ("2".equals(info.getPost_typ())) {

                        Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                        intent.putExtra("url", info.getWx_link_url());
                        intent.putExtra("TM_ID", info.getInf_id());
                        startActivity(intent);
                    } else {
                        // The read count is raised locally, e.g. "7" becomes 8, and the row's
                        // TextView is kept so onResume can show the new value after the detail
                        // screen; the count must be a plain integer string for parseInt.
                        itemtPosition = position;
                        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(itemtPosition);
                        tvRead = (TextView) holder.itemView.findViewById(R.id.tvRead);
                        readNum = Integer.parseInt(info.getRead_num()) + 1;
                        info.setRead_num(readNum + "");

                        Intent intent = new Intent(getApplicationContext(), PostDetailsActivity.class);
                        intent.putExtra(PostDetailsActivity.KEY_info_id, info.getInf_id());
                        startActivity(intent);
                    }
                }

            }
        });

        mDataAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Liking needs a login; without one the tap only opens the login screen.
                if (!Global.getInstance().isLogin()) {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // The row's views are captured now because call updates them only when the
                    // like reply comes back.
                    mPosition = i;
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(mPosition);
                    ivLike = (ImageView) holder.itemView.findViewById(R.id.ivLike);
                    tvLike = (TextView) holder.itemView.findViewById(R.id.tvLike);
                    PostRec info = (PostRec) mDataAdapter.getItem(i);
                    dianzanReq(info.getInf_id());
                }
            }
        });

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume but writes only when a post tap set itemtPosition, then clears it
        // so later resumes leave the row alone.
        if(itemtPosition>=0){
            tvRead.setText(""+readNum);
            itemtPosition=-1;
        }
    }

    /**
     * Sends a like for one post; the reply arrives in onDone under the "forum/forumLike" key.
     */
    private void dianzanReq(String infoId) {
        PingLunData pData = new PingLunData();
        pData.setInf_id(infoId);
        BaseReq baseReq = new BaseReq("forum/forumLike", pData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    private void PostListReq() {
        // The forum id is read from the intent on every call, while the page number is whatever
        // refresh or load-more last put into postData.
        postData.setForum_id(getIntent().getStringExtra(key_forum_id));
        BaseReq baseReq = new BaseReq("forum/medForumLst", postData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }


    @Override
    public boolean onDone(BaseResp responseBean) {
        // Results are forwarded through runCallFunctionInHandler so all view work happens in call.
        // An empty or missing list is reported as a failure with a fixed no-data message, the same
        // path a server error takes.
        if ("forum/medForumLst".equals(responseBean.getKey())) {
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
                // The like reply is read as a PostResp for its new praise count and flag.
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
        boolean isRefresh = true;
        if (id == Constants.WHAT_CALL_SUCCESS) {
            PostResp resp = (PostResp) args[0];
            // page_num and pages must be integer strings here, since Integer.parseInt throws
            // otherwise.
            int pageNum = Integer.parseInt(resp.getPage_num());
            int pages = Integer.parseInt(resp.getPages());
            isRefresh = pageNum == 1 ? true : false;
            setData(isRefresh, resp.getList(), pageNum, pages);
            clossAllLayout();

        } else if (id == Constants.WHAT_CALL_FILL) {
            // With no rows shown, the failure fills the screen; with rows already loaded, only the
            // load-more footer reports it and the earlier pages stay.
            if (mNewsList.isEmpty()) {
                showError(String.valueOf(args[0]), null, "");
            } else {
                mDataAdapter.loadMoreFail();
                showToastText(String.valueOf(args[0]));
            }

        } else if (id == Constants.WHAT_dz_SUCCESS) {
            EventHelper.getInstance().postEvent(new DyzBean("post", ""));
            Constants.dzRefresh=true;
            dzRefresh = true;
            // Updates the row captured at tap time: a pra_flg of "0" shows the filled icon, and
            // the new count goes both to the view and to the PostRec so a rebind keeps it.
            PostRec postRec = (PostRec) mDataAdapter.getItem(mPosition);
            ivLike.setImageResource("0".equals(dianResp.getPra_flg()) ? R.mipmap.ico_dl_fulldz : R.mipmap.ico_dl_dz);
            tvLike.setText(dianResp.getPraise_num());
            postRec.setPraise_num(dianResp.getPraise_num());
            postRec.setUsr_praise(dianResp.getPra_flg());
            AnimationTools.scale(ivLike);
        } else if (id == Constants.WHAT_dz_FILL) {
            showToastText(String.valueOf(args[0]));
        }
        // Every result, success or failure, ends any running pull-to-refresh.
        refreshLayout.finishRefresh();
    }

    /**
     * Appends one page and sets the footer: when pageNum equals pages, e.g. page 3 of 3, load-more
     * ends; otherwise it is reset to load again.
     */
    private void setData(boolean isRefresh, List data, int pageNum, int pages) {
        mNewsList.addAll(data);
        if (pageNum == pages) {
            mDataAdapter.loadMoreEnd();
        } else {
            mDataAdapter.loadMoreComplete();
        }
        mDataAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreRequested() {
        // Paging follows the last successful list response: on page 2 of 5 the next request asks
        // for page 3, and on page 5 of 5 the footer ends instead.
        int nowPage = Utils.StringToNumber(postResp.getPage_num(), 1.0).intValue();
        int maxPage = Utils.StringToNumber(postResp.getPages(), 1.0).intValue();

        if (nowPage >= maxPage) {
            mDataAdapter.loadMoreEnd();

        } else {
            postData.setPage_num(String.valueOf(++nowPage));
            PostListReq();

        }
    }

}
