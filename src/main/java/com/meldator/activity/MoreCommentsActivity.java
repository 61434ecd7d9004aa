/*
 * Shows one reply of a post as a header above a pull-to-refresh list of the replies made to it,
 * and lets the user send a new reply. A refresh clears the rows and requests page 1 with the
 * "PTS1000035.dow" key; load-more asks for the next page until the last response's page number
 * reaches its page count. The reply id comes from the intent extra under KEY_REPLY_INF_ID, and the
 * floor label from KEY_F. onDone stores each successful response and passes a what code to call
 * through runCallFunctionInHandler; call then fills the header, appends rows, or puts a just-sent
 * reply at the top. strMsg holds the prefix added to each sent text and changes when the user taps
 * a row or the header.
 */
package com.meldator.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.adapter.MoreCommertsAdapter;
import com.meldator.bean.req.PingLunData;
import com.meldator.bean.req.PostData;
import com.meldator.bean.resp.PostResp;
import com.meldator.bean.resp.ReplyPl;
import com.meldator.bean.vo.PostRec;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/*
 * 更多评论
 */
public class MoreCommentsActivity extends BaseActivity {

    /**
     * Passed to refreshComplete after every list response, whether it succeeded or failed.
     */
    private static final int REQUEST_COUNT = 10;

    /**
     * One request body reused for every list request: refresh and load-more change page_num, and
     * PostListReq sets the reply id again each time.
     */
    private PostData mData = new PostData();
    private LRecyclerView mRecyclerView = null;
    private MoreCommertsAdapter mDataAdapter = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    private EditText etInput;
    private Button btnSEnd;
    private ImageView roundRectImageView;
    private TextView tvDNmae, tvFloor, tvTime, tvContent;
    /**
     * Last successful list response, or null until one arrives; load-more paging, the header and
     * the send button all read it.
     */
    private PostResp postResp;
    /**
     * Last successful send response, read by call when it gets WHAT_SUCCESS.
     */
    private ReplyPl mReslyPl;
    private View layoutPl;
    public static String KEY_REPLY_INF_ID = "id";
    public static String KEY_F = "f";
    /**
     * Static, so its value outlives this screen; set to true after each successful send.
     */
    public static boolean isRefresh = false;
    /**
     * Prefix put before the typed text on send: a plain colon when replying to the header, or "
     * 回复<name>：" after a row is tapped.
     */
    private String strMsg = "：";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_more_comments);
        // The same KEY_F extra is shown again as the floor label in the header by upUI.
        setTitle(getIntent().getStringExtra(KEY_F));
    }

    @Override
    public void findViews() {
        mRecyclerView = (LRecyclerView) findViewById(R.id.list);
        etInput = (EditText) findViewById(R.id.etInput);
        btnSEnd = (Button) findViewById(R.id.btnSend);
    }

    @Override
    public void addAction() {
        // The watcher only turns the send button on while the input has text and off when it is
        // empty.
        etInput.addTextChangedListener(new maxTitleLenth());
        btnSEnd.setOnClickListener(this);

        // The adapter starts with no rows; they come only from addData and from the insert after a
        // send.
        mDataAdapter = new MoreCommertsAdapter(R.layout.sxp_item_post_more, null);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        mRecyclerView.setLoadingMoreProgressStyle(22);
        // Must run after mLRecyclerViewAdapter is created, because the header is added to that
        // adapter.
        addHeaderView();

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the rows and resetting to page 1 before the request makes the new
                // response replace the list instead of adding to it.
                mDataAdapter.getData().clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                mData.setPage_num("1");
                PostListReq();
            }
        });

        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No page numbers are known before the first response, so the current request body
                // is sent again.
                if (postResp == null) {
                    PostListReq();
                    return;
                }
                // For example page_num "2" of pages "3" gives 2 < 3, so page 3 is requested; "3"
                // of "3" marks the list as having no more.
                int nowPage = Utils.StringToNumber(postResp.getRec().getPage_num(), 1D).intValue();
                int maxPage = Utils.StringToNumber(postResp.getRec().getPages(), 1D).intValue();

                if (nowPage >= maxPage) {
                    mRecyclerView.setNoMore(true);
                } else {
                    mData.setPage_num(String.valueOf(++nowPage));
                    PostListReq();
                }
            }
        });

        mRecyclerView.setHeaderViewColor(R.color.colorAccent, R.color.colorPrimaryDark, android.R.color.white);
        mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.colorPrimaryDark, android.R.color.white);
        mRecyclerView.setFooterViewHint("拼命加载中", "-End-", "网络不给力啊，点击再试一次吧");
        // Starts the first load through the refresh listener above.
        mRecyclerView.refresh();

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only positions inside the data list are handled, so a tap past the last row does
                // nothing.
                if (mDataAdapter.getData().size() > position) {
                    PostRec item = mDataAdapter.getData().get(position);
                    etInput.setHint("回复" + item.getMore_nm() + "，最多200字");
                    // After a row tap the next send is addressed to that row's author through this
                    // prefix.
                    strMsg = " 回复" + item.getMore_nm() + "：";
                    requestFocus(etInput);
                }
            }
        });
    }

    //给RecyclerView添加HeaderView
    private void addHeaderView() {
        //add a HeaderView
        View header = LayoutInflater.from(this).inflate(R.layout.sxp_post_f_head_view, (ViewGroup) findViewById(android.R.id.content), false);
        // The header is added before its views are looked up. layoutPl stays disabled until call
        // enables it after a list response, because its click handler reads postResp.
        mLRecyclerViewAdapter.addHeaderView(header);

        layoutPl = header.findViewById(R.id.layoutPl);
        roundRectImageView = (ImageView) header.findViewById(R.id.roundRectImageView);
        tvDNmae = (TextView) header.findViewById(R.id.tvDNmae);
        tvFloor = (TextView) header.findViewById(R.id.tvFloor);
        tvTime = (TextView) header.findViewById(R.id.tvTime);
        tvContent = (TextView) header.findViewById(R.id.tvContent);
        roundRectImageView = (ImageView) header.findViewById(R.id.roundRectImageView);

        layoutPl.setOnClickListener(this);
        layoutPl.setEnabled(false);
    }

    /**
     * Makes the field focusable, gives it focus and asks the input method manager to show the
     * keyboard for it.
     */
    private void requestFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }


    private void PostListReq() {
        // The reply id is read from the intent again on every request, so it is always the one
        // this screen opened with.
        mData.setReply_inf_id(getIntent().getStringExtra(KEY_REPLY_INF_ID));
        BaseReq baseReq = new BaseReq("PTS1000035.dow", mData);
        baseReq.setWaitTime(1000);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }


    /**
     * Shows the small loading view, which clossAllLayout in call closes. The content is strMsg
     * plus the text, so prefix " 回复A：" and text "ok" send " 回复A：ok".
     */
    private void sendPingLunReq(String id) {
        showLoadSmall();
        PingLunData pData = new PingLunData();
        pData.setInfed_id(id);
        pData.setCom_inf(strMsg + etInput.getText().toString());

        BaseReq baseReq = new BaseReq("PTS1000036.dow", pData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }


    @Override
    public boolean onDone(BaseResp responseBean) {
        // Responses are sorted by request key, and each successful one is cast to the response
        // type for that key.
        if ("PTS1000036.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mReslyPl = (ReplyPl) responseBean;
                runCallFunctionInHandler(Constants.WHAT_SUCCESS, mReslyPl);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FILL, responseBean.getMSG_DAT());
            }
        } else if ("PTS1000035.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                postResp = (PostResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS, postResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, responseBean.getMSG_DAT());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {


        // After a successful send the input is cleared and the reply is built from the send
        // response. It is inserted at row 0, so the newest reply shows first.
        if (id == Constants.WHAT_SUCCESS) {
            etInput.setText("");

            PostRec info = new PostRec();
            info.setMore_nm(mReslyPl.getReply_nm());
            info.setFloor_num(mReslyPl.getFloor_num());
            info.setMore_inf(mReslyPl.getReply_inf());
            info.setMore_time(mReslyPl.getReply_time());

            mDataAdapter.getData().add(0, info);
            mDataAdapter.notifyItemInserted(0);

            if (mDataAdapter.getData().size() != 0) {
                // After the insert the list holds at least one item. The range starts at 0 and
                // spans size rows, so 4 items rebind rows 0 to 3.
                mDataAdapter.notifyItemRangeChanged(0, mDataAdapter.getData().size(), "jdsjlzx");
            }
            isRefresh = true;
            // Closes the loading view that sendPingLunReq opened.
            clossAllLayout();
        } else if (id == Constants.WHAT_FILL) {
            // On a failed send the server's message is shown as a toast.
            showToastText(String.valueOf(args[0]));
            clossAllLayout();
        }

        if (id == Constants.WHAT_CALL_SUCCESS) {
            // The header is filled again from every list response, including load-more pages.
            upUI();

            // A null list is skipped. The rows are added after whatever the adapter holds, and a
            // refresh has already cleared it.
            if (postResp.getRec().getList() != null) {
                mDataAdapter.addData(postResp.getRec().getList());
            }
            mRecyclerView.refreshComplete(REQUEST_COUNT);
            layoutPl.setEnabled(true);
            clossAllLayout();

        } else if (id == Constants.WHAT_CALL_FILL) {
            this.showToastText(String.valueOf(args[0]));
            // refreshComplete also runs on failure, so the list leaves its refresh or loading
            // state.
            mRecyclerView.refreshComplete(REQUEST_COUNT);
        }
    }

    /**
     * Fills the header from the stored response: the content is URL-decoded as UTF-8, so "a%20b"
     * shows as "a b". UTF-8 is always supported in Java, so the catch is not expected to run.
     * Glide center-crops the avatar and draws it as a circle, and shows pic_doctor if loading
     * fails.
     */
    private void upUI() {
        tvDNmae.setText(postResp.getReply_nm());
        tvFloor.setText(getIntent().getStringExtra(KEY_F));
        tvTime.setText(postResp.getReply_time());

        try {
            tvContent.setText(URLDecoder.decode(postResp.getReply_inf(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Glide.with(this).load(postResp.getReply_pho_pic()).asBitmap().centerCrop().error(R.mipmap.pic_doctor).into(new BitmapImageViewTarget(roundRectImageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                roundRectImageView.setImageDrawable(circularBitmapDrawable);
            }
        });

        // Sets the default hint for replying to the header's author; a row tap changes it.
        etInput.setHint("回复" + postResp.getReply_nm() + "，最多200字");
    }


    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped before any branch runs.
        if (Utils.isFastClick()) {
            return;
        }
        if (v == btnSEnd) {
            // 提交评论
            if (TextUtils.isEmpty(etInput.getText().toString()) || postResp == null)
                return;

            // The id sent is the reply id from the list response, not the intent extra. The check
            // above stops the send when there is no text or no response yet.
            sendPingLunReq(postResp.getReply_inf_id());
        } else if (v == layoutPl) {
            // A header tap resets the prefix to a plain colon, so the next send goes to the
            // header's author.
            etInput.setHint("回复" + postResp.getReply_nm() + "，最多200字");
            strMsg = "：";
            requestFocus(etInput);
        }
    }


    /**
     * Sets no length limit; it only turns the send button on or off by whether the text is empty.
     */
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
}
