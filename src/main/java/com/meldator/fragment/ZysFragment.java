/*
 * Shows a paged, filterable list and opens a detail screen for the tapped item, passing DOC_NO and
 * IS_FAMOUS. onStart sends two requests: the city list for the location filter and the first page
 * of the list. onDone tells the replies apart by key and passes them through
 * runCallFunctionInHandler to call. call builds the three filter popups (location, department, and
 * a three-part choice), each only once, from the first successful replies. A choice in a popup
 * updates the matching filter field, and ZysListResp then sends the list request again with all
 * current filters.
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
import com.meldator.activity.MyhcListInfoActivity;
import com.meldator.activity.StartActivity;
import com.meldator.adapter.ZysListAdapter;
import com.meldator.bean.req.GygListData;
import com.meldator.bean.resp.CityResp;
import com.meldator.bean.resp.MyhuiListResp;
import com.meldator.bean.vo.AreaItem;
import com.meldator.bean.vo.MyhcListInfo;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.Constants;
import com.meldator.utils.RecycleLoadMore;
import com.meldator.widget.popupWindow.DepartmentPopupWindow;
import com.meldator.widget.popupWindow.PreferenceUtils;
import com.meldator.widget.popupWindow.SelectPopupWindow;
import com.meldator.widget.popupWindow.ThreePopupWindow;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ZysFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;//刷新控件
    private UltimateRecyclerView mRecyclerView;
    private CheckBox tvAddress, tvDep, tvSx;
    /**
     * Request body; ZysListResp writes the filters into it, and refresh and load-more set its page
     * number.
     */
    private GygListData mData;
    /**
     * Last successful list reply; it supplies paging, the department list and the two special
     * lists that the popup callbacks index into.
     */
    private MyhuiListResp mResp;
    private CityResp mCityResp;
    private RecycleLoadMore mRecycleLoadMore;
    private ZysListAdapter mAdapter;

    /**
     * Empty strings are sent as "no filter"; onStart overwrites cityId from StartActivity.
     * mSpecialId stays null until the three-part popup makes a choice.
     */
    private String mAreaId = "", mDepId = "", cityId = "";
    private String mSpecialId;
    /**
     * The popups stay null until their data arrives, and onClick ignores taps until then.
     */
    private SelectPopupWindow mPopupWindow = null;
    private DepartmentPopupWindow detPopupWindow = null;
    private ThreePopupWindow tPopupWindow = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_zys);
    }

    private SelectPopupWindow.SelectCategory selectCategory = new SelectPopupWindow.SelectCategory() {
        @Override
        public void selectCategory(int parentSelectposition, int childrenSelectposition) {
            // The parent position is one ahead of REC_CITY, so position 1 reads REC_CITY[0]. The
            // child position indexes REC_AREA directly, where index 0 is the "不限" entry with an
            // empty id added in call.
            String parentStr = mCityResp.getREC_CITY().get(parentSelectposition - 1).getCITY_NM();
            cityId = mCityResp.getREC_CITY().get(parentSelectposition - 1).getCITY_ID();
            mAreaId = mCityResp.getREC_CITY().get(parentSelectposition - 1).getREC_AREA().get(childrenSelectposition).getAREA_ID();
            // 显示选中位置的文本
            tvAddress.setText(parentStr);
            showLoadSmall();
            ZysListResp();
        }
    };

    private DepartmentPopupWindow.SelectDep selectDep = new DepartmentPopupWindow.SelectDep() {
        @Override
        public void selectCategory(int depSelectposition) {
            // Index 0 of DEPT is the "不限" entry added in call, whose empty DEP_ID clears the
            // department filter.
            String parentStr = mResp.getDEPT().get(depSelectposition).getDEP_ID();
            mDepId = parentStr;
            showLoadSmall();
            ZysListResp();
        }
    };

    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped, so a popup is not opened twice in a row.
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
                if (tPopupWindow != null) {
                    tPopupWindow.showPopupWindow(tvSx);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        showLoadSmall();
        mData = new GygListData();
        // cityId is taken before either request is sent, so the first list request already filters
        // by that city.
        cityId = StartActivity.cityId;
        processGetCityListResp();
        ZysListResp();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
        tvAddress = (CheckBox) findViewById(R.id.tvAddress1);
        tvDep = (CheckBox) findViewById(R.id.tvDep);
        tvSx = (CheckBox) findViewById(R.id.tvSx);
        // The location label starts as the locally stored city name until a city is picked.
        tvAddress.setText(Global.getInstance().getLoaclCity());

    }

    @Override
    public void addAction() {
        tvAddress.setOnClickListener(this);
        tvDep.setOnClickListener(this);
        tvSx.setOnClickListener(this);

        refreshLayout.setEnableLoadmore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        enableEmptyView();
        enableLoadMore();

        mAdapter = new ZysListAdapter(getContext());
        mAdapter.enabled_custom_load_more_view = true;

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                MyhcListInfo info = mAdapter.getItem(position);
                Intent intent = new Intent(getContext(), MyhcListInfoActivity.class);
                intent.putExtra(MyhcListInfoActivity.KEY_DOC_NO, info.getDOC_NO());
                intent.putExtra(MyhcListInfoActivity.KEY_IS_FAMOUS, info.getIS_FAMOUS());
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh returns to page "1" but keeps the chosen filters.
                mData.setPAG_NO("1");
                ZysListResp();
            }
        });
    }

    private void enableEmptyView() {
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        TextView tvError = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tvError);
        // The message is set only if the empty layout has a tvError view.
        if (tvError != null) {
            tvError.setText("暂无数据");
        }

    }

    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(getContext());
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // With nothing loaded, the footer is reset and no request is sent.
                if (mAdapter.isEmpty()) {
                    mRecycleLoadMore.done();
                } else {
                    // Missing or bad page fields count as 1. With PAG_NO "1" and PAG_CNT "4" the
                    // next request asks for page "2".
                    int nowPage = Utils.StringToNumber(mResp.getPAG_NO(), 1.0).intValue();
                    int maxPage = Utils.StringToNumber(mResp.getPAG_CNT(), 1.0).intValue();
                    if (nowPage >= maxPage) {
                        mRecycleLoadMore.noMore();
                    } else {
                        mData.setPAG_NO(String.valueOf(nowPage + 1));
                        mRecycleLoadMore.startLoad();
                        ZysListResp();
                    }
                }
            }
        });

    }

    public void processGetCityListResp() {
        BaseReq baseReq = new BaseReq("PTS1000071.dow");
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }


    /**
     * Each call copies every filter and the current coordinates into mData, turning the numbers
     * into strings. The page number is left as mData holds it, since only refresh and load-more
     * change it.
     */
    private void ZysListResp() {
        mData.setCITY_ID(cityId);
        mData.setAREA_ID(mAreaId);
        mData.setDEP_ID(mDepId);
        mData.setSPECIAL_ID(mSpecialId);
        mData.setLNG(Global.getInstance().getLongitud() + "");
        mData.setLAT(Global.getInstance().getLatitude() + "");
        BaseReq baseReq = new BaseReq("PTS1000048.dow", mData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);

    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        // The two request keys share this callback, so the key decides which reply type to cast to
        // and which message id to post.
        if ("PTS1000071.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mCityResp = (CityResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_Tjgyg_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_Tjgyg_FILL, responseBean.getMSG_DAT());
            }
        } else if ("PTS1000048.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (MyhuiListResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS, mResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, responseBean.getMSG_DAT());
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
            // Page "1" replaces the list and scrolls to the top; later pages are appended.
            if ("1".equals(mResp.getPAG_NO())) {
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
            // Every successful reply gets a "不限" department with an empty id at the front, so
            // department positions line up with the popup's list.
            MyhcListInfo info = new MyhcListInfo();
            info.setDEP_NM("不限");
            info.setDEP_ID("");
            mResp.getDEPT().add(0, info);
            // Each popup is built once, from the first successful reply's lists; later replies do
            // not rebuild it.
            if (detPopupWindow == null) {
                detPopupWindow = new DepartmentPopupWindow(mResp.getDEPT(), getActivity(), selectDep);
            }
            if (tPopupWindow == null) {
                tPopupWindow = new ThreePopupWindow(mResp.getREC_PHY(), mResp.getDOC_SPECIAL(), getActivity(), selectT);
            }
            clossAllLayout();
        } else if (id == Constants.WHAT_CALL_FILL) {
            // The error view's retry sends the list request again with the same filters.
            showError(String.valueOf(args[0]), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZysListResp();
                }
            });
            refreshLayout.finishRefresh();
        } else if (id == Constants.WHAT_Tjgyg_SUCCESS) {
            // Each city gets a "不限" area with an empty id at index 0. The index of the city whose
            // name matches the local city is saved, so if REC_CITY[2] matches, 2 is stored. If
            // none matches, the stored value is left as it was.
            for (int i = 0; i < mCityResp.getREC_CITY().size(); i++) {
                AreaItem info = new AreaItem();

                info.setAREA_NM("不限");
                info.setAREA_ID("");
                mCityResp.getREC_CITY().get(i).getREC_AREA().add(0, info);
                if (Global.getInstance().getLoaclCity().equals(mCityResp.getREC_CITY().get(i).getCITY_NM())) {
                    // 记住当前所在城市的位置
                    PreferenceUtils.setLong(getContext(), "mItem1SelectedPosition", i);
                }
            }
            // The area position is reset to 0, the "不限" entry just added.
            PreferenceUtils.setLong(getContext(), "mItem2SelectedPosition", 0);

            if (mPopupWindow == null) {
                mPopupWindow = new SelectPopupWindow(mCityResp.getREC_CITY(), mCityResp.getREC_CITY(), getActivity(), selectCategory);
            }
            clossAllLayout();
        } else if (id == Constants.WHAT_Tjgyg_FILL) {
            // The retry here sends only the city-list request again.
            showError(String.valueOf(args[0]), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    processGetCityListResp();
                }
            });
        }
    }

    private ThreePopupWindow.SelectThree selectT = new ThreePopupWindow.SelectThree() {
        @Override
        public void selectCategory(int bx, int llPositiong, int jbPosition) {
            // The first argument wins: bx above 0 clears the filter. Otherwise llPositiong picks
            // from REC_PHY, then jbPosition from DOC_SPECIAL, so (0, 2, -1) uses REC_PHY[2]. If
            // all three are negative, the old value is kept, yet a request is still sent.
            if (bx > 0) {
                mSpecialId = "";
            } else if (llPositiong >= 0) {
                mSpecialId = mResp.getREC_PHY().get(llPositiong).getSPECIAL_ID();
            } else if (jbPosition >= 0) {
                mSpecialId = mResp.getDOC_SPECIAL().get(jbPosition).getSPECIAL_ID();
            }
            System.out.println("理疗：" + mSpecialId);
            showLoadSmall();
            ZysListResp();
        }
    };
}
