/*
 * Shows a paged, filterable list that a server returns for request key "PTS1000049.dow". A city
 * list is fetched for the filter popups. Each onStart takes the city id from StartActivity,
 * creates fresh request data and sends the city request, then the list request, with this fragment
 * as the callback for both. onDone sorts responses by key into handler ids, and call() updates the
 * recycler view and builds the city and combo popups. The filter fields are copied into mData by
 * SelectGygListReq on every request. Pull-to-refresh, error retry and popup selections each
 * restart at page 1, while load-more asks for the next page that mResp allows.
 */
package com.meldator.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.GygInfoActivity;
import com.meldator.activity.StartActivity;
import com.meldator.adapter.GygListAdapter;
import com.meldator.bean.req.GygListData;
import com.meldator.bean.resp.CityResp;
import com.meldator.bean.resp.GygDoctorListReq;
import com.meldator.bean.vo.AreaItem;
import com.meldator.bean.vo.CityInfo;
import com.meldator.bean.vo.GygDoctorListInfo;
import com.meldator.bean.vo.MyhcListInfo;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.Constants;
import com.meldator.utils.RecycleLoadMore;
import com.meldator.widget.popupWindow.CitytPopupWindow;
import com.meldator.widget.popupWindow.PreferenceUtils;
import com.meldator.widget.popupWindow.ZuhePopupWindow;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.List;

public class GygListFragment extends BaseFragment {
    private CityResp getCityListResp = null;//获取市
    private UltimateRecyclerView mRecyclerView;

    private RecycleLoadMore mRecycleLoadMore;
    /**
     * Latest successful list response; load-more reads its PAG_NO and PAG_CNT to decide the next
     * page, so it stays null until the first list arrives.
     */
    private GygDoctorListReq mResp;
    private GygListAdapter mAdapter;
    private GygListData mData;
    private CheckBox tvAddress;
    private CheckBox tvSx;
    private SmartRefreshLayout refreshLayout;
    /**
     * Filter values copied into each list request; an empty string is what the "不限" entries carry,
     * so it means no restriction.
     */
    private String citityId = "";
    private String AREA_ID = "";
    private String SIZES = "";
    private String SERVE = "";
    private CitytPopupWindow mPopupWindow = null;
    private ZuhePopupWindow zhPopupWindow = null;
    /**
     * True until the first successful list response has had its serve and size lists prepared and
     * the combo popup built; call() clears it.
     */
    private Boolean isSuo = true;
    /**
     * Serve and size lists as stored by call() with the "不限" entry at index 0, so a popup position
     * indexes them directly.
     */
    private List<MyhcListInfo> serveList;
    private List<MyhcListInfo> sizeList;

