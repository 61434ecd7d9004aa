/*
 * Runs a booking screen with a horizontal strip of dates and, below it, a paged vertical list for
 * the selected date. onCreate calls GetDate (PTS1000030.dow). Its response fills the date strip,
 * checks the first date and requests that date's list (PTS1000031.dow). Tapping a list entry
 * either opens a detail screen or requests slots (PTS1000023.dow) and shows them in a bottom
 * dialog. Tapping a slot requires login, then opens the pay screen. Every response goes through
 * onDone, which stores it and posts an id to call, where the views are updated.
 */
package com.meldator.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.adapter.MyhcDialogAdapter;
import com.meldator.adapter.YyghDateAdapter;
import com.meldator.adapter.YyghDateAdapterr;
import com.meldator.bean.req.AnlieListData;
import com.meldator.bean.req.GygInfoData;
import com.meldator.bean.resp.DateTimeResp;
import com.meldator.bean.resp.MyhcYyghListResp;
import com.meldator.bean.resp.MyhuiListResp;
import com.meldator.bean.vo.DateTimeInfo;
import com.meldator.bean.vo.MyhcListInfo;
import com.meldator.bean.vo.MyhcYyghListInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.Constants;
import com.meldator.loadmore.RecycleLoadMore;
import com.meldator.utils.SpaceItemDecoration;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Implements onItemClickListener itself so the slot dialog's adapter can report taps back to
 * onItemOlick below.
 */
public class YyghActivity extends BaseActivity implements onItemClickListener {

    private YyghDateAdapter yyghDateAdapter;
    /**
     * Intent extra read on every request: sent as TM_ID for the date and list requests, and as the
     * hospital id for the slot request.
     */
    public static String KEY_TMID = "tmid";

    private SmartRefreshLayout refreshLayout;
    private RecyclerView hRecyclerView;
    private YyghDateAdapterr mAdapter;

    /**
     * Latest list page received; load-more reads its page_num and pages to decide whether another
     * page exists.
     */
    private MyhuiListResp myhuiListResp;

    private UltimateRecyclerView mRecyclerView;

    private RecycleLoadMore mRecycleLoadMore;
    private Dialog mDialog;
    private MyhcDialogAdapter myhcDialogAdapter;
    /**
     * Remembers the tapped slot so the same slot can be opened after the login screen returns.
     */
    private int mPosition;
    /**
     * Date response whose rec list is also the date strip's data, so its checked flags are changed
     * in place and then shown with notifyDataSetChanged.
     */
    private DateTimeResp mResp;

    private MyhcYyghListResp mListResp;
    /**
     * Date of the list currently shown; load-more and the slot request reuse it.
     */
    String time;

