/*
 * Loads the duty-roster dates for the team id in YgXqActivity.tmId, shows them in a horizontal
 * list, selects the first date and requests that date's doctor list, which is paged through a
 * load-more footer. Tapping a doctor either opens MyhcListInfoActivity or requests that doctor's
 * registration slots, which appear in a bottom dialog; tapping a slot checks login and then opens
 * MyhcPayActivity. Each request goes through ProcessManager, and onDone tells the responses apart
 * by request key, stores them in fields and passes an id to runCallFunctionInHandler; call handles
 * those same ids. The fields mData, time, mResp, myhuiListResp and mListResp carry state between
 * these steps.
 */
package com.meldator.fragment.yg;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.LoginActivity;
import com.meldator.activity.MyhcListInfoActivity;
import com.meldator.activity.MyhcPayActivity;
import com.meldator.activity.YgXqActivity;
import com.meldator.adapter.MyhcDialogAdapter;
import com.meldator.adapter.YyghDateAdapter;
import com.meldator.adapter.YyghDateAdapterr;
import com.meldator.bean.req.AnlieListData;
import com.meldator.bean.req.GygInfoData;
import com.meldator.bean.resp.DateTimeResp;
import com.meldator.bean.resp.DoctorResp;
import com.meldator.bean.resp.MyhcYyghListResp;
import com.meldator.bean.vo.DateTimeInfo;
import com.meldator.bean.vo.MyhcListInfo;
import com.meldator.bean.vo.MyhcYyghListInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.listener.onItemClickListener;
import com.meldator.loadmore.RecycleLoadMore;
import com.meldator.utils.Constants;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

    /**
     * 定点管辖   预约挂号
     */
public class YgYyghFrament extends BaseFragment implements onItemClickListener {

    /**
     * Slot dialog, rebuilt on every showDialog call; onActivityResult and goActivity dismiss
     * whichever instance was built last.
     */
    private Dialog mDialog;
    /**
     * Latest doctor-list page; its page_num and pages strings drive both load-more and the noMore
     * check in call.
     */
    private DoctorResp myhuiListResp;
    private YyghDateAdapter yyghDateAdapter;
    private RecyclerView hRecyclerView;
    private UltimateRecyclerView mRecyclerView;
    private RecycleLoadMore mRecycleLoadMore;
    /**
     * Roster response whose rec list is handed to mAdapter, so the checked flags set on its items
     * show up in the date list.
     */
    private DateTimeResp mResp;
    private YyghDateAdapterr mAdapter;
    /**
     * Request body reused across doctor-list requests: a date tap sets page_num to "1", load-more
     * raises it, and selectDateList sets tm_id and the date.
     */
    GygInfoData mData;
    /**
     * Currently selected roster date, reused by load-more and by the slot query.
     */
    String time;

