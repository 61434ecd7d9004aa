/*
 * Shows one forum post with its paged comment list, and lets the user comment on, like, favourite,
 * delete and share the post. Each action builds a BaseReq and hands it to ProcessManager with this
 * activity as the callback. onDone matches the response key, stores the typed response in a field
 * and posts a "what" code through runCallFunctionInHandler; call then updates the views from that
 * stored field. The detail request serves the first load, pull-to-refresh and load-more, which
 * differ only in the page_num held in mData. The post id fields stay null until the first detail
 * response is handled, so the other actions depend on that load succeeding.
 */
package com.meldator.activity.post;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.powerfulrecyclerview.PowerfulRecyclerView;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.CacheActivity;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.BaseActivity;
import com.meldator.activity.LoginActivity;
import com.meldator.adapter.CommentAdapter;
import com.meldator.bean.DyzBean;
import com.meldator.bean.req.PingLunData;
import com.meldator.bean.req.PostData;
import com.meldator.bean.req.ShareData;
import com.meldator.bean.resp.PostResp;
import com.meldator.bean.resp.ReplyPl;
import com.meldator.bean.resp.ShareResp;
import com.meldator.bean.vo.PostRec;
import com.meldator.dialog.BottomSheetFragment;
import com.meldator.dialog.showPostDialog;
import com.meldator.fragment.BaseFragment;
import com.meldator.loadmore.CustomLoadMoreView;
import com.meldator.receiver.EventHelper;
import com.meldator.utils.Constants;
import com.meldator.utils.ShareUtil;
import com.meldator.utils.ShowPicRelation;
import com.meldator.utils.Utilst;
import com.meldator.widget.PostDetailHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

/**
 * 贴子详情页面
 */
public class PostDetailsActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnLayoutChangeListener {

    /**
     * Only assigned from the detail response; it decides whether the more button is shown and is
     * passed unchanged to showPostDialog.
     */
    private String DEL_FLG;//0，可删除，1不可删除
    /**
     * Replaced by the detail, like and favourite responses alike, since onDone assigns all three
     * here; call and onLoadMoreRequested read whichever response was stored last.
     */
    private PostResp postResp;
    private ReplyPl mReslyPl;
    private ShareResp shareResp;
    private ShareUtil shareUtil;
    public static String KEY_info_id = "id";
    private String INF_ID;//贴子的ID
    /**
     * Public static and reassigned in findViews, so it refers to the view of the most recent
     * instance that ran findViews.
     */
    public static SmartRefreshLayout refreshLayout;
    private PowerfulRecyclerView mRvComment;
    /**
     * Set to true only after a successful delete; nothing in this class reads or clears it.
     */
    public static boolean isRefresh = false;
    private PostDetailHeaderView mHeaderView;
    private View layoutClickPost, tvXpl;
    private TextView tvPlNumber, tvLike, tvCollect;
    private View tvSCOrquxiao, ivShare;
    private View layoutWInput, activityRootView;
    private EditText etInput;
    private int screenHeight = 0;
    /**
     * Keyboard threshold in pixels, one third of screenHeight; onLayoutChange treats a root-view
     * bottom shift larger than this as the keyboard opening or closing.
     */
    private int keyHeight = 0;
    private Button btnSend;
    /**
     * Request body reused by every detail request, so page_num persists between calls: refresh
     * resets it to "1" and load-more advances it.
     */
    private PostData mData = new PostData();
    private CommentAdapter mCommentAdapter;
    /**
     * Both follow the server convention in which a flag of "0" means the post is liked or
     * favourited (see setDianzan and setCollect).
     */
    private boolean isZan = false, isCollect = false;//标识：是否已点赞，是否收藏
    /**
     * Holds the same inf_id as INF_ID, since call assigns both from one response; like and comment
     * requests use infoId, while delete, favourite and share use INF_ID.
     */
    private String infoId = null;//贴子的ID