    /**
     * Position of the selected date; pull-to-refresh requests this date again.
     */
    private int index = 0;
    /**
     * Shared list request object, so its PAG_NO carries over between first-page and load-more
     * requests.
     */
    GygInfoData mData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_yygh);
        showLoadFull();

        // mData must exist before the date response arrives, because that response leads to
        // selectDateList, which writes into it.
        mData = new GygInfoData();
        GetDate();
    }


    @Override
    public void findViews() {
        hRecyclerView = (RecyclerView) findViewById(R.id.horiz_recyclerView);
        refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.refreshLayout);
        mRecyclerView = (UltimateRecyclerView) this.findViewById(R.id.ultimateRecyclerView);
    }

    @Override
    public void addAction() {
        refreshLayout.setEnableLoadmore(false);
        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hRecyclerView.setLayoutManager(linearManager);
        mAdapter = new YyghDateAdapterr();
        hRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                DateTimeInfo info = mAdapter.getItem(position);
                time = info.getREG_DATE();
                index = position;
                // Only the tapped date stays checked; every other entry is cleared.
                for (int i = 0; i < mResp.getRec().size(); i++) {
                    if (i == position) {
                        mResp.getRec().get(i).setChecked(true);
                    } else {
                        mResp.getRec().get(i).setChecked(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                // Page "1" gives selectDateList a wait time of 0, and the response then replaces
                // the list instead of appending to it.
                mData.setPAG_NO("1");
                selectDateList(info.getREG_DATE());
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Before the date response arrives, mResp is null and a refresh sends no request.
                if (mResp != null && mResp.getRec() != null) {
                    mResp.getRec().get(index).setChecked(true);
                    mData.setPAG_NO("1");
                    selectDateList(mResp.getRec().get(index).getREG_DATE());
                    time = mResp.getRec().get(index).getREG_DATE();
                }
            }
        });

        setAdapter();
    }

    private void setAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.sxp_margin_middle);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        enableEmptyView();
        enableLoadMore();
        //设置 Adapter
        yyghDateAdapter = new YyghDateAdapter(YyghActivity.this);
        yyghDateAdapter.enabled_custom_load_more_view = true;
        mRecyclerView.setAdapter(yyghDateAdapter);
        yyghDateAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                MyhcListInfo info = yyghDateAdapter.getItem(position);
                // mblFlg stays 0 here, so each mblFlg term below is true. An empty reg_num, a
                // reg_sts of 2, or reg_sts 0 with reg_num above 0 and surplus_num at most 0 goes
                // to details. Example: "0", "5", "0" opens details, while "0", "5", "3" requests
                // slots. Non-numeric text makes Integer.parseInt throw.
                int mblFlg = 0;
                int regSts = 0;
                int regNum = 0;
                int surplusNum = 0;
                if (!TextUtils.isEmpty(info.getReg_sts())) {
                    regSts = Integer.parseInt(info.getReg_sts());
                }
                if (!TextUtils.isEmpty(info.getReg_num())) {
                    regNum = Integer.parseInt(info.getReg_num());
                }
                if (!TextUtils.isEmpty(info.getSurplus_num())) {
                    surplusNum = Integer.parseInt(info.getSurplus_num());
                }
                // No bookable slots: open the doctor's details; otherwise load the slots for the chosen date
                if ((mblFlg == 0 && TextUtils.isEmpty(info.getReg_num())) || regSts == 2
                        || ((regSts == 0 && regNum > 0) && (surplusNum <= 0 && mblFlg == 0))) {
                    Intent intent = new Intent(getApplicationContext(), MyhcListInfoActivity.class);
                    intent.putExtra(MyhcListInfoActivity.KEY_DOC_NO, info.getDoc_no());
                    startActivity(intent);
                } else {
                    // The slot request uses the list's current date in time, not a date from the
                    // tapped entry.
                    SelectAnlieListResp(info.getDoc_no(), getIntent().getStringExtra(KEY_TMID), time);
                }
            }
        });
    }

    private void enableEmptyView() {
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        TextView view = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tvError);
    }

    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(this);
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // With nothing loaded there is no page to follow. Otherwise page_num and pages are
                // parsed with 1d passed as the default. Example: page_num "2" of pages "3"
                // requests page 3, while "3" of "3" ends loading.
                if (yyghDateAdapter.isEmpty()) {
                    mRecycleLoadMore.done();
                } else {
                    int nowPage = Utils.StringToNumber(myhuiListResp.getPage_num(), 1d).intValue();
                    int maxPage = Utils.StringToNumber(myhuiListResp.getPages(), 1d).intValue();
                    if (nowPage >= maxPage) {
                        mRecycleLoadMore.noMore();
                    } else {
                        // PAG_NO is advanced before the request, so WHAT_FILL can tell a first
                        // page from a later one by reading mData.
                        mData.setPAG_NO(String.valueOf(nowPage + 1));
                        mRecycleLoadMore.startLoad();
                        selectDateList(time);
                    }
                }
            }
        });
    }

    private void SelectAnlieListResp(String no, String HosID, String date) {
        showLoadSmall();
        AnlieListData mListData = new AnlieListData();
        mListData.setDoc_no(no);
        mListData.setHos_id(HosID);
        mListData.setReg_date(date);
        // The key string given to BaseReq is what onDone later matches with getKey to choose a
        // branch.
        BaseReq baseReq = new BaseReq("PTS1000023.dow", mListData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    private void GetDate() {
        showLoadSmall();
        // A local GygInfoData hides the field, so the date request leaves the list's paging state
        // untouched.
        GygInfoData mData = new GygInfoData();
        mData.setTM_ID(getIntent().getStringExtra(KEY_TMID));
        BaseReq baseReq = new BaseReq("PTS1000030.dow", mData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }

    private void selectDateList(String date) {
        showLoadSmall();
        mData.setTM_ID(getIntent().getStringExtra(KEY_TMID));
        mData.setREG_DATE(date);
        BaseReq baseReq = new BaseReq("PTS1000031.dow", mData);
        // Only later pages get a 2000L wait time; the first page is sent with 0.
        baseReq.setWaitTime(mData.getPAG_NO().equals("1") ? 0L : 2000L);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("PTS1000030.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (DateTimeResp) responseBean;
                if (mResp.getRec() != null && !mResp.getRec().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS);
                } else {
                    // An empty date list posts WHAT_FILL, the list's failure id, so it clears the
                    // list on page 1 and shows the message.
                    runCallFunctionInHandler(Constants.WHAT_FILL, "暂无数据");

                }
            } else {
                // A failed date request only shows the server message through WHAT_CALL_FILL.
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, responseBean.getMSG_DAT());
            }
        } else if ("PTS1000031.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                myhuiListResp = (MyhuiListResp) responseBean;
                if (myhuiListResp.getList() != null && !myhuiListResp.getList().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_SUCCESS);
                } else {
                    runCallFunctionInHandler(Constants.WHAT_FILL,"暂无数据");
                }
            } else {
                runCallFunctionInHandler(Constants.WHAT_FILL, responseBean.getMSG_DAT());
            }
        } else if ("PTS1000023.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                // Kept for showDialog, which reads its REG_DATE and REC.
                mListResp = (MyhcYyghListResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_MSG_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_MSG_FILL, responseBean.getMSG_DAT());
            }
        }
        // Whatever the branch, the parent's result is returned.
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        // Three separate if-chains each check id, so one call handles one group, and
        // clossAllLayout runs at the end whatever the id.
        if (id == Constants.WHAT_CALL_SUCCESS) {
            mAdapter.setData(mResp.getRec());
            if (mResp.getRec() != null) {
                // Only index 0 acts, so the first date is checked and its list is requested, and
                // time is set to that date.
                for (int i = 0; i < mResp.getRec().size(); i++) {
                    if (i == 0) {
                        showLoadSmall();
                        mResp.getRec().get(i).setChecked(true);
                        selectDateList(mResp.getRec().get(i).getREG_DATE());
                        time = mResp.getRec().get(i).getREG_DATE();
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        } else if (id == Constants.WHAT_CALL_FILL) {
            showToastText(String.valueOf(args[0]));
        }

        if (id == Constants.WHAT_SUCCESS) {
            refreshLayout.finishRefresh();
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();

            // Page "1" replaces the list and scrolls to the top; any other page is appended.
            if (myhuiListResp.getPage_num().equals("1")) {
                yyghDateAdapter.setData(myhuiListResp.getList());
                mRecyclerView.scrollVerticallyToPosition(0);
            } else {
                yyghDateAdapter.insert(myhuiListResp.getList());
            }
            if (mAdapter.isEmpty()) {
                mRecyclerView.showEmptyView();

            } else {
                // Exact string equality marks the last page, for example page_num "3" with pages
                // "3".
                if (myhuiListResp.getPage_num().equals(myhuiListResp.getPages())) {
                    mRecycleLoadMore.noMore();
                }
            }
            clossAllLayout();
        } else if (id == Constants.WHAT_FILL) {
            refreshLayout.finishRefresh();
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // Only a failed first page clears the list; a failed later page keeps the items
            // already loaded.
            if ("1".equals(mData.getPAG_NO())) {
                yyghDateAdapter.setData(new ArrayList<MyhcListInfo>());
                mRecyclerView.showEmptyView();
            }
            showToastText(String.valueOf(args[0]));
        }

        if (id == Constants.WHAT_CALL_MSG_SUCCESS) {
            showDialog();
            clossAllLayout();
        } else if (id == Constants.WHAT_CALL_MSG_FILL) {
            showToastText(String.valueOf(args[0]));
            clossAllLayout();
        }
        clossAllLayout();
    }

    private void showDialog() {

        // A new dialog is built for each slot response. The local mRecyclerView hides the field of
        // the same name.
        mDialog = new Dialog(this, R.style.position_dialog_theme);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_list, null);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        TextView tvClose = (TextView) view.findViewById(R.id.tvClose);
        TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
        // The slot date is shown through Utils.changeDate using the year-month-day pattern given
        // here.
        tvDate.setText(Utils.changeDate(mListResp.getREG_DATE(), "yyyy年MM月dd日"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Passing this as listener routes slot taps to onItemOlick in this activity.
        myhcDialogAdapter = new MyhcDialogAdapter(getApplicationContext(), this);
        mRecyclerView.setAdapter(myhcDialogAdapter);
        myhcDialogAdapter.refreshDatas(mListResp.getREC());

        mDialog.setCanceledOnTouchOutside(true);
        // The content view is set after show. The window is then sized to full display width and
        // half its height, anchored to the bottom.
        mDialog.show();
        mDialog.setContentView(view);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        lp.width = d.getWidth();
        lp.height = d.getHeight() / 2;
        lp.gravity = Gravity.BOTTOM;
        mDialog.getWindow().setAttributes(lp);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mDialog.cancel();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void onItemOlick(int position) {
        mPosition = position;
        // Without login, the login screen opens with request code 1, and onActivityResult resumes
        // with mPosition.
        if (!Global.getInstance().isLogin()) {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            startActivityForResult(intent, 1);
        } else {
            goActivity(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println(requestCode + "--------cccc-登录实名------------" + resultCode);
        // Only resultCode is checked, so any screen returning LOGIN_RESULT_OK continues to
        // goActivity.
        if (resultCode == Constants.LOGIN_RESULT_OK) {
            mDialog.dismiss();
            goActivity(mPosition);
        }
    }

    private void goActivity(int position) {
        MyhcYyghListInfo info = myhcDialogAdapter.getItem(position);
        // Only the exact string "0" counts as full. Any other value, even non-numeric text, goes
        // on to the pay screen.
        if (info.getSurplus_num().equals("0")) {
            showToastText("已满");
        } else {
            mDialog.dismiss();
            Intent intent = new Intent(getApplicationContext(), MyhcPayActivity.class);
            // The pay screen gets the slot's reg_no under KEY_RegNo.
            intent.putExtra(MyhcPayActivity.KEY_RegNo, info.getReg_no());
            intent.putExtra("0", "1");
            startActivity(intent);
        }
    }

}