    public static GygListFragment newInstance() {
        GygListFragment fragment = new GygListFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_activity_gyg);
    }

    @Override
    public void onStart() {
        super.onStart();
        showLoadFull();
        citityId = StartActivity.cityId;
        mData = new GygListData();
        processGetCityListResp();

        SelectGygListReq();
    }

    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
        tvAddress = (CheckBox) findViewById(R.id.tvAddress1);
        tvSx = (CheckBox) findViewById(R.id.tvSx);
        tvAddress.setText(Global.getInstance().getLoaclCity());
    }

    @Override
    public void addAction() {
        tvAddress.setOnClickListener(this);
        tvSx.setOnClickListener(this);

        // Pull-up loading on the refresh layout is turned off; further pages come through the
        // recycler's load-more listener instead.
        refreshLayout.setEnableLoadmore(false);//是否启用上拉加载功能
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        enableEmptyView();
        enableLoadMore();
        mAdapter = new GygListAdapter(getContext());
        mAdapter.enabled_custom_load_more_view = true;
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                GygDoctorListInfo info = mAdapter.getItem(position);
                Intent intent = new Intent(getContext(), GygInfoActivity.class);
                intent.putExtra(GygInfoActivity.key_TM_ID, info.getTM_ID());
                intent.putExtra(GygInfoActivity.key_distance, info.getTM_DIS());
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                showLoadSmall();
                // Pull-to-refresh always starts again at page 1 with 10 rows per page.
                mData.setPAG_NO("1");
                mData.setPAG_NUM("10");
                SelectGygListReq();
            }
        });
    }

    private void enableEmptyView() {
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        TextView view = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tvError);
    }

    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(getContext());
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // With no rows loaded there is no page to continue from, so the load-more footer
                // is reset and no request is sent.
                if (mAdapter.isEmpty()) {
                    mRecycleLoadMore.done();
                    return;
                }
                // Example: PAG_NO "2" and PAG_CNT "3" give nowPage 2 < 3, so page "3" is
                // requested; at "3" of "3" the footer shows no more.
                int nowPage = Utils.StringToNumber(mResp.getPAG_NO(), 1.0).intValue();
                int maxPage = Utils.StringToNumber(mResp.getPAG_CNT(), 1.0).intValue();
                if (nowPage >= maxPage) {
                    mRecycleLoadMore.noMore();
                    return;
                }
                // Only the page number changes; the filter fields are reapplied by
                // SelectGygListReq, so every page uses the current filters.
                mData.setPAG_NO(String.valueOf(++nowPage));
                mRecycleLoadMore.startLoad();
                SelectGygListReq();
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Requests the city list; its response is stored in getCityListResp by onDone and used to
     * build the city popup.
     */
    public void processGetCityListResp() {//获取市
        BaseReq baseReq = new BaseReq("PTS1000071.dow");
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        // Both requests report to this fragment, so the response key decides which handler id is
        // posted.
        if ("PTS1000049.dow".equals(responseBean.getKey())) {//国医馆
            if (responseBean.isSuccess()) {
                mResp = (GygDoctorListReq) responseBean;
                // A successful list response with null or empty REC is treated as a failure and
                // shows a fixed no-data message.
                if (mResp.getREC() == null || mResp.getREC().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_FILL, "暂无数据");
                } else {
                    runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_SUCCESS, mResp);
                }
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_FILL, responseBean.getMSG_DAT());
            }
        } else if ("PTS1000071.dow".equals(responseBean.getKey())) {//获取市
            if (responseBean.isSuccess()) {
                getCityListResp = (CityResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_Tjgyg_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_Tjgyg_FILL, responseBean.getMSG_DAT());
            }
        }
        return super.onDone(responseBean);
    }

    private void SelectGygListReq() {
        mData.setCITY_ID(citityId);
        mData.setAREA_ID(AREA_ID);
        mData.setSIZES(SIZES);
        mData.setSERVE(SERVE);
        mData.setLNG("" + Global.getInstance().getLongitud());
        mData.setLAT("" + Global.getInstance().getLatitude());
        BaseReq baseReq = new BaseReq("PTS1000049.dow", mData);
        // The first page is sent with a wait time of 0 and later pages with 2000; the check relies
        // on PAG_NO being set beforehand.
        baseReq.setWaitTime(mData.getPAG_NO().equals("1") ? 0 : 2000);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }

    @Override
    public void call(int id, Object... args) throws IOException {
        if (id == Constants.WHAT_CALL_gyg_list_SUCCESS) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // Page "1" replaces the adapter contents and scrolls to the top; any other page is
            // appended to what is shown.
            if (mResp.getPAG_NO().equals("1")) {
                mAdapter.setData(mResp.getREC());
                mRecyclerView.scrollVerticallyToPosition(0);
            } else {
                mAdapter.insert(mResp.getREC());
            }
            if (mAdapter.isEmpty()) {
                mRecyclerView.showEmptyView();
            } else if (mResp.getPAG_NO().equals(mResp.getPAG_CNT())) {
                mRecycleLoadMore.noMore();
            }
            if (isSuo) {
                MyhcListInfo info = new MyhcListInfo();
                info.setSERVE_ID("");
                info.setSERVE_NM("不限");
                info.setSIZE_ID("");
                info.setSIZE_NM("不限");
                // The same "不限" object, with empty serve and size ids, is placed at index 0 of
                // both lists, so popup position 0 stands for no filter.
                mResp.getREC_TMSERVE().add(0, info);
                mResp.getREC_TMSIZE().add(0, info);
                serveList = mResp.getREC_TMSERVE();
                sizeList = mResp.getREC_TMSIZE();
                // The combo popup is built once, from the lists of the first successful response;
                // later responses do not rebuild it.
                if (zhPopupWindow == null) {
                    zhPopupWindow = new ZuhePopupWindow(mResp.getREC_TMSERVE(), mResp.getREC_TMSIZE(), getActivity(), selectZh);
                }
                isSuo = false;
            }
            clossAllLayout();
        } else if (id == Constants.WHAT_CALL_gyg_list_FILL) {
            // A failed list request shows the message with a retry action that restarts at page 1
            // with 10 rows.
            showError(String.valueOf(args[0]), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mData.setPAG_NO("1");
                    mData.setPAG_NUM("10");
                    SelectGygListReq();
                }
            });
        } else if (id == Constants.WHAT_Tjgyg_SUCCESS) {
            // Each city gets a "不限" area with an empty id at index 0, so area position 0 clears
            // the area filter.
            for (int i = 0; i < getCityListResp.getREC_CITY().size(); i++) {
                AreaItem info = new AreaItem();
                info.setAREA_NM("不限");
                info.setAREA_ID("");
                getCityListResp.getREC_CITY().get(i).getREC_AREA().add(0, info);

                // The key evaluates to "mItem1SelectedPosition1"; the index of the city whose name
                // matches the local city is stored there, and the area position is reset to 0.
                if (Global.getInstance().getLoaclCity().equals(getCityListResp.getREC_CITY().get(i).getCITY_NM())) {
                    PreferenceUtils.setLong(getContext(), "mItem1SelectedPosition" + 1, i);
                }
            }
            PreferenceUtils.setLong(getContext(), "mItem2SelectedPosition" + 1, 0);
            if (mPopupWindow == null) {
                mPopupWindow = new CitytPopupWindow(getCityListResp.getREC_CITY(), getCityListResp.getREC_CITY(), getActivity(), selectCategory);
            }
            clossAllLayout();

        }
        // Runs for every handler id, so the pull-to-refresh indicator is stopped after any result.
        refreshLayout.finishRefresh();
    }

    private CitytPopupWindow.SelectCategory selectCategory = new CitytPopupWindow.SelectCategory() {
        @Override
        public void selectCategory(int parentSelectposition, int childrenSelectposition) {

            // The parent position is treated as one-based: position 1 selects city index 0, while
            // the child position indexes the area list with its "不限" entry at 0.
            String parentStr = getCityListResp.getREC_CITY().get(parentSelectposition - 1).getCITY_NM();
            citityId = getCityListResp.getREC_CITY().get(parentSelectposition - 1).getCITY_ID();
            AREA_ID = getCityListResp.getREC_CITY().get(parentSelectposition - 1).getREC_AREA().get(childrenSelectposition).getAREA_ID();
            tvAddress.setText(parentStr);

            showLoadSmall();
            mData.setPAG_NO("1");
            SelectGygListReq();
        }
    };
    private ZuhePopupWindow.SelectZh selectZh = new ZuhePopupWindow.SelectZh() {
        @Override
        public void selectCategory(int llPositiong, int jbPosition) {
            System.out.println(llPositiong + "====ccc====" + jbPosition);
            // Position 0 clears the filter; any other position is sent as the id of its entry.
            if (llPositiong == 0) {
                SERVE = "";
            } else {
                // Position 0 is the prepended "不限" entry, so it leaves the filter empty; other
                // positions read the id from the stored list.
                SERVE = serveList.get(llPositiong).getSERVE_ID();
            }
            if (jbPosition == 0) {
                SIZES = "";
            } else {
                SIZES = sizeList.get(jbPosition).getSIZE_ID();
            }

            showLoadSmall();
            mData.setPAG_NO("1");
            SelectGygListReq();
        }
    };

    @Override
    public void onClick(View v) {
        // Taps that Utils.isFastClick reports as too quick are ignored.
        if (!Utils.isFastClick()) {

            if (v == tvAddress) {
                // The popups exist only after their responses have arrived, so taps made earlier
                // do nothing.
                if (mPopupWindow != null) {
                    mPopupWindow.showPopupWindow(tvAddress);
                }
            } else if (v == tvSx) {
                if (zhPopupWindow != null) {
                    zhPopupWindow.showPopupWindow(tvSx);
                }
            }
        }
    }
}