    String mPageName = "The article details";  //页面名称
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_post);
        // The contains check keeps this instance from being added to the shared CacheActivity list
        // twice.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        showLoadFull();
        // Starts the detail load after the full-screen loader is shown; the result returns through
        // onDone and call.
        PostListReq();
        Constants.tjRefresh = true;
    }

    //请求
    public void PostListReq() {
        // Re-reads the post id from the launching intent on each call, so refresh and load-more
        // always query the post this screen was opened for.
        mData.setInf_id(getIntent().getStringExtra(KEY_info_id));
        BaseReq baseReq = new BaseReq("forum/qryForumLst", mData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    @Override
    public void findViews() {
        activityRootView = findViewById(R.id.root_layout);
        layoutClickPost = findViewById(R.id.layoutClickPost);
        tvXpl = findViewById(R.id.tvXpl);
        layoutWInput = findViewById(R.id.layoutWInput);
        tvPlNumber = (TextView) findViewById(R.id.tvPlNumber);
        tvLike = (TextView) findViewById(R.id.tvLike);
        tvCollect = (TextView) findViewById(R.id.tvCollect);
        mRvComment = (PowerfulRecyclerView) findViewById(R.id.rv_comment);
        tvSCOrquxiao = findViewById(R.id.tvSCOrquxiao);
        btnSend = (Button) findViewById(R.id.btnSendOut);
        etInput = (EditText) findViewById(R.id.etInputMsg);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // The input bar starts hidden; tapping tvXpl or the keyboard opening reveals it, and the
        // keyboard closing hides it again.
        layoutWInput.setVisibility(View.GONE);
        // Paging is handled by the adapter's load-more, so the refresh layout is left with
        // pull-down refresh only.
        refreshLayout.setEnableLoadmore(false);
        ivShare=findViewById(R.id.ivShare);

        shareUtil=new ShareUtil(this);
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // Example: a 1920-pixel-high screen gives a keyHeight of 640.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
    }

    @Override
    public void addAction() {
        tvPlNumber.setOnClickListener(this);
        tvXpl.setOnClickListener(this);
        tvLike.setOnClickListener(this);
        tvCollect.setOnClickListener(this);
        etInput.addTextChangedListener(new mputTextWatcher());
        btnSend.setOnClickListener(this);
        tvSCOrquxiao.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        // The header is added before setHeaderAndEmpty(true), so the post body stays visible above
        // the empty view when the post has no comments.
        mCommentAdapter = new CommentAdapter(this);

        mRvComment.setLayoutManager(new LinearLayoutManager(this));
        mRvComment.setAdapter(mCommentAdapter);
        mCommentAdapter.setLoadMoreView(new CustomLoadMoreView());
        mHeaderView = new PostDetailHeaderView(this);
        // The header takes adapter position 0, so comment rows start at position 1; the tvPlNumber
        // jump in onClick relies on this.
        mCommentAdapter.addHeaderView(mHeaderView);
        mCommentAdapter.setEnableLoadMore(true);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        mCommentAdapter.setEmptyView(R.layout.pager_no_emp);/**empty view*/

        mCommentAdapter.setHeaderAndEmpty(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page_num to "1" makes call treat the response as a refresh and replace
                // the list rather than append to it.
                mData.setPage_num("1");
                PostListReq();
            }
        });

        //RecyclerView点击
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (!Utils.isFastClick()) {
                    // The item's floor number is turned into a string because
                    // BottomSheetFragment.getInstance takes it as text, along with the reply id.
                    PostRec item = (PostRec) mCommentAdapter.getItem(position);
                    String strLs = "" + item.getFloor_num();
                    BottomSheetFragment bottomSheetFragment = BottomSheetFragment.getInstance(PostDetailsActivity.this, item.getReply_inf_id(), strLs);
                    bottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
                }
            }
        });
        // Exposes a ShowPicRelation object to JavaScript in the header's WebView under the name
        // "chaychan".
        mHeaderView.mWvContent.addJavascriptInterface(new ShowPicRelation(this), "chaychan");
    }

    @Override
    public BaseFragment getFragment() {
        // This activity hosts no fragment of its own, so it returns null.
        return null;
    }

    //点赞
    private void dianzanReq() {
        PingLunData pData = new PingLunData();
        // infoId is null until the first detail response; the like response carries the resulting
        // count and flag, which call applies.
        pData.setInf_id(infoId);
        BaseReq baseReq = new BaseReq("forum/forumLike", pData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    //评论
    private void sendPingLunReq() {
        showLoadSmall();
        PingLunData pData = new PingLunData();
        pData.setInfed_id(infoId);
        try {
            // The comment text is sent percent-encoded as UTF-8; if encoding throws, com_inf stays
            // unset and the request is still sent.
            pData.setCom_inf(URLEncoder.encode(etInput.getText().toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BaseReq baseReq = new BaseReq("forum/reportCom", pData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    //删除贴子
    private void deletePost() {
        showLoadSmall();
        PingLunData pData = new PingLunData();
        pData.setInf_id(INF_ID);
        BaseReq baseReq = new BaseReq("forum/deleteForum", pData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }
    //收藏和取消收藏
    private void Collection_or_cancelPost() {
        showLoadSmall();
        PingLunData pData = new PingLunData();
        pData.setInf_id(INF_ID);
        // A single endpoint serves both adding and removing; the col_flg in the response decides
        // the state that is shown.
        BaseReq baseReq = new BaseReq("forum/addFavForum", pData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }
    //分享
    private void ShareReq(){
        showLoadSmall();
        // This local mData shadows the field, so the share request leaves the paging body
        // untouched.
        ShareData mData = new ShareData();
        mData.setShare_typ("4");
        mData.setShare_str(INF_ID);
        BaseReq baseReq1 = new BaseReq("version/share", mData);
        ProcessManager.getInstance().addProcess(this, baseReq1, this);
    }
    @Override
    public boolean onDone(BaseResp br) {

        // Each key must equal the string passed to its BaseReq; a key with no match skips straight
        // to super.onDone.
        if ("forum/qryForumLst".equals(br.getKey())) {//详情
            if (br.isSuccess()) {
                // The response for this key is cast to PostResp; call reads it back from the field
                // and not from the posted argument.
                postResp = (PostResp) br;
                runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS, postResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, br.getErr_msg());
            }
        } else if ("forum/reportCom".equals(br.getKey())) {//评论
            if (br.isSuccess()) {
                mReslyPl = (ReplyPl) br;
                runCallFunctionInHandler(Constants.WHAT_Tjgyg_SUCCESS, mReslyPl);
            } else {
                runCallFunctionInHandler(Constants.WHAT_Tjgyg_FILL, br.getErr_msg());
            }
        } else if ("forum/forumLike".equals(br.getKey())) {//点赞
            if (br.isSuccess()) {
                postResp = (PostResp) br;
                runCallFunctionInHandler(Constants.WHAT_dz_SUCCESS, postResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_dz_FILL, br.getErr_msg());
            }
        } else if ("forum/deleteForum".equals(br.getKey())) {//删除
            if (br.isSuccess()) {
                runCallFunctionInHandler(Constants.WHAT_scL_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_scL_FILL, br.getErr_msg());
            }
        }else if ("forum/addFavForum".equals(br.getKey())) {//收藏和取消收藏
            if (br.isSuccess()) {
                postResp = (PostResp) br;
                runCallFunctionInHandler(Constants.WHAT_SUCCESS, postResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FILL, br.getErr_msg());
            }
        } else if ("version/share".equals(br.getKey())) {//分享
            if (br.isSuccess()) {
                 shareResp = (ShareResp) br;
                runCallFunctionInHandler(Constants.WHAT_CALL_SHARE_SUCCESS,shareResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_SHARE_FILL, br.getErr_msg());
            }
        }
        // Every branch falls through to here, so the base handling runs for all keys, matched or
        // not.
        return super.onDone(br);
    }

    @Override
    public void call(int what, Object... ob) {
        if (what == Constants.WHAT_CALL_SUCCESS) {

            // Runs for the first load, a refresh and each load-more page, so the pull-down
            // indicator is stopped in every case.
            refreshLayout.finishRefresh();
            clossAllLayout();//关闭弹窗

            tvSCOrquxiao.setEnabled(true);
            // INF_ID and infoId are assigned only here, so delete, favourite, share, like and
            // comment can only send an id after this branch has run once.
            INF_ID = postResp.getInf_id();//贴子ID
            DEL_FLG = postResp.getDel_flg();
            infoId = postResp.getInf_id();
            // The more button, which opens the delete and favourite dialog, is visible only when
            // DEL_FLG is "0".
            tvSCOrquxiao.setVisibility("0".equals(DEL_FLG) ? View.VISIBLE : View.GONE);

            setDianzan(postResp.getPraise_num(), postResp.getPra_flg());
            setCollect(postResp.getCol_flg());
            //回复数量
            tvPlNumber.setText(Utilst.getStringNull(postResp.getCom_num()));
            //分页码
            int pageNum = Integer.parseInt(postResp.getRec().getPage_num());
            // Integer.parseInt throws NumberFormatException when a page field is missing or not
            // numeric, whereas onLoadMoreRequested parses the same fields through
            // Utils.StringToNumber with 1.0 passed as its default.
            int pages = Integer.parseInt(postResp.getRec().getPages());
            //帖子详情
            mHeaderView.setDetail(postResp);
            //评论列表
            setData(pageNum == 1, postResp.getRec().getList(), pageNum, pages);

        } else if (what == Constants.WHAT_CALL_FILL) {
            showError(String.valueOf(ob[0]), null, "");
        } else if (what == Constants.WHAT_Tjgyg_SUCCESS) {

            // The server's floor number is copied into the new row so it shows the same floor it
            // would have after a reload.
            int ls = Integer.parseInt(mReslyPl.getFloor_num());
            int nextLs = ls + 1;

            String ls1 = "" + ls;
            etInput.setText("");

            PostRec info = new PostRec();
            info.setReply_nm(mReslyPl.getReply_nm());
            info.setReply_inf(mReslyPl.getReply_inf());
            info.setFloor_num(ls1);
            info.setReply_date(mReslyPl.getReply_date());
            info.setReply_time(mReslyPl.getReply_time());
            info.setReply_pho_pic(mReslyPl.getReply_pho_pic());
            info.setReply_inf_id(mReslyPl.getReply_inf_id());

            info.setReplied_nm(mReslyPl.getReplied_nm());
            info.setReplied_no(mReslyPl.getReplied_no());
            info.setMore_no(mReslyPl.getMore_no());
            info.setMore_nm(mReslyPl.getMore_nm());

            // The new comment goes to data index 0, so it appears first under the header without
            // reloading the list.
            mCommentAdapter.getData().add(0, info);
            mCommentAdapter.notifyItemInserted(0);
            if (mCommentAdapter.getData().size() != 0) {
                // After the insert the list has at least one item; rows are rebound with the
                // payload "jdsjlzx" so they can update in place.
                mCommentAdapter.notifyItemRangeChanged(0, mCommentAdapter.getData().size() - 1, "jdsjlzx");
            }
            // Closing the keyboard also triggers onLayoutChange, which swaps the input bar back
            // for the click bar.
            Utilst.closKey(this);
            clossAllLayout();
        } else if (what == Constants.WHAT_Tjgyg_FILL) {
            showToastText(String.valueOf(ob[0]));
            clossAllLayout();
        } else if (what == Constants.WHAT_dz_SUCCESS) {
            // Sets the static dzRefresh flag and posts a "post" DyzBean event; the count and icon
            // come from the like response.
            Constants.dzRefresh = true;
            setDianzan(postResp.getPraise_num(), postResp.getPra_flg());
            EventHelper.getInstance().postEvent(new DyzBean("post", ""));
        } else if (what == Constants.WHAT_dz_FILL) {
            showToastText(String.valueOf(ob[0]));
            clossAllLayout();
        } else if (what == Constants.WHAT_scL_SUCCESS) {
            isRefresh = true;
            // The activity finishes before the toast and the event are posted; isRefresh is left
            // true for code outside this class.
            finish();
            showToastText("删除成功");
            EventHelper.getInstance().postEvent(new DyzBean("post", ""));
            clossAllLayout();
        } else if (what == Constants.WHAT_scL_FILL) {
            showToastText(String.valueOf(ob[0]));
            clossAllLayout();
        }else if (what == Constants.WHAT_SUCCESS) {
            setCollect(postResp.getCol_flg());
            clossAllLayout();
        } else if (what == Constants.WHAT_FILL) {
            showToastText(String.valueOf(ob[0]));
            clossAllLayout();
        }else if (what==Constants.WHAT_CALL_SHARE_SUCCESS){
            try {
                // Share content arrives URL-encoded and is decoded before it goes to ShareUtil; if
                // decoding throws, that setup is skipped but operShare still runs.
                shareUtil.shareUtil(shareResp.getDownLink(),shareResp.getTitle(), URLDecoder.decode(shareResp.getContent(),"UTF-8"),shareResp.getPic());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            shareUtil.operShare();
            clossAllLayout();
        }else if (what==Constants.WHAT_CALL_SHARE_FILL){
            showToastText(String.valueOf(ob[0]));
            clossAllLayout();
        }
    }

    /**
     * A pra_flg of "0" gives the filled icon and sets isZan to true; any other value, including
     * null, gives the outline icon.
     */
    private void setDianzan(String praNum, String praFlg) {
        tvLike.setText(praNum);
        isZan = "0".equals(praFlg);
        Drawable drawable = getResources().getDrawable("0".equals(praFlg) ? R.mipmap.ico_dl_fulldz : R.mipmap.ico_dl_dz);/**填充*/
        // A drawable passed to setCompoundDrawables draws nothing until its bounds are set, so the
        // bounds are set to its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvLike.setCompoundDrawables(null, drawable, null, null);
    }

    private void setCollect(String colFlg) {
        // A col_flg of "0" shows the favourited label with the filled icon and sets isCollect; any
        // other value shows the plain label and outline icon.
        tvCollect.setText("0".equals(colFlg) ? "已收藏" : " 收藏 ");
        isCollect = "0".equals(colFlg);
        Drawable drawable = getResources().getDrawable("0".equals(colFlg) ? R.mipmap.ico_dl_fullsc : R.mipmap.ico_dl_sc);/**填充*/
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvCollect.setCompoundDrawables(null, drawable, null, null);
    }

    //列表
    @SuppressWarnings("ConstantConditions")
    private void setData(boolean isRefresh, List data, int pagetNum, int pages) {
        if (isRefresh) {
            mCommentAdapter.setNewData(data);
        } else {
            // Pages after the first are appended to the rows already loaded.
            if (pagetNum > 0) {
                mCommentAdapter.addData(data);
            }
        }
        // Example: with pages 3, page 2 calls loadMoreComplete so scrolling can request page 3,
        // and page 3 calls loadMoreEnd.
        if (pagetNum == pages) {
            mCommentAdapter.loadMoreEnd();
        } else {
            mCommentAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onClick(View v) {

        // The fast-click check covers every button handled here.
        if (!Utils.isFastClick()) {
            if (v == ivShare){
                Utilst.closKey(this);
                ShareReq();
             }else if (v == tvPlNumber) {
                RecyclerView.LayoutManager layoutManager = mRvComment.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    int firstPosition = linearManager.findFirstVisibleItemPosition();
                    int last = linearManager.findLastVisibleItemPosition();
                    // When only the header is on screen, the list jumps to the first comment;
                    // otherwise it jumps back to the header.
                    if (firstPosition == 0 && last == 0) {
                        mRvComment.scrollToPosition(1);
                    } else {
                        mRvComment.scrollToPosition(0);
                    }
                }
            } else if (v == tvXpl) {
                layoutWInput.setVisibility(View.VISIBLE);
                layoutClickPost.setVisibility(View.GONE);
                Utils.showInput(this, etInput);
            } else if(!Global.getInstance().isLogin()){//未登录
                Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
                startActivityForResult(intent, 1);
            }else if (v == btnSend) {
                sendPingLunReq();
            } else if (v == tvSCOrquxiao) {//-删除
                new showPostDialog(this, new showPostDialog.OnCloseListener() {
                    @Override
                    public void deleteonClick(Dialog dialog) {
                        //删除
                        deletePost();
                    }
                    @Override
                    public void CollectiononClick(Dialog dialog) {
                        //收藏
                        Collection_or_cancelPost();
                    }
                }, isCollect ? "0" : "1", DEL_FLG).show();
            } else if (v == tvCollect) {//-收藏和取消收藏
                // The flag and icon are flipped locally before the request; when the response
                // arrives, setCollect sets the label, icon and flag again from its col_flg.
                if (isCollect) {
                    isCollect = false;
                    Drawable drawable = getResources().getDrawable(R.mipmap.ico_dl_fullsc);/**填充*/
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvCollect.setCompoundDrawables(null, drawable, null, null);
                } else {
                    isCollect = true;
                    Drawable drawable = getResources().getDrawable(R.mipmap.ico_dl_sc);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvCollect.setCompoundDrawables(null, drawable, null, null);
                }
                Collection_or_cancelPost();
                tvCollect.startAnimation(AnimationUtils.loadAnimation(this, R.anim.dianzan_anim));//动画效果
            } else if (v == tvLike) {//-点赞和取消
                // As with favourites, the local flip is replaced by setDianzan once the like
                // response arrives.
                if (isZan) {
                    isZan = false;
                    Drawable drawable = getResources().getDrawable(R.mipmap.ico_dl_fulldz);/**填充*/
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvLike.setCompoundDrawables(null, drawable, null, null);
                } else {
                    isZan = true;
                    Drawable drawable = getResources().getDrawable(R.mipmap.ico_dl_dz);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvLike.setCompoundDrawables(null, drawable, null, null);
                }
                dianzanReq();
                tvLike.startAnimation(AnimationUtils.loadAnimation(this, R.anim.dianzan_anim));
            }
        }
    }

    //加载更多
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onLoadMoreRequested() {
        // Example: page_num "1" and pages "3" give nowPage 1 and maxPage 3, so page "2" is
        // requested and call appends it.
        int nowPage = Utils.StringToNumber(postResp.getRec().getPage_num(), 1.0).intValue();
        int maxPage = Utils.StringToNumber(postResp.getRec().getPages(), 1.0).intValue();

        // On the last page, load-more is ended without sending another request.
        if (nowPage >= maxPage) {
            mCommentAdapter.loadMoreEnd();
        } else {
            mData.setPage_num(String.valueOf(++nowPage));
            PostListReq();
        }
    }

    //软键盘弹起和隐藏监听
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // With keyHeight 640, a bottom falling from 1800 to 1000 (800 pixels) counts as the
        // keyboard opening; a zero bottom, as on a first layout, is ignored.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {//软键盘弹起
            layoutWInput.setVisibility(View.VISIBLE);
            layoutClickPost.setVisibility(View.GONE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {//软键盘隐藏
            layoutWInput.setVisibility(View.GONE);
            layoutClickPost.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        // A pending refresh flag from BottomSheetFragment is consumed here; autoRefresh triggers
        // the refresh listener, which reloads from page 1.
        if (BottomSheetFragment.isRefresh) {
            refreshLayout.autoRefresh();
            BottomSheetFragment.isRefresh = false;
        }
        // The layout listener is registered from onResume, so keyboard tracking starts once the
        // screen is resumed.
        activityRootView.addOnLayoutChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so the analytics page span covers the time the screen
        // is in the foreground.
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    /**
     * Keeps the send button in step with the comment field.
     */
    class mputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Send is enabled only while the field holds text, so the button cannot send an empty
            // comment.
            if (s.length() > 0) {
                btnSend.setEnabled(true);
            } else {
                btnSend.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
