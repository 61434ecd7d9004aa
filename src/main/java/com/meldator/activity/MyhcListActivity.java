/*
 * Shows a paged list of doctors that can be filtered by city area and by department. Each request
 * goes through MyhcListReq, which copies the filters cityId, mAreaId and mdepId and the device
 * position into the shared mData and sends "home/famousDoc". onDone checks the reply and posts
 * WHAT_CALL_SUCCESS or WHAT_CALL_FILL, and call() then updates the adapter, paging and popups.
 * Load-more reads mResp, the last reply kept, to choose the next page. Choosing a filter or
 * pulling to refresh resets to page 1 before a new request is sent.
 */
package com.meldator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.CacheActivity;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.adapter.MyhcListAdapter;
import com.meldator.bean.req.MyhcListData;
import com.meldator.bean.resp.MyhuiListResp;
import com.meldator.bean.vo.AreaItem;
import com.meldator.bean.vo.CityInfo;
import com.meldator.bean.vo.MyhcListInfo;
import com.meldator.dialog.CommomDialog;
import com.meldator.fragment.BaseFragment;
import com.meldator.listener.onItemClickListener;
import com.meldator.loadmore.RecycleLoadMore;
import com.meldator.utils.ACache;
import com.meldator.utils.Constants;
import com.meldator.utils.DataKeeper;
import com.meldator.utils.Utilst;
import com.meldator.widget.popupWindow.DepMyPopupWindow;
import com.meldator.widget.popupWindow.MyCityPopupWindow;
import com.meldator.widget.popupWindow.PreferenceUtils;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * MyhcListActivity
 * 名医列表
 */
public class MyhcListActivity extends BaseActivity {

    private UltimateRecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private MyhcListAdapter mAdapter;
    private RecycleLoadMore mRecycleLoadMore;
    private CheckBox tvAddress;
    private CheckBox tvDep;

    /**
     * Intent extra keys for the starting city id and the city name. The name is shown on the
     * address box and matched against the cached city list.
     */
    public static String KEY_CITYID = "cityId";
    public static String KEY_Name= "name";
    private String cityId = "";
    private String mAreaId = "";
    private String mdepId = "";

