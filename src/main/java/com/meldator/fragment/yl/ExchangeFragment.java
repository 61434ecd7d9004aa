/*
 * Shows a paged forum post list with pull-to-refresh, footer-driven load-more, per-post likes and
 * a button for writing a new post. Requests go through ProcessManager with this fragment as
 * receiver; onDone sorts replies by key ("forum/qryForumList" or "forum/forumLike") and passes a
 * what code and payload on to call(), which updates the list and row views. postData carries the
 * page number for the next list request, and postResp keeps the last list reply, which call() and
 * onLoadMoreRequested read for the current page and page count. Taps store a row's position and
 * views in fields so a later like reply, or onResume after the detail screen, can update that row.
 * The fragment listens on EventHelper from onActivityCreated until onDestroy.
 */
package com.meldator.fragment.yl;

import android.Manifest;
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
import com.cloudfin.common.permission.Permission;
import com.cloudfin.common.permission.PermissionResult;
import com.cloudfin.common.powerfulrecyclerview.PowerfulRecyclerView;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.LoginActivity;
import com.meldator.activity.WebActivity;
import com.meldator.activity.post.PostDetailsActivity;
import com.meldator.activity.post.SendPostActivity;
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
 * 交流区
 */

public class ExchangeFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Adapter built over mNewsList; every page reply is appended to that same list object, so the
     * field must keep pointing at the list handed to PostAdapter.
     */
    private BaseQuickAdapter mDataAdapter;
    private List<PostRec> mNewsList = new ArrayList<PostRec>();
    private SmartRefreshLayout refreshLayout;
    private PowerfulRecyclerView mRecyclerView;
    /**
     * Stays true until the first successful list reply, which stops loadData from sending the
     * first-page request again once content is shown.
     */
    private boolean isFist = true;

    /**
     * Request body for the list call: page_num is set to "1" on refresh and to the next page on
     * load-more, while a fresh PostData on retry or first load resets it.
     */
    private PostData postData;
    /**
     * Last successful list reply; call() and onLoadMoreRequested read its page_num and pages to
     * work out where paging stands.
     */
    private PostResp postResp;
    private PostResp dianResp;

    private ImageView imgSendPost;

    /**
     * mPosition, ivLike and tvLike are captured when a like is tapped and read when the like reply
     * reaches call(), so the reply updates the row tapped last.
     */
    private int mPosition = 0;
    private ImageView ivLike;
    private TextView tvLike;
    /**
     * -1 means no pending read-count update; set to a row position when a detail page opens, and
     * onResume writes readNum into tvRead and resets it to -1.
     */
    private int itemtPosition = -1;
    private TextView tvRead;
    private int readNum = 0;

    /**
     * Both permissions are checked in getPermission before SendPostActivity is opened.
     */
    private String[] REQUEST_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_activity_forum);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration lets onEvent receive DyzBean events; it is paired with the unregister in
        // onDestroy.
        EventHelper.getInstance().register(this);

        showLoadFull();
        postData = new PostData();
        loadData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The first page is requested only while mIsVisible is true and no list reply has
        // succeeded yet.
        if (mIsVisible && isFist) {
            showLoadSmall();
            postData = new PostData();
            PostListReq();
        }
    }

    @Register
    public void onEvent(DyzBean bean) {
        // A "post" or "postLogin" event calls autoRefresh, which runs the refresh listener set in
        // addAction and reloads page 1.
        if ("post".equals(bean.getmName()) || "postLogin".equals(bean.getmName())) {
            refreshLayout.autoRefresh();
        }
    }

    //贴子列表
    private void PostListReq() {
        // The reply returns to onDone under the same key "forum/qryForumList".
        BaseReq baseReq = new BaseReq("forum/qryForumList", postData);
        ProcessManager.getInstance().addProcess(getActivity(), baseReq, this);
    }

    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (PowerfulRecyclerView) findViewById(R.id.ultimateRecyclerView);
        imgSendPost = (ImageView) findViewById(R.id.imgSendPost);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on return from PostDetailsActivity: if the tapped post had read_num "41", the row's
        // text now shows 42.
        if (itemtPosition >= 0) {
            tvRead.setText("" + readNum);
            itemtPosition = -1;
        }
    }

    @Override
    public void addAction() {
        imgSendPost.setOnClickListener(this);

        // Pull-up loading is off because paging runs through the adapter's footer and
        // onLoadMoreRequested.
        refreshLayout.setEnableLoadmore(false);
        mDataAdapter = new PostAdapter(mNewsList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mDataAdapter);
        mDataAdapter.setLoadMoreView(new CustomLoadMoreView());//自定义加载动画

        mDataAdapter.setEnableLoadMore(true);//开启自动加载功能
        // Passing mRecyclerView lets the adapter call onLoadMoreRequested as the end of the list
        // is reached.
        mDataAdapter.setOnLoadMoreListener(ExchangeFragment.this, mRecyclerView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh asks for page 1 with the current user number; the list is cleared here
                // so the page-1 reply that setData appends starts it afresh.
                postData.setUsr_no(Global.getInstance().getUSR_NO());
                postData.setPage_num("1");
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
                    // post_typ "2" opens its link in WebActivity; any other type opens
                    // PostDetailsActivity and bumps the read count.
                    if ("2".equals(info.getPost_typ())) {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", info.getWx_link_url());
                        intent.putExtra("TM_ID", info.getInf_id());
                        startActivity(intent);
                    } else {
                        itemtPosition = position;
                        // The row's tvRead view is kept so onResume can update it once the detail
                        // screen closes.
                        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(itemtPosition);
                        tvRead = (TextView) holder.itemView.findViewById(R.id.tvRead);
                        // The count is raised locally and stored on the item, e.g. "41" becomes
                        // 42, so a rebind shows the same number.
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
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                final PostRec info = (PostRec) mDataAdapter.getItem(position);
                // Without a login the like tap opens LoginActivity; with one, the row's like views
                // are stored before the request goes out.
                if (Global.getInstance().isLogin()) {
                    mPosition = position;
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
                    ivLike = (ImageView) holder.itemView.findViewById(R.id.ivLike);
                    tvLike = (TextView) holder.itemView.findViewById(R.id.tvLike);
                    dianzanReq(info.getInf_id());
                } else {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Left empty; refreshing is handled by the OnRefreshListener set in addAction.
     */
    @Override
    public void onRefresh() {

    }

    //点赞
    private void dianzanReq(String inf_id) {
        PingLunData pData = new PingLunData();
        pData.setInf_id(inf_id);
        // The reply comes back under "forum/forumLike" and is cast to PostResp, which carries
        // pra_flg and praise_num.
        BaseReq baseReq = new BaseReq("forum/forumLike", pData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("forum/qryForumList".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                postResp = (PostResp) responseBean;
                // A successful reply with a null list, or an empty first page, is shown as the error
                // view with the no-data text. An empty later page ends load-more.
                if (postResp.getList() != null && !postResp.getList().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS, postResp);
                } else if (postResp.getList() != null && Utils.StringToNumber(postResp.getPage_num(), 1.0).intValue() > 1) {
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
        // Every reply, handled above or not, is also passed to the base class's onDone, whose
        // result is returned.
        return super.onDone(responseBean);
    }

    @Override
    public void call(int what, Object... param) {
        if (what == Constants.WHAT_CALL_SUCCESS) {
            // Clearing isFist here keeps later loadData calls from refetching page 1.
            isFist = false;
            int pageNum = Integer.parseInt(postResp.getPage_num());
            int Pages = Integer.parseInt(postResp.getPages());
            setData(pageNum == 1 ? true : false, postResp.getList(), pageNum, Pages);
            clossAllLayout();
        } else if (what == Constants.WHAT_CALL_FILL) {
            // With rows already shown, a failure becomes a load-more failure plus a toast; with
            // none, a full error view whose retry starts over from a fresh PostData.
            if (!mNewsList.isEmpty()) {
                mDataAdapter.loadMoreFail();
                showToastText(String.valueOf(param[0]));
            } else {
                showError(String.valueOf(param[0]), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadSmall();
                        postData = new PostData();
                        PostListReq();
                    }
                });
            }
        } else if (what == Constants.WHAT_dz_SUCCESS) {
            PostRec postRec = (PostRec) mDataAdapter.getItem(mPosition);
            // pra_flg "0" picks ico_dl_fulldz and any other value ico_dl_dz; the count text comes
            // from the same reply.
            ivLike.setImageResource("0".equals(dianResp.getPra_flg()) ? R.mipmap.ico_dl_fulldz : R.mipmap.ico_dl_dz);
            tvLike.setText(dianResp.getPraise_num());
            AnimationTools.scale(ivLike);
            // Count and flag are written back to the item so the row keeps this state when
            // rebound.
            postRec.setPraise_num(dianResp.getPraise_num());
            postRec.setUsr_praise(dianResp.getPra_flg());
        } else if (what == Constants.WHAT_dz_FILL) {
            showToastText(String.valueOf(param[0]));
        }
        // Runs after every branch, so the refresh header stops whichever reply arrived.
        refreshLayout.finishRefresh();
    }

    /**
     * Appends the page, then ends load-more on the last page or an empty page: page 3 of 3 calls
     * loadMoreEnd, page 2 of 3 calls loadMoreComplete.
     */
    private void setData(boolean isRefresh, List data, int pagetNum, int pages) {
        mNewsList.addAll(data);
        if (pagetNum == pages || data.isEmpty()) {
            mDataAdapter.loadMoreEnd();
        } else {
            mDataAdapter.loadMoreComplete();
        }
        mDataAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (Utils.isFastClick())
            return;
        if (v == imgSendPost) {
            if (!Global.getInstance().isLogin()) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // Request code 1; onActivityResult continues to the permission check after a
                // successful login.
                startActivityForResult(intent, 1);
            } else {
                getPermission();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, so any result equal to LOGIN_RESULT_OK goes on to the
        // permission check.
        if (resultCode == Constants.LOGIN_RESULT_OK) {
            getPermission();
        }
    }

    private void getPermission() {
        // Success opens SendPostActivity; refusal shows a toast instead.
        Permission.checkPermisson(getContext(), REQUEST_PERMISSIONS,
                new PermissionResult() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(getContext(), SendPostActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void fail() {
                        showToastText("获取相机，请去设置界面允许获取相机权限");
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: page_num "2" and pages "5" set page_num to "3" and request it, while "5" of "5"
        // calls loadMoreEnd with no request.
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
        // Matches the register in onActivityCreated so events stop reaching this fragment once it
        // is destroyed.
        EventHelper.getInstance().unregister(this);
        super.onDestroy();
    }

}
