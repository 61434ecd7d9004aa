/*
 * Lists doctors who take appointment bookings in a city, filtered by area, department and date,
 * and lets the user open a doctor or pick a time slot to pay for. Every list fetch goes through
 * MyhcListReq, which copies the current filter fields into the shared request object mData. onDone
 * sorts replies by request key and passes them to call through the handler. call fills the adapter
 * and builds the department and date popups from the first successful reply. Picking a popup entry
 * updates one filter, resets to page 1 and fetches again, while a second request fills the slot
 * dialog, whose items lead to login or payment.
 */
package com.meldator.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.CacheActivity;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.adapter.HomeYyghListAdapter;
import com.meldator.adapter.MyhcDialogAdapter;
import com.meldator.bean.req.AnlieListData;
import com.meldator.bean.req.MyhcListData;
import com.meldator.bean.resp.MyhcYyghListResp;
import com.meldator.bean.resp.MyhuiListResp;
import com.meldator.bean.vo.CityInfo;
import com.meldator.bean.vo.MyhcListInfo;
import com.meldator.bean.vo.MyhcYyghListInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.listener.OnItemRecyClickListener;
import com.meldator.listener.onItemClickListener;
import com.meldator.loadmore.RecycleLoadMore;
import com.meldator.utils.ACache;
import com.meldator.utils.Constants;
import com.meldator.utils.Utilst;
import com.meldator.widget.popupWindow.DatePopupWindow;
import com.meldator.widget.popupWindow.DepartmentPopupWindow;
import com.meldator.widget.popupWindow.PreferenceUtils;
import com.meldator.widget.popupWindow.YyCityPopupWindow;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 预约挂号列表
 */