    private MyhuiListResp mResp;
    private MyhcListData mData;
    private ArrayList<CityInfo> cityBean;
    private MyCityPopupWindow mPopupWindow = null;
    private DepMyPopupWindow detPopupWindow = null;
    /**
     * Department list behind the department popup. It comes from the first successful reply, with
     * a "不限" entry at index 0.
     */
    List<MyhcListInfo> mInfo = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_myhc_list);
        // mData has to exist before MyhcListReq runs. The first request uses whatever page_num
        // MyhcListData starts with.
        showLoadFull();
        mData = new MyhcListData();

        cityId = getIntent().getStringExtra(KEY_CITYID);
        showPopupWindow();
        MyhcListReq();

        // Registers this activity with CacheActivity once, skipping it if it is already in the
        // list.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }

    }

    private void showDialog() {
    // 首次打开时显示提示对话框
	if (!isFinishing()) {
        // The first-open notice is controlled by the stored "isFirstOpen" flag, which defaults to
        // true. It is set to false right after the dialog is shown, so later visits skip it. The
        // isFinishing check keeps the dialog off a closing activity.
        boolean isFirst = DataKeeper.getBoolean(MyhcListActivity.this,
                "isFirstOpen", true);
        if (isFirst) {
            new CommomDialog(MyhcListActivity.this).show();
            DataKeeper.putBoolean(MyhcListActivity.this, "isFirstOpen", false);
        }

    }
        }

    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.refreshLayout);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
        tvAddress = (CheckBox) findViewById(R.id.tvAddress1);
        tvDep = (CheckBox) findViewById(R.id.tvDep);
        tvAddress.setText(getIntent().getStringExtra(KEY_Name));

    }

    private void MyhcListReq() {
        mData.setCity_id(cityId);
        mData.setArea_id(mAreaId);
        mData.setDep_id(mdepId);
        // Longitude and latitude are sent as strings, made by concatenating each value with "".
        mData.setLng(Global.getInstance().getLongitud() + "");
        mData.setLat(Global.getInstance().getLatitude() + "");

        // The key "home/famousDoc" is the same string that onDone matches to pick out this reply.
        BaseReq baseReq = new BaseReq("home/famousDoc", mData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }

    @Override
    public void addAction() {
        tvDep.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        // Paging is handled by the recycler view's load-more listener, so the refresh layout's own
        // load-more is switched off.
        refreshLayout.setEnableLoadmore(false);
        //线性布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        mRecyclerView.setLayoutManager(linearLayoutManager);
        enableEmptyView();
        enableLoadMore();
        mAdapter = new MyhcListAdapter(this);
        mAdapter.enabled_custom_load_more_view = true;
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                MyhcListInfo info =mAdapter.getItem(position);
                Intent intent1 = new Intent(getApplicationContext(),
                        MyhcListInfoActivity.class);
                // Opens the detail screen for the tapped doctor, passing its doc_no as the only
                // extra.
                intent1.putExtra(MyhcListInfoActivity.KEY_DOC_NO, info.getDoc_no());
                startActivity(intent1);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                showLoadSmall();
                // Pull-to-refresh keeps the current filters but goes back to page 1, so call()
                // replaces the list instead of appending to it.
                mData.setPage_num("1");
                MyhcListReq();
            }
        });
    }

    private void enableEmptyView() {
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        final TextView view = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tvError);
    }

    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(this);
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Page numbers come from the last reply, parsed with Utils.StringToNumber with 1
                // as its second argument. For example, page_num "2" with pages "5" requests page
                // 3, while "5" with "5" calls noMore and sends nothing.
                if (mAdapter.isEmpty()) {
                    mRecycleLoadMore.done();
                } else {
                    int nowPage = Utils.StringToNumber(mResp.getRec()
                            .getPage_num(), 1d).intValue();
                    int maxPage = Utils.StringToNumber(mResp.getRec()
                            .getPages(), 1d).intValue();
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

    @Override
    public boolean onDone(BaseResp responseBean) {
        // Only replies for "home/famousDoc" are handled here. A missing or empty list is posted as
        // an error carrying "暂无数据", even when the reply itself succeeded.
        if ("home/famousDoc".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (MyhuiListResp) responseBean;
                if (mResp.getRec().getList() == null
                        || mResp.getRec().getList().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_CALL_FILL, "暂无数据");
                } else {
                    runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS, mResp);
                }
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, responseBean.getErr_msg());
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
            // Page "1" replaces the adapter data and scrolls to the top; any other page is
            // appended. The last page is found by comparing the page_num and pages strings
            // exactly.
            if ("1".equals(mResp.getRec().getPage_num())) {
                mAdapter.setData(mResp.getRec().getList());
                mRecyclerView.scrollVerticallyToPosition(0);
            } else {
                mAdapter.insert(mResp.getRec().getList());
            }
            if (mAdapter.isEmpty()) {
                mRecyclerView.showEmptyView();
            } else if (mResp.getRec().getPage_num()
                    .equals(mResp.getRec().getPages())) {
                mRecycleLoadMore.noMore();
            }

            // Adds a "不限" entry with an empty dep_id at index 0 of each reply's department list,
            // so choosing index 0 clears the department filter. The popup is built from the first
            // successful reply only.
            MyhcListInfo info=new MyhcListInfo();
            info.setDep_nm("不限");
            info.setDep_id("");
            mResp.getDept().add(0,info);
            if(detPopupWindow==null){
                mInfo=mResp.getDept();
                detPopupWindow = new DepMyPopupWindow(mInfo, MyhcListActivity.this, selectDep);
            }

            showDialog();
            clossAllLayout();
        } else if (id == Constants.WHAT_CALL_FILL) {
            mRecycleLoadMore.done();
            showError(String.valueOf(args[0]), null, "");
        }else if (id == Constants.WHAT_Tjgyg_SUCCESS) {
        }
        // Runs for every id, so the pull-to-refresh spinner always stops.
        refreshLayout.finishRefresh();

    }

    private void showPopupWindow() {

        cityBean = (ArrayList<CityInfo>) ACache.get(this).getAsObject(
                Constants.allCity);
        // The block runs only when Utilst.isLsitNull(cityBean) returns true. It stores the index
        // of the city whose name equals the KEY_Name extra under "mItem1SelectedPositionMY", and
        // resets "mItem2SelectedPositionMY" to 0.
        if(Utilst.isLsitNull(cityBean)){
            for ( int i=0;i<cityBean.size();i++){
                if(getIntent().getStringExtra(KEY_Name).equals(cityBean.get(i).getCity_nm())){
                    PreferenceUtils.setLong(this,"mItem1SelectedPositionMY",i);
                }
                PreferenceUtils.setLong(this,"mItem2SelectedPositionMY",0L);
            }

            if(mPopupWindow==null){
                mPopupWindow = new MyCityPopupWindow(cityBean,
                        cityBean, this, selectCategory);
            }

        }
    }

    private MyCityPopupWindow.SelectCategory selectCategory = new MyCityPopupWindow.SelectCategory() {

        @Override
        public void selectCategory(int parentSelectposition,
                                   int childrenSelectposition) {
            // The parent position is one-based against cityBean, so a parent of 3 reads cityBean
            // entry 2, while the child position indexes that city's rec_area directly. Both the
            // city and the area filter change, and the list restarts at page 1.
            String parentStr = cityBean.get(parentSelectposition - 1).getRec_area().get(childrenSelectposition).getArea_nm();
            // 设置左菜单的内容
            cityId = cityBean.get(parentSelectposition - 1).getCity_id();
            mAreaId = cityBean.get(parentSelectposition - 1).getRec_area().get(childrenSelectposition).getArea_id();
            tvAddress.setText(parentStr);
            showLoadSmall();
            mData.setPage_num("1");
            MyhcListReq();
        }
    };
    private DepMyPopupWindow.SelectDep selectDep = new DepMyPopupWindow.SelectDep() {

        @Override
        public void selectCategory(int depSelectposition) {
            // The loop stores the dep_id at depSelectposition. A position outside mInfo leaves the
            // previous mdepId in place, and the list still reloads from page 1.
            for(int i =0;i<mInfo.size();i++){
                if(i==depSelectposition){
                    mdepId=mInfo.get(i).getDep_id() ;
                }
            }

            showLoadSmall();
            mData.setPage_num("1");
            MyhcListReq();
        }
    };

    @Override
    public void onClick(View v) {
        if (Utils.isFastClick())
            return;
        if(v==tvAddress){
            // Each popup opens only after it has been built. The department popup appears only
            // once a reply has succeeded, and the city popup only when cached cities were found.
            if (mPopupWindow != null) {
                mPopupWindow.showPopupWindow(tvAddress);
            }
        }else if(v==tvDep) {
            if (detPopupWindow != null) {
                detPopupWindow.showPopupWindow(tvDep);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Screen timing for analytics: the onPageStart name here must match the onPageEnd name in
        // onPause.
        MobclickAgent.onPageStart("Famous doctor list");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Famous doctor list");
    }



}