    private ImageView iconError;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_yg_yygh);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before the roster request, because its response leads to selectDateList, which
        // writes into this object.
        mData = new GygInfoData();
        GetDate(); // 获取排班日期

    }

    @Override
    public void findViews() {
        hRecyclerView = (RecyclerView) findViewById(R.id.horiz_recyclerView);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
        iconError = (ImageView) findViewById(R.id.iconError);
        mRecyclerView.setFocusable(false);
    }

    @Override
    public void addAction() {
        LinearLayoutManager linearManager = new LinearLayoutManager(
                getContext());
        linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hRecyclerView.setLayoutManager(linearManager);
        mAdapter = new YyghDateAdapterr();
        hRecyclerView.setAdapter(mAdapter);
        // Tapping a date marks only that item as checked, resets paging to page 1 and reloads the
        // doctor list for the date.
        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                // 设置选中状态
                DateTimeInfo info = mAdapter.getItem(position);
                time = info.getReg_date();
                index = position;
                // With three dates and position 1, items 0 and 2 are unchecked and item 1 is
                // checked; this relies on mResp being set, since the adapter only has items after
                // the roster response.
                for (int i = 0; i < mResp.getRec().size(); i++) {
                    if (i == position) {
                        mResp.getRec().get(i).setChecked(true);
                    } else {
                        mResp.getRec().get(i).setChecked(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                // Page 1 is requested so that call replaces the doctor list instead of appending
                // to it when the response's page_num is "1".
                mData.setPage_num("1");
                showLoadSmall();
                selectDateList(info.getReg_date());
            }
        });

        setAdapter();
    }


    private  int index = 0;

    private void setAdapter () {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        enableEmptyView();

        enableLoadMore();

        //适合于 listview 写法
        yyghDateAdapter = new YyghDateAdapter(getContext());
        yyghDateAdapter.enabled_custom_load_more_view = true;
        mRecyclerView.setAdapter(yyghDateAdapter);
        // Doctor tap: numeric status fields decide between the detail screen and a slot query for
        // the selected date.
        yyghDateAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {

                MyhcListInfo info = yyghDateAdapter.getItem(position);
                // mblFlg is never changed from 0, so its checks in the condition below always
                // pass.
                int mblFlg = 0;
                int regSts = 0;
                int regNum = 0;
                int surplusNum = 0;
                // Empty strings fall back to 0; non-numeric text makes Integer.parseInt throw
                // NumberFormatException.
                if (!TextUtils.isEmpty(info.getReg_sts())) {
                    regSts = Integer.parseInt(info.getReg_sts());
                }
                if (!TextUtils.isEmpty(info.getReg_num())) {
                    regNum = Integer.parseInt(info.getReg_num());
                }
                if (!TextUtils.isEmpty(info.getSurplus_num())) {
                    surplusNum = Integer.parseInt(info.getSurplus_num());
                }
                // Goes to the detail screen when reg_num is empty, reg_sts is 2, or reg_sts is 0
                // with reg_num above 0 and no surplus; e.g. reg_sts "0", reg_num "5", surplus_num
                // "0" opens details, while surplus_num "3" queries slots.
                if ((mblFlg == 0 && TextUtils.isEmpty(info.getReg_num())) || regSts == 2 || (regSts == 0 && regNum > 0 && surplusNum <= 0 && mblFlg == 0)) {
                    /*判断是否有号源   */
                    Intent intent = new Intent(getContext(), MyhcListInfoActivity.class);
                    intent.putExtra(MyhcListInfoActivity.KEY_DOC_NO,info.getDoc_no());
                    startActivity(intent);

                } else {
                    // The team id from YgXqActivity is sent as the hospital id, together with the
                    // date stored in time.
                    SelectAnlieListResp(info.getDoc_no(), YgXqActivity.tmId,time);
                }


            }
        });
    }


    private void enableEmptyView() {

        // Empty layout shown by the doctor list when the roster or the doctor list comes back
        // empty, or the roster request fails.
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        TextView view = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tvError);

    }

    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(getContext());

        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // With nothing loaded there is no next page to fetch, so the footer is just reset.
                if (yyghDateAdapter.isEmpty()) {
                    mRecycleLoadMore.done();
                } else {

                    // Page strings are parsed with 1.0 passed as the default; e.g. page_num "2"
                    // and pages "3" request page 3, while "3" and "3" show noMore.
                    int nowPage = Utils.StringToNumber(myhuiListResp.getPage_num(), 1.0).intValue();
                    int maxPage = Utils.StringToNumber(myhuiListResp.getPages(), 1.0).intValue();

                    if (nowPage >= maxPage) {
                        mRecycleLoadMore.noMore();
                    } else {
                        mData.setPage_num(String.valueOf(nowPage + 1));
                        mRecycleLoadMore.startLoad();
                        selectDateList(time);
                    }
                }

            }
        });

    }


    private MyhcYyghListResp mListResp;

    /**
     * Requests the slot list for one doctor and date; its response is stored in mListResp and
     * opens the dialog.
     */
    private void SelectAnlieListResp(String no,String HosID, String date) {
        showLoadSmall();
        AnlieListData mListData = new AnlieListData();
        mListData.setDoc_no(no);
        mListData.setHos_id(HosID);
        mListData.setReg_date(date);

        BaseReq baseReq = new BaseReq("gyg/gygHyLst", mListData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);

    }


    /**
     * Uses a local GygInfoData that hides the field, so the roster request carries only tm_id and
     * not the page or date kept in mData.
     */
    private void GetDate() {
        GygInfoData mData = new GygInfoData();
        mData.setTm_id(YgXqActivity.tmId);
        BaseReq baseReq = new BaseReq("gyg/qryRegDutyRoster", mData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }

    /**
     * Changes the shared mData, so whatever page_num the caller last set is sent along with the
     * date.
     */
    private void selectDateList(String date) {
        mData.setTm_id(YgXqActivity.tmId);
        mData.setReg_date(date);
        BaseReq baseReq = new BaseReq("gyg/regTimeDocList", mData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }


    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("gyg/qryRegDutyRoster".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (DateTimeResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, responseBean.getErr_msg());
            }
        } else if ("gyg/regTimeDocList".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                myhuiListResp = (DoctorResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FILL, responseBean.getErr_msg());
            }
        }else if("gyg/gygHyLst".equals(responseBean.getKey())){
            if (responseBean.isSuccess()) {
                mListResp = (MyhcYyghListResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_MSG_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_MSG_FILL, responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void call(int id, Object... args) {
        // Roster loaded: the dates go to the adapter, and only the first date (i == 0) is checked,
        // stored in time and used to request doctors.
        if (id == Constants.WHAT_CALL_SUCCESS) {
            mAdapter.setData(mResp.getRec());
            if (mResp.getRec() != null) {
                for (int i = 0; i < mResp.getRec().size(); i++) {
                    if (i == 0) {
                        showLoadSmall();
                        mResp.getRec().get(i).setChecked(true);
                        selectDateList(mResp.getRec().get(i).getReg_date());
                        time = mResp.getRec().get(i).getReg_date();
                    }
                }
            }


            // An empty roster leaves no date to load doctors for, so the doctor list shows its
            // empty view.
            if (mAdapter.isEmpty()) {
                mRecyclerView.showEmptyView();
            }
            mAdapter.notifyDataSetChanged();
        } else if (id == Constants.WHAT_CALL_FILL) {
            showToastText( String.valueOf(args[0]));
            mRecyclerView.showEmptyView();
            clossAllLayout();
        }
        // Doctor page loaded: the refresh and load-more indicators are stopped before the list is
        // updated.
        if(id == Constants.WHAT_SUCCESS){
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // Page "1" replaces the list and scrolls to the top; any other page is appended to
            // what is already shown.
            if (myhuiListResp.getPage_num().equals("1")) {
                yyghDateAdapter.setData(myhuiListResp.getList());
                mRecyclerView.scrollVerticallyToPosition(0);
            } else {
                yyghDateAdapter.insert(myhuiListResp.getList());
            }
            if (yyghDateAdapter.isEmpty()) {
                mRecyclerView.showEmptyView();
            } else {
                // Page strings are compared as text, so "3" against "3" marks the last page
                // reached.
                if (myhuiListResp.getPage_num().equals(myhuiListResp.getPages())) {
                    mRecycleLoadMore.noMore();
                }
            }
            clossAllLayout();
        } else if (id == Constants.WHAT_FILL) {
            showToastText( String.valueOf(args[0]));
            clossAllLayout();
        }


        // Slot list loaded: the dialog reads mListResp, so it is built only after that field has
        // been set in onDone.
        if(id == Constants.WHAT_CALL_MSG_SUCCESS){   // 获取挂号列表数据
            showDialog();
            clossAllLayout();
        }else if(id == Constants.WHAT_CALL_MSG_FILL){
            showToastText( String.valueOf(args[0]));
            clossAllLayout();
        }

    }

    private MyhcDialogAdapter myhcDialogAdapter;

    /**
     * Builds a new bottom dialog that lists the slots in mListResp, with this fragment as the item
     * listener.
     */
    private void showDialog() {
        /*挂号列表弹窗*/
        mDialog = new Dialog(getContext(), R.style.position_dialog_theme);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_list, null);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        TextView tvClose = (TextView) view.findViewById(R.id.tvClose);
        TextView tvDate = (TextView) view.findViewById(R.id.tvDate);

        // The response date is reformatted into the year-month-day pattern shown here.
        tvDate.setText(Utils.changeDate(mListResp.getReg_date(), "yyyy年MM月dd日"));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        myhcDialogAdapter = new MyhcDialogAdapter(getActivity(), this);

        mRecyclerView.setAdapter(myhcDialogAdapter);
        myhcDialogAdapter.refreshDatas(mListResp.getRec());
        mDialog.setCanceledOnTouchOutside(true);
        // Size and gravity are applied to the dialog window after show and setContentView.
        mDialog.show();
        mDialog.setContentView(view);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // On a 1080x1920 display the dialog is 1080 wide and 960 tall, anchored to the bottom.
        lp.width = display.getWidth();
        lp.height = display.getHeight() / 2;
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

    private int mPosition;

    /**
     * Slot tap from the dialog: the position is saved so the flow can continue after a login
     * started with request code 1.
     */
    @Override
    public void onItemOlick(int position) {
        mPosition = position;
        if (!Global.getInstance().isLogin()) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivityForResult(intent, 1);
        } else {
            goActivity(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println(requestCode + "--------cccc-登录实名------------" + resultCode);
        // Only the result code is checked; on login success the dialog is closed and the saved
        // slot position is used.
        if (resultCode == Constants.LOGIN_RESULT_OK) {
            mDialog.dismiss();
            goActivity(mPosition);
        }
    }

    /**
     * Reads the slot from the current dialog adapter; a surplus_num of "0" shows the "full" toast,
     * otherwise the dialog closes and the payment screen opens with the slot's reg_no.
     */
    private void goActivity(int position) {
        MyhcYyghListInfo info = myhcDialogAdapter.getItem(position);
        if (info.getSurplus_num().equals("0")) {
            showToastText("已满");
        } else {
            mDialog.dismiss();
            Intent intent = new Intent(getContext(), MyhcPayActivity.class);
            intent.putExtra(MyhcPayActivity.KEY_RegNo, info.getReg_no());
            intent.putExtra("0", "1");
            startActivity(intent);
        }
    }

}
