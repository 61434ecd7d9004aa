/*
 * Shows a paged, filterable list fetched with the request key "doc/docLstqry", with city/area,
 * department and special-id filters picked from three popup windows. onActivityCreated registers
 * for events, creates the shared request object mData, builds the city popup from cached data and
 * sends the first request. onDone matches the response key and hands the result to call through
 * runCallFunctionInHandler. call fills the adapter and, on first success, builds the department
 * and three-level popups from that response. Every filter change, pull-to-refresh or city event
 * resets mData to page 1 and resends, while load-more asks for the next page.
 */
package com.meldator.fragment.zzy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.powerfulrecyclerview.PowerfulRecyclerView;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.MyhcListInfoActivity;
import com.meldator.activity.StartActivity;
import com.meldator.adapter.ZysListAdapter;
import com.meldator.bean.DyzBean;
import com.meldator.bean.req.GygListData;
import com.meldator.bean.resp.MyhuiListResp;
import com.meldator.bean.vo.CityInfo;
import com.meldator.bean.vo.MyhcListInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.loadmore.CustomLoadMoreView;
import com.meldator.receiver.EventHelper;
import com.meldator.receiver.Register;
import com.meldator.utils.ACache;
import com.meldator.utils.Constants;
import com.meldator.utils.Utilst;
import com.meldator.widget.popupWindow.DepartmentPopupWindow;
import com.meldator.widget.popupWindow.PreferenceUtils;
import com.meldator.widget.popupWindow.SelectPopupWindow;
import com.meldator.widget.popupWindow.ThreePopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZysFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener{
    private SmartRefreshLayout refreshLayout;
    private PowerfulRecyclerView mRecyclerView;
    private ZysListAdapter mDataAdapter;
    private TextView tvAddress,tvDep,tvSx;
    private View layoutAddres,layoutDep,layoutSx;

    /**
     * Latest successful response. call, the department and three-level selection callbacks, and
     * onLoadMoreRequested all read the department list, the special lists and the page counters
     * from it.
     */
    private MyhuiListResp mResp;
    /**
     * Single request payload reused for every call. ZysListResp writes the current filters into
     * it, so only the page number needs setting before each send.
     */
    private GygListData mData;
    /**
     * mAreaId, mDepId, cityId and mSpecialId are the filter state, copied into mData by
     * ZysListResp on every request.
     */
    private String mAreaId = null;//区域
    private String mDepId = null;//科室
    public String cityId = StartActivity.cityId;
    private String mSpecialId = null;//专业
    /**
     * Built by showPopupWindow only while null. onEvent sets it back to null so a city change
     * rebuilds it.
     */
    private SelectPopupWindow mPopupWindow = null;//市区切换
    /**
     * detPopupWindow and tPopupWindow are assigned only when null and never reset here, so they
     * keep the lists from the first successful response.
     */
    private DepartmentPopupWindow detPopupWindow = null;//科室
    private ThreePopupWindow tPopupWindow = null;//专业
    private ArrayList<CityInfo> cityBean;
    public String cityName = Global.getInstance().getLoaclCity();
    public static ZysFragment newInstance() {
        return new ZysFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_zys);
    }




    @Override
    public void onRefresh() {

    }

    @Register
    public void onEvent(DyzBean bean){
        // Events named "post" or "postLogin" are ignored, and any other name is taken as a new
        // city name with its id.
        if ("post".equals(bean.getmName())){

        }else if ("postLogin".equals(bean.getmName())){

        }else {
            mPopupWindow = null;
            cityName = bean.getmName();
            cityId= bean.getId();
            // The area filter is cleared because the old area belongs to the previous city.
            mAreaId = null;
            // Page 1 makes call treat the reply as a refresh, replacing the list instead of
            // appending.
            mData.setPage_num("1");
            tvAddress.setText(cityName);
            showPopupWindow();
            ZysListResp();
        }
    }

    @Override
    public void onDestroy() {
        // Balances the register call in onActivityCreated.
        EventHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventHelper.getInstance().register(this);
        showLoadSmall();
        // Must exist before ZysListResp, which writes every filter into it.
        mData = new GygListData();
        showPopupWindow();
        ZysListResp();
    }

    @Override
    public void findViews() {

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (PowerfulRecyclerView) findViewById(R.id.ultimateRecyclerView);
        tvAddress = (TextView)findViewById(R.id.tvAddress1);
        tvDep = (TextView)findViewById(R.id.tvDep);
        tvSx = (TextView)findViewById(R.id.tvSx);
        layoutAddres =(View)findViewById(R.id.layoutAddres);
        layoutDep =(View)findViewById(R.id.layoutDep);
        layoutSx =(View)findViewById(R.id.layoutSx);
        tvAddress.setText(Global.getInstance().getLoaclCity());
    }

    @Override
    public void addAction() {
        layoutAddres.setOnClickListener(this);
        layoutDep.setOnClickListener(this);
        layoutSx.setOnClickListener(this);
        // Paging is done by the adapter's load-more instead, set up a few lines below.
        refreshLayout.setEnableLoadmore(false);
        mDataAdapter = new ZysListAdapter(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mDataAdapter);
        mDataAdapter.setLoadMoreView(new CustomLoadMoreView());
        mDataAdapter.setEnableLoadMore(true);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mDataAdapter.setOnLoadMoreListener(ZysFragment.this, mRecyclerView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                refreshlayout.setDisableContentWhenRefresh(false);

                // A pull restarts at page 1 with the current filters kept.
                mData.setPage_num("1");
                ZysListResp();
            }
        });

        mDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (!Utils.isFastClick()) {
                    MyhcListInfo info = (MyhcListInfo)mDataAdapter.getItem(position);
                    Intent intent=new Intent(getContext(), MyhcListInfoActivity.class);
                    intent.putExtra(MyhcListInfoActivity.KEY_DOC_NO, info.getDoc_no());
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Copies the filters and the current longitude/latitude (as strings) into mData and queues the
     * request with this fragment as listener, so the reply comes back through onDone.
     */
    private void ZysListResp(){
        mData.setCity_id(cityId);
        mData.setArea_id(mAreaId);
        mData.setDep_id(mDepId);
        mData.setSpecial_id(mSpecialId);
        mData.setLng(""+Global.getInstance().getLongitud());
        mData.setLat(""+Global.getInstance().getLatitude());

        BaseReq baseReq = new BaseReq("doc/docLstqry",mData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }
    @Override
    public boolean onDone(BaseResp responseBean) {
        // Only replies to this request key are handled here, and every reply still goes on to
        // super.onDone.
        if ("doc/docLstqry".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (MyhuiListResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS, mResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_SUCCESS) {
            clossAllLayout();
            refreshLayout.finishRefresh();
            // Prepends a "不限" entry with a null dep_id, so choosing position 0 in the department
            // popup clears mDepId.
            MyhcListInfo info = new MyhcListInfo();
            info.setDep_nm("不限");
            info.setDep_id(null);
            mResp.getDept().add(0,info);
            if (detPopupWindow == null) {
                detPopupWindow = new DepartmentPopupWindow(mResp.getDept(), getActivity(), selectDep);
            }
            if (tPopupWindow == null) {
                tPopupWindow = new ThreePopupWindow(mResp.getRec_phy(),mResp.getDoc_special(), getActivity(), selectT);
            }
            // Both counters come from the response as strings. page_num "1" means refresh, and for
            // example page "3" of pages "3" appends and then ends load-more.
            int pageNum = Integer.parseInt(mResp.getRec().getPage_num());
            int Pages = Integer.parseInt(mResp.getRec().getPages());
            setData(pageNum == 1,mResp.getRec().getList(), pageNum,Pages);
            // Going by showPopupWindow, where a true result is followed by iterating the list,
            // this helper returns true for a list with content, so an empty page routes to the
            // no-data branch.
            if (!Utilst.isLsitNull(mResp.getRec().getList())){
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, "暂无数据");
            }
        }else if (id == Constants.WHAT_CALL_FILL) {
            // The failure branch also ends the refresh spinner and marks load-more as failed so it
            // can be retried.
            showError1("暂无数据", null, null, "");
            refreshLayout.finishRefresh();
            mDataAdapter.loadMoreFail();
        }
    }
    /**
     * Page 1 replaces the list, and a later positive page number appends. Load-more stops only
     * when the page equals the page count: pages 5 with page 2 completes normally, and with page 5
     * it ends.
     */
    private void setData(boolean isRefresh,List data,int pagetNum,int pages) {
        if (isRefresh) {
            mDataAdapter.setNewData(data);
        } else {
            if (pagetNum > 0) {
                mDataAdapter.addData(data);
            }
        }
        if (pagetNum == pages) {
            mDataAdapter.loadMoreEnd();
        } else {
            mDataAdapter.loadMoreComplete();
        }
    }
    private void showPopupWindow() {

        // The full city list is read from ACache under Constants.allCity.
        cityBean = (ArrayList<CityInfo>) ACache.get(getActivity()).getAsObject(Constants.allCity);
        if (Utilst.isLsitNull(cityBean)) {
            for (int i = 0; i < cityBean.size(); i++) {
                // Stores the index of the city whose name matches cityName as the first-level
                // selection. The second-level selection is reset to 0 on each pass.
                if (cityName.equals(cityBean.get(i).getCity_nm())){
                    PreferenceUtils.setLong(getContext(), "mItem1SelectedPosition", i);
                }
                PreferenceUtils.setLong(getContext(), "mItem2SelectedPosition", 0);
            }

            if (mPopupWindow == null) {
                mPopupWindow = new SelectPopupWindow(cityBean, cityBean, getActivity(), selectCategory);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()){
            // The three header views are compared by identity, and a tap on one whose popup is not
            // built yet does nothing.
            if (v == layoutAddres){
                if (mPopupWindow != null) {
                    mPopupWindow.showPopupWindow(layoutAddres);
                }
            }else if (v == layoutDep){
                if (detPopupWindow != null) {
                    detPopupWindow.showPopupWindow(layoutDep);
                }
            }else if (v == layoutSx){
                if (tPopupWindow != null) {
                    tPopupWindow.showPopupWindow(layoutSx);
                }
            }
        }
    }
    private SelectPopupWindow.SelectCategory selectCategory = new SelectPopupWindow.SelectCategory() {

        @Override
        public void selectCategory(int parentSelectposition, int childrenSelectposition) {
            // Parent positions are one ahead of cityBean, so position 1 maps to cityBean.get(0).
            // The child position indexes that city's area list directly.
            String parentStr = cityBean.get(parentSelectposition - 1).getCity_nm();
            cityId = cityBean.get(parentSelectposition - 1).getCity_id();
            cityName = parentStr;
            mAreaId = cityBean.get(parentSelectposition - 1).getRec_area().get(childrenSelectposition).getArea_id();
            // The header shows the chosen area name, while cityName keeps the city name.
            tvAddress.setText(cityBean.get(parentSelectposition - 1).getRec_area().get(childrenSelectposition).getArea_nm());
            // Posts a sticky DyzBean with the new city name and id, tagged "zys".
            EventBus.getDefault().postSticky(new DyzBean(cityName,cityId,"zys"));
            getPopData();
        }
    };
    private DepartmentPopupWindow.SelectDep selectDep= new DepartmentPopupWindow.SelectDep() {

        @Override
        public void selectCategory(int depSelectposition) {
            // The position indexes the department list of the latest response, including the
            // prepended "不限" entry at 0.
            String parentStr = mResp.getDept().get(depSelectposition).getDep_id();
            mDepId = parentStr;
            getPopData();
        }
    };
    private ThreePopupWindow.SelectThree selectT= new ThreePopupWindow.SelectThree() {

        @Override
        public void selectCategory(int bx,int llPositiong,int jbPosition) {
            // A positive bx sets an empty special id. Otherwise the first non-negative index picks
            // from rec_phy or doc_special, and if both are negative mSpecialId is left as it was.
            if (bx > 0){
                mSpecialId= "";
            }else {
                if (llPositiong >= 0) {
                    mSpecialId = mResp.getRec_phy().get(llPositiong).getSpecial_id();
                } else if (jbPosition >= 0) {
                    mSpecialId = mResp.getDoc_special().get(jbPosition).getSpecial_id();
                }
            }
            getPopData();
        }
    };
    /**
     * Every popup selection restarts the list at page 1 with a loading indicator.
     */
    private void getPopData(){
        showLoadSmall();
        mData.setPage_num("1");
        ZysListResp();
    }


    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        // The current and maximum page come from the last response. For example, page_num "2" with
        // pages "4" requests page "3", while "4" of "4" ends load-more without a request.
        int nowPage = Utils.StringToNumber(mResp.getRec().getPage_num(), 1.0).intValue();
        int maxPage = Utils.StringToNumber(mResp.getRec().getPages(), 1.0).intValue();
        if (nowPage >= maxPage) {
            mDataAdapter.loadMoreEnd();
        } else {
            mData.setPage_num(String.valueOf(nowPage + 1));
            ZysListResp();
        }
    }

}
