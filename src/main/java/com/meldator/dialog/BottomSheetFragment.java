/*
 * Shows one forum comment with its replies in an expanded bottom sheet, and lets the user post a
 * reply to it. onCreateDialog builds the views, wires the tap listeners and sends the first
 * "forum/usrComInfo" page request. ProcessManager delivers each response to onDone, which stores
 * it in a field and posts a message to mHandler, where all view updates happen. Reply taps set the
 * static repNo target. Sending posts "forum/reportCom" with the URL-encoded text. On success the
 * new reply is inserted at the top, and the post details screen is told to refresh. Load-more
 * reuses the shared mData with a higher page number.
 */
package com.meldator.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.powerfulrecyclerview.PowerfulRecyclerView;
import com.cloudfin.common.server.ProcessListener;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.LoginActivity;
import com.meldator.activity.post.PostDetailsActivity;
import com.meldator.adapter.MoreCommertsAdapter;
import com.meldator.bean.req.PingLunData;
import com.meldator.bean.req.PostData;
import com.meldator.bean.resp.PostResp;
import com.meldator.bean.resp.ReplyPl;
import com.meldator.bean.vo.PostRec;
import com.meldator.listener.ButtonSaveInterface;
import com.meldator.listener.OnItemRecyClickListener;
import com.meldator.loadmore.CustomLoadMoreView;
import com.meldator.utils.Constants;
import com.meldator.utils.Utilst;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class BottomSheetFragment extends BottomSheetDialogFragment implements
        View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, ProcessListener {

    /**
     * Taken from the sheet container in onCreateDialog, so onStart depends on onCreateDialog
     * having run first, as the dialog fragment lifecycle ensures.
     */
    private BottomSheetBehavior mBehavior;
    private EditText etInput;
    private Button btnSEnd;
    private View layoutPl;
    private TextView tvDNmae, tvFloor, tvTime, tvContent;
    private ImageView roundRectImageView;
    /**
     * Read by PostListReq as reply_inf_id for every page request. Being static, a second
     * getInstance call changes it for any instance still open.
     */
    private static String mId;
    private Activity mContext = null;
    /**
     * Set to true after a successful reply so other screens can see that a reload is due; nothing
     * in this class sets it back to false.
     */
    public static boolean isRefresh = false;
    /**
     * One request object reused for every list request, so a page_num set by onLoadMoreRequested
     * stays in place for later PostListReq calls.
     */
    private PostData mData = new PostData();
    /**
     * Latest list response, null until the first successful load. onClick checks it before
     * sending, and onLoadMoreRequested reads its page counters.
     */
    private PostResp postResp;
    /**
     * Number of the person being replied to. The empty string means the reply goes to the main
     * comment, which is what getInstance and a tap on layoutPl set.
     */
    private static String repNo = "";
    private static String flNum;

    private PowerfulRecyclerView mRecyclerView = null;
    private MoreCommertsAdapter mDataAdapter = null;
    /**
     * Handed to the adapter at construction; the success branch of mHandler appends each loaded
     * page to it and then notifies the adapter.
     */
    private List<PostRec> postList = new ArrayList<>();

    /**
     * The id and floor go into static fields rather than a Bundle, so every instance sees the values
     * from the most recent call.
     */
    public static BottomSheetFragment getInstance(Activity context, String id, String Floor_num) {
        mId = id;
        flNum = Floor_num;
        repNo = "";
        BottomSheetFragment f = new BottomSheetFragment();
        f.mContext = context;
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // mContext is null when the fragment was created without getInstance, so the hosting
        // activity is used instead.
        if (mContext == null) {
            mContext = getActivity();
        }
        View view = View.inflate(getContext(), R.layout.sxp_bottom, null);
        dialog.setContentView(view);
        // Clears the sheet container's default background so only the inflated layout's own
        // background shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // After setContentView the inflated view's parent is the sheet container, which carries
        // the BottomSheetBehavior.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        mRecyclerView = view.findViewById(R.id.list);
        etInput = view.findViewById(R.id.etInputMsg);
        btnSEnd = view.findViewById(R.id.btnSendOut);
        roundRectImageView = view.findViewById(R.id.roundRectImageView);
        tvDNmae = view.findViewById(R.id.tvDNmae);
        layoutPl = view.findViewById(R.id.layoutPl);
        tvFloor = view.findViewById(R.id.tvFloor);
        tvTime = view.findViewById(R.id.tvTime);
        tvContent = view.findViewById(R.id.tvContent);

        // Enables the send button only while the input holds at least one character.
        etInput.addTextChangedListener(new maxTitleLenth());
        btnSEnd.setOnClickListener(this);

        mDataAdapter = new MoreCommertsAdapter(R.layout.sxp_item_post_more, postList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mDataAdapter);
        // Pages are fetched through onLoadMoreRequested; the empty view is shown together with any
        // header.
        mDataAdapter.setLoadMoreView(new CustomLoadMoreView());
        mDataAdapter.setEnableLoadMore(true);
        mDataAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mDataAdapter.setEmptyView(R.layout.pager_no_emp);
        mDataAdapter.setHeaderAndEmpty(true);
        // Item点击事件
        mDataAdapter.setMoreNmListener(new OnItemRecyClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // A tap on a reply's author name makes that author (more_no) the reply target and
                // names them in the input hint.
                PostRec info = mDataAdapter.getItem(position);
                repNo = Utilst.getStringNull(info.getMore_no());
                etInput.setHint("回复" + info.getMore_nm() + "，最多200字");
                Utilst.closKey(mContext);
            }
        });
        // Item点击事件
        mDataAdapter.setRepNmListener(new ButtonSaveInterface() {
            @Override
            public void onclick(View view, int position) {
                PostRec info = mDataAdapter.getItem(position);
                // A tap on the replied-to name inside a row targets that person (replied_no)
                // instead of the row's author.
                repNo = Utilst.getStringNull(info.getReplied_no());
                etInput.setHint("回复" + info.getReplied_nm() + "，最多200字");
                Utilst.closKey(mContext);
            }
        });
        // Item点击事件
        mDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Tapping a whole row targets the row's author, as a name tap does; rapid repeat
                // taps are dropped by the fast-click check.
                if (!Utils.isFastClick()) {
                    if (postList != null && postList.size() > 0) {
                        PostRec item = postList.get(position);
                        repNo = item.getMore_no();
                        etInput.setHint("回复" + item.getMore_nm() + "，最多200字");
                        Utilst.closKey(mContext);
                    }
                }
            }
        });
        // Tapping the main comment header clears repNo, so the next reply goes to the comment
        // itself rather than to a reply.
        layoutPl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!Utils.isFastClick()) {
                    repNo = "";
                    etInput.setHint("回复" + tvDNmae.getText().toString() + "，最多200字");
                    Utilst.closKey(mContext);
                }
            }
        });


        // First list request, sent while the dialog is built. mData has no page_num set here for a
        // new instance.
        PostListReq();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens the sheet fully instead of stopping at the peek height.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    class maxTitleLenth implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                btnSEnd.setEnabled(true);
            } else {
                btnSEnd.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Requests one page of replies for the comment mId, with the paging state kept in mData; the
     * answer comes back through onDone.
     */
    private void PostListReq() {
        mData.setReply_inf_id(mId);
        BaseReq baseReq = new BaseReq("forum/usrComInfo", mData);
        ProcessManager.getInstance().addProcess(mContext, baseReq, this);
    }

    /**
     * Created on the thread that builds the fragment, so onDone can be called from any thread
     * while the views are only touched here.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == Constants.WHAT_CALL_SUCCESS) {
                etInput.setHint("回复" + postResp.getReply_nm() + "，最多200字");
        /*      判断是否加载更多 */
                if (TextUtils.equals(postResp.getRec().getPage_num(), postResp.getRec().getPages())) {
                    mDataAdapter.loadMoreEnd();
                } else {
                    mDataAdapter.loadMoreComplete();
                }
                // Appends rather than replaces, so the loaded pages pile up in the order they
                // arrive.
                postList.addAll(postResp.getRec().getList());
                mDataAdapter.notifyDataSetChanged();
                tvDNmae.setText(Utilst.getStringNull(postResp.getReply_nm()));
                tvFloor.setText(Utilst.getStringNull(flNum) + "楼");
                tvTime.setText(postResp.getReply_time());
                try {
                    // The comment text arrives URL-encoded and is decoded as UTF-8. If decoding
                    // fails, the view keeps its previous text.
                    tvContent.setText(URLDecoder.decode(postResp.getReply_inf(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Loads the author photo center-cropped, or the error icon if loading fails.
                // setResource wraps the bitmap in a circular drawable before setting it on the
                // view.
                Glide.with(mContext).load(postResp.getReply_pho_pic()).asBitmap().centerCrop()
                        .error(R.mipmap.ico_wsm).into(new BitmapImageViewTarget(roundRectImageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        roundRectImageView.setImageDrawable(circularBitmapDrawable);
                    }
                });

            } else if (msg.what == Constants.WHAT_SUCCESS) {
                // Clearing the input also disables the send button through the text watcher.
                etInput.setText("");
                // Builds a list row from the reply response so the new reply shows without
                // reloading the list.
                PostRec info = new PostRec();
                info.setMore_nm(mReslyPl.getReply_nm());
                info.setFloor_num(mReslyPl.getFloor_num());
                info.setMore_inf(mReslyPl.getReply_inf());
                info.setMore_time(mReslyPl.getReply_time());
                info.setReplied_nm(mReslyPl.getReplied_nm());
                info.setReplied_no(mReslyPl.getReplied_no());
                info.setMore_no(mReslyPl.getMore_no());
                info.setMore_nm(mReslyPl.getMore_nm());
                // The new reply goes in at position 0, so it appears above the loaded ones.
                mDataAdapter.getData().add(0, info);
                mDataAdapter.notifyItemInserted(0);
                if (mDataAdapter.getData().size() != 0) {
                    // Rebinds rows whose positions shifted. With 5 items this covers positions 0
                    // to 4.
                    mDataAdapter.notifyItemRangeChanged(0, mDataAdapter.getData().size(), "jdsjlzx");
                }
                // Asks the post details screen to refresh through its static refresh layout, so
                // that screen must be open behind this sheet.
                PostDetailsActivity.refreshLayout.autoRefresh();
                isRefresh = true;
                Utilst.closKey(mContext);
            } else if (msg.what == Constants.WHAT_FILL) {
                Toast.makeText(mContext, "发送失败，请稍后再试", Toast.LENGTH_LONG).show();
            }

            return true;
        }
    });


    /**
     * Sends a reply to comment id, aimed at repNo. The text is URL-encoded as UTF-8, so "a b" is
     * sent as "a+b". The result comes back in onDone under the key "forum/reportCom".
     */
    private void sendPingLunReq(String id) {
        PingLunData pData = new PingLunData();
        pData.setInfed_id(id);
        pData.setReplied_no(repNo);
        try {
            pData.setCom_inf(URLEncoder.encode(etInput.getText().toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BaseReq baseReq = new BaseReq("forum/reportCom", pData);
        ProcessManager.getInstance().addProcess(mContext, baseReq, this);
    }

    /**
     * Written in onDone and read by the WHAT_SUCCESS branch of mHandler to build the new row.
     */
    private ReplyPl mReslyPl;

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("forum/usrComInfo".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                postResp = (PostResp) responseBean;
                mHandler.sendEmptyMessage(Constants.WHAT_CALL_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(Constants.WHAT_CALL_FILL);
            }
        } else if ("forum/reportCom".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mReslyPl = (ReplyPl) responseBean;
                mHandler.sendEmptyMessage(Constants.WHAT_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(Constants.WHAT_FILL);
            }
        }
        return true;
    }


    @Override
    public void onClick(View view) {
        if (!Utils.isFastClick()) {
            if (view == btnSEnd) {
                // A logged-out user is sent to the login screen with request code 1, and nothing
                // is sent.
                if (!Global.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, 1);
                    return;
                } else if (!TextUtils.isEmpty(etInput.getText().toString()) && postResp != null) {
                    sendPingLunReq(postResp.getReply_inf_id());
                }
            }
        }


    }


    @Override
    public void onLoadMoreRequested() {
        // Both counters fall back to 1 if they can't be parsed. For example, page_num "2" and
        // pages "5" request page 3, while "5" and "5" end loading.
        int nowPage = Utils.StringToNumber(postResp.getRec().getPage_num(), 1.0).intValue();
        int maxPage = Utils.StringToNumber(postResp.getRec().getPages(), 1.0).intValue();
        if (nowPage >= maxPage) {
            mDataAdapter.loadMoreEnd();
        } else {
            mData.setPage_num(String.valueOf(++nowPage));
            PostListReq();
        }
    }
}