public class HomeYyghListActivity extends BaseActivity implements onItemClickListener {
    /**
     * Intent extra keys. KEY_CITYID gives the starting city filter. KEY_Name is shown on the area
     * box and matched against cached city names to preselect the popup row.
     */
    public static String KEY_CITYID = "cityId";
    public static String KEY_Name = "name";
    private UltimateRecyclerView mRecyclerView;
    private HomeYyghListAdapter mAdapter;
    /**
     * Latest successful list reply. Paging and the department and date callbacks all read it, so
     * they assume at least one reply has arrived.
     */
    private MyhuiListResp mResp;
    /**
     * One request object is reused for every list fetch, and its page number carries over between
     * calls, so each new filter or refresh sets it back to "1" before fetching.
     */
    private MyhcListData mData;
    private RecycleLoadMore mRecycleLoadMore;
    private SmartRefreshLayout refreshLayout;
    private CheckBox tvAddress, tvDep, tvSx;
    private MyhcYyghListResp mListResp;
    /**
     * Filter values copied into mData on every fetch. An empty string sends no filter; the "不限"
     * department entry carries an empty id for that reason.
     */
    private String cityId = "";
    private String mAreaId = "";
    private String mdepId = "";
    private String mRegDate = "";
    private Dialog mDialog;
    private YyCityPopupWindow mPopupWindow = null;
    private DepartmentPopupWindow detPopupWindow = null;
    private DatePopupWindow datePopupWindow = null;
    private MyhcDialogAdapter myhcDialogAdapter;
    private String time = "";// 点击号的时间
    /**
     * True until the first successful list reply seeds time and the date box from the first
     * available date; later replies leave both alone.
     */
    private boolean isSuon = true;
    private ArrayList<CityInfo> cityBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_home_yygh);
        showLoadFull();
        // mData is created and cityId read before the first request, because MyhcListReq copies
        // cityId into mData.
        mData = new MyhcListData();
        cityId = getIntent().getStringExtra(KEY_CITYID);
        MyhcListReq();
        showPopupWindow();
        // Guarded so that the activity is added to the shared activity list only once.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
    }

    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
        tvAddress = (CheckBox) findViewById(R.id.tvAddress1);
        tvDep = (CheckBox) findViewById(R.id.tvDep);
        tvSx = (CheckBox) findViewById(R.id.tvSx);
        tvAddress.setText(getIntent().getStringExtra(KEY_Name));
    }

    /**
     * Copies all four filters and the current coordinates from Global into mData, then queues the
     * request under the key "doc/qryRegList", which onDone matches. It does not touch the page
     * number, so each caller sets that first.
     */
    private void MyhcListReq() {
        mData.setCity_id(cityId);
        mData.setArea_id(mAreaId);
        mData.setDep_id(mdepId);
        mData.setReg_date(mRegDate);
        mData.setLng(Global.getInstance().getLongitud() + "");
        mData.setLat(Global.getInstance().getLatitude() + "");
        BaseReq baseReq = new BaseReq("doc/qryRegList", mData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }

    @Override
    public void addAction() {
        tvAddress.setOnClickListener(this);
        tvDep.setOnClickListener(this);
        tvSx.setOnClickListener(this);


        // Pull-up loading in SmartRefreshLayout is off because paging comes from the
        // UltimateRecyclerView load-more listener set in enableLoadMore.
        refreshLayout.setEnableLoadmore(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        enableEmptyView();
        enableLoadMore();

        mAdapter = new HomeYyghListAdapter(this);
        mAdapter.enabled_custom_load_more_view = true;
        mRecyclerView.setAdapter(mAdapter);
        // Tapping a row opens the doctor detail screen for that doctor's number.
        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                MyhcListInfo info = mAdapter.getItem(position);
                Intent intent = new Intent(getApplicationContext(), MyhcListInfoActivity.class);
                intent.putExtra(MyhcListInfoActivity.KEY_DOC_NO, info.getDoc_no());
                startActivity(intent);
            }
        });
        // The booking button acts only when reg_intro is "1". It asks for that doctor's slots on
        // the date held in time, sending tm_id as the hospital id.
        mAdapter.setYyListener(new OnItemRecyClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MyhcListInfo info = mAdapter.getItem(position);
                if ("1".equals(info.getReg_intro())) {
                    SelectAnlieListResp(info.getDoc_no(), info.getTm_id(), time);
                }
            }
        });
        // Pull-to-refresh keeps the current filters and restarts at page 1, so call replaces the
        // list instead of appending.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                showLoadSmall();
                mData.setPage_num("1");
                MyhcListReq();
            }
        });
    }


    private void enableEmptyView() {
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        TextView tvError = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tvError);
        if (tvError != null) {
            tvError.setText("暂无数据");
        }
    }

    /**
     * Load-more compares the page number in the last reply with its total page count. Example:
     * page_num "2" and pages "5" request page "3", while "5" of "5" marks the footer as having no
     * more data.
     */
    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(this);
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // An empty adapter just resets the footer. Past this point mResp is set, because
                // rows only reach the adapter from a successful reply.
                if (mAdapter.isEmpty()) {
                    mRecycleLoadMore.done();
                } else {

                    // Both values arrive as strings, and Utils.StringToNumber is given a default
                    // of 1.0.
                    int nowPage = Utils.StringToNumber(mResp.getRec().getPage_num(), 1.0).intValue();
                    int maxPage = Utils.StringToNumber(mResp.getRec().getPages(), 1.0).intValue();
                    if (nowPage >= maxPage) {
                        mRecycleLoadMore.noMore();

                    } else {
                        mData.setPage_num(String.valueOf(++nowPage));
                        mRecycleLoadMore.startLoad();
                        MyhcListReq();
                    }
                }
            }
        });
    }


    @Override
    public BaseFragment getFragment() {
        return null;
    }

    /**
     * Queues the slot request under the key "gyg/gygHyLst" for one doctor, hospital and date. Its
     * reply is shown by showDialog.
     */
    private void SelectAnlieListResp(String docNo, String HosID, String date) {
        showLoadSmall();
        AnlieListData mListData = new AnlieListData();
        mListData.setDoc_no(docNo);
        mListData.setHos_id(HosID);
        mListData.setReg_date(date);
        BaseReq baseReq = new BaseReq("gyg/gygHyLst", mListData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("doc/qryRegList".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (MyhuiListResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS, mResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, responseBean.getErr_msg());
            }
        } else if ("gyg/gygHyLst".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mListResp = (MyhcYyghListResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_DIALOG_SUCCESS);

            } else {
                runCallFunctionInHandler(Constants.WHAT_DIALOG_FILL, responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_SUCCESS) {
            refreshLayout.finishRefresh();
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // Page "1" replaces the list and scrolls to the top; any other page appends to what is
            // shown.
            if ("1".equals(mResp.getRec().getPage_num())) {
                mAdapter.setData(mResp.getRec().getList());
                mRecyclerView.scrollVerticallyToPosition(0);
            } else {
                mAdapter.insert(mResp.getRec().getList());
            }

            if (mAdapter.isEmpty()) {
                mRecyclerView.showEmptyView();
            } else {
                // Compares page_num and pages as strings, so a last page of "3" out of "3" stops
                // further loading.
                if (mResp.getRec().getPage_num().equals(mResp.getRec().getPages())) {
                    mRecycleLoadMore.noMore();
                }
            }
            // Each reply gets a "不限" entry with an empty id at index 0 of its department list, so
            // index 0 in the popup clears the department filter. selectDep reads the same index
            // from the latest reply, keeping positions aligned. The two popups are built only
            // once, from the first reply's lists.
            MyhcListInfo info = new MyhcListInfo();
            info.setDep_nm("不限");
            info.setDep_id("");
            mResp.getDept().add(0, info);
            if (detPopupWindow == null) {
                detPopupWindow = new DepartmentPopupWindow(mResp.getDept(), this, selectDep);
            }
            if (datePopupWindow == null) {
                datePopupWindow = new DatePopupWindow(mResp.getRec_date(), this, selectDate);
            }
            if (isSuon) {
                isSuon = false;
                time = mResp.getRec_date().get(0).getReg_date();
                tvSx.setText(Utils.changeDate(time, "yyyy-MM-dd"));
            }

            clossAllLayout();
        } else if (id == Constants.WHAT_CALL_FILL) {
            // On a list failure the load-more footer is reset and the server message is shown.
            mRecycleLoadMore.done();
            showError(String.valueOf(args[0]), null, "");
            refreshLayout.finishRefresh();
        } else if (id == Constants.WHAT_DIALOG_SUCCESS) {
            showDialog();
            clossAllLayout();

        } else if (id == Constants.WHAT_DIALOG_FILL) {
            showToastText(String.valueOf(args[0]));
            clossAllLayout();
        }
    }

    /**
     * For the cached city whose name equals the intent's KEY_Name, the index is stored as
     * mItem1SelectedPositionY, and mItem2SelectedPositionY is set to 0. The popup is then built
     * once from the cached list.
     */
    private void showPopupWindow() {
        // The all-city list is read from ACache. Without it (no location fix so far) there is no
        // area popup, as on the other lists.
        cityBean = (ArrayList<CityInfo>) ACache.get(this).getAsObject(Constants.allCity);
        if (!Utilst.isLsitNull(cityBean)) {
            return;
        }
        for (int i = 0; i < cityBean.size(); i++) {
            if (getIntent().getStringExtra(KEY_Name).equals(cityBean.get(i).getCity_nm())) {
                PreferenceUtils.setLong(this, "mItem1SelectedPositionY", i);
            }
            PreferenceUtils.setLong(this, "mItem2SelectedPositionY", 0);
        }
        if (mPopupWindow == null) {
            mPopupWindow = new YyCityPopupWindow(cityBean, cityBean, this, selectCategory);
        }
    }

    /**
     * The popup's parent position is one more than the cityBean index. Example: parent 1 and child
     * 2 read cityBean.get(0) and its area at index 2. Both the city id and the area id are
     * replaced, and the area name is shown.
     */
    private YyCityPopupWindow.SelectCategory selectCategory = new YyCityPopupWindow.SelectCategory() {
        @Override
        public void selectCategory(int parentSelectposition, int childrenSelectposition) {
            String parentStr = cityBean.get(parentSelectposition - 1).getRec_area().get(childrenSelectposition).getArea_nm();
            cityId = cityBean.get(parentSelectposition - 1).getCity_id();
            mAreaId = cityBean.get(parentSelectposition - 1).getRec_area().get(childrenSelectposition).getArea_id();
            tvAddress.setText(parentStr);
            showLoadSmall();
            mData.setPage_num("1");
            MyhcListReq();

        }
    };
    /**
     * Uses the position as an index into the latest reply's department list, where 0 is the
     * prepended "不限" entry.
     */
    private DepartmentPopupWindow.SelectDep selectDep = new DepartmentPopupWindow.SelectDep() {
        @Override
        public void selectCategory(int depSelectposition) {
            mdepId = mResp.getDept().get(depSelectposition).getDep_id();
            showLoadSmall();
            mData.setPage_num("1");
            MyhcListReq();
        }
    };
    /**
     * Sets both mRegDate, the list filter, and time, the date sent with the slot request, so
     * booking afterwards uses the chosen day.
     */
    private DatePopupWindow.SelectDep selectDate = new DatePopupWindow.SelectDep() {
        @Override
        public void selectCategory(int depSelectposition) {
            mRegDate = mResp.getRec_date().get(depSelectposition).getReg_date();
            time = mResp.getRec_date().get(depSelectposition).getReg_date();
            tvSx.setText(Utils.changeDate(mResp.getRec_date().get(depSelectposition).getReg_date(), "yyyy-MM-dd"));
            showLoadSmall();
            mData.setPage_num("1");
            MyhcListReq();
        }
    };

    /**
     * Name reported to MobclickAgent; onResume and onPause open and close the page visit with it.
     */
    String mPageName = "The reservation list";

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    /**
     * Fast repeat taps are ignored. The popups stay null until their data exists: department and
     * date after the first successful list reply, and area only if the city cache had entries.
     * Taps before then do nothing.
     */
    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {
            if (v == tvAddress) {
                if (mPopupWindow != null) {
                    mPopupWindow.showPopupWindow(tvAddress);

                }
            } else if (v == tvDep) {
                if (detPopupWindow != null) {
                    detPopupWindow.showPopupWindow(tvDep);
                }
            } else if (v == tvSx) {
                if (datePopupWindow != null) {
                    datePopupWindow.showPopupWindow(tvSx);
                }
            }
        }
    }

    /**
     * Builds a new dialog each time from mListResp, with the date shown as yyyy年MM月dd日. The dialog
     * adapter gets this activity as its listener, so slot taps reach onItemOlick.
     */
    private void showDialog() {
        mDialog = new Dialog(this, R.style.position_dialog_theme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_list, null);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        TextView tvClose = (TextView) view.findViewById(R.id.tvClose);
        TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
        tvDate.setText(Utils.changeDate(mListResp.getReg_date(), "yyyy年MM月dd日"));
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        myhcDialogAdapter = new MyhcDialogAdapter(this, this);
        mRecyclerView.setAdapter(myhcDialogAdapter);
        myhcDialogAdapter.refreshDatas(mListResp.getRec());
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        mDialog.setContentView(view);
        // The window is resized after show and setContentView to the full display width and half
        // its height, anchored to the bottom.
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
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

    /**
     * Handles a slot tap from the dialog. Without a login it opens LoginActivity with request code
     * 1; otherwise it continues to goActivity.
     */
    @Override
    public void onItemOlick(int position) {
        if (!Global.getInstance().isLogin()) {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            startActivityForResult(intent, 1);
        } else {
            goActivity(position);

        }
    }

    /**
     * A slot with surplus_num "0" only shows "已满" and leaves the dialog open. Any other slot
     * closes the dialog and opens payment with its registration number.
     */
    private void goActivity(int position) {
        MyhcYyghListInfo info = myhcDialogAdapter.getItem(position);
        if (info.getSurplus_num().equals("0")) {
            showToastText("已满");
        } else {
            mDialog.dismiss();
            Intent intent = new Intent(getApplicationContext(), MyhcPayActivity.class);
            intent.putExtra(MyhcPayActivity.KEY_RegNo, info.getReg_no());
            intent.putExtra("0", "0");
            startActivity(intent);
        }
    }

}
