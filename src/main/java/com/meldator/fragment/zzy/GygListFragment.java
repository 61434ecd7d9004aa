/*
 * Shows a paged, filterable list fetched with the "doc/qryEgLst" request. SelectGygListReq copies
 * the current city, area, size and serve filters and the device position into the shared mData
 * request body and queues it with ProcessManager. onDone passes the reply to
 * runCallFunctionInHandler with the ids that call checks, and call feeds setData, which replaces
 * or appends adapter rows and sets the load-more state. Pull-to-refresh, a DyzBean event and both
 * filter popups reset the page to "1" before requesting, while onLoadMoreRequested asks for the
 * page after the one in the last reply.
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
import com.meldator.activity.StartActivity;
import com.meldator.activity.YgXqActivity;
import com.meldator.adapter.ZGygListAdapter;
import com.meldator.bean.DyzBean;
import com.meldator.bean.req.GygListData;
import com.meldator.bean.resp.GygDoctorListReq;
import com.meldator.bean.vo.CityInfo;
import com.meldator.bean.vo.GygDoctorListInfo;
import com.meldator.bean.vo.MyhcListInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.loadmore.CustomLoadMoreView;
import com.meldator.receiver.EventHelper;
import com.meldator.receiver.Register;
import com.meldator.utils.ACache;
import com.meldator.utils.Constants;
import com.meldator.utils.Utilst;
import com.meldator.widget.popupWindow.CitytPopupWindow;
import com.meldator.widget.popupWindow.PreferenceUtils;
import com.meldator.widget.popupWindow.ZuhePopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GygListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private SmartRefreshLayout refreshLayout;
    private PowerfulRecyclerView mRecyclerView;
    private ZGygListAdapter mDataAdapter;

    /**
     * Starts with the city from StartActivity and the locally stored city name; the area, size and
     * serve filters start empty and are sent empty whenever no choice is made.
     */
    public String citityId=StartActivity.cityId;
    public String cityName=Global.getInstance().getLoaclCity();
    private String AREA_ID="";
    private String SIZES="";
    private String SERVE="";
    private View layoutGygAddress;
    private View layoutGygSx;
    private TextView tvGygAddress;
    private TextView tvGygSx;


    private GygDoctorListReq mResp;
    private GygListData mData;
    private CitytPopupWindow mPopupWindow = null;
    private ZuhePopupWindow zhPopupWindow = null;

    public static GygListFragment newInstance() {
        return new GygListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_gyg);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventHelper.getInstance().register(this);
        showLoadFull();
        // mData is built before SelectGygListReq because that method only fills fields on an
        // existing object.
        mData = new GygListData();
        showPopupWindow();
        SelectGygListReq();
    }

    @Register
    public void onEvent(DyzBean bean){
        // DyzBean names "post" and "postLogin" are ignored. Any other name is taken as a city name
        // with its id, and the popup is cleared so that showPopupWindow builds a new one with the
        // new city's row preselected.
        if(!"post".equals(bean.getmName())&&!"postLogin".equals(bean.getmName())){
            this.mPopupWindow=null;
            this.cityName=bean.getmName();
            this.citityId=bean.getId();
            tvGygAddress.setText(this.cityName);
            showPopupWindow();
            mData.setPage_num("1");
            SelectGygListReq();
        }
    }
    @Override
    public void onDestroy() {
        // Undoes the EventHelper registration made in onActivityCreated.
        EventHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (PowerfulRecyclerView) findViewById(R.id.ultimateRecyclerView);
        tvGygAddress = (TextView) findViewById(R.id.tvGygAddress);
        tvGygSx = (TextView) findViewById(R.id.tvGygSx);
        layoutGygAddress = findViewById(R.id.layoutGygAddress);
        layoutGygSx = findViewById(R.id.layoutGygSx);
        tvGygAddress.setText(Global.getInstance().getLoaclCity());
    }

    @Override
    public void addAction() {
        layoutGygAddress.setOnClickListener(this);
        layoutGygSx.setOnClickListener(this);

        // Paging is driven by the adapter's load-more callback, so the refresh layout only handles
        // pull-down.
        refreshLayout.setEnableLoadmore(false);
        mDataAdapter = new ZGygListAdapter(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mDataAdapter);
        mDataAdapter.setLoadMoreView(new CustomLoadMoreView());
        mDataAdapter.setEnableLoadMore(true);
        mDataAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Opens YgXqActivity for the tapped row, passing its tm_id and tm_dis; rapid
                // repeat taps are dropped by Utils.isFastClick().
                if (!Utils.isFastClick()){
                    GygDoctorListInfo info=(GygDoctorListInfo)mDataAdapter.getItem(position);
                    Intent intent=new Intent(getContext(), YgXqActivity.class);
                    intent.putExtra(YgXqActivity.key_TM_ID,info.getTm_id());
                    intent.putExtra(YgXqActivity.key_distance,info.getTm_dis());
                    startActivity(intent);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down restarts at page 1, so call treats the reply as a refresh and replaces
                // the rows.
                mData.setPage_num("1");
                SelectGygListReq();
            }
        });
    }

    private void SelectGygListReq(){
        // Every request rewrites all filter fields and the current longitude and latitude on the
        // shared mData, so callers only need to set page_num first.
        mData.setCity_id(citityId);
        mData.setArea_id(AREA_ID);
        mData.setSizes(SIZES);
        mData.setServe(SERVE);
        mData.setLng(""+ Global.getInstance().getLongitud());
        mData.setLat(""+ Global.getInstance().getLatitude());
        BaseReq baseReq = new BaseReq("doc/qryEgLst",mData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }
    @Override
    public boolean onDone(BaseResp responseBean) {
        // Only replies to this list request are handled here. A successful reply is cast to
        // GygDoctorListReq, and both outcomes go to runCallFunctionInHandler with the WHAT_CALL
        // ids that call checks.
        if(("doc/qryEgLst").equals(responseBean.getKey())){
            if(responseBean.isSuccess()){
                mResp=(GygDoctorListReq) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_SUCCESS,mResp);
            }else {
                runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_FILL,responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }
    private ArrayList<CityInfo> cityBean;
    /**
     * Stays true until the first successful reply has built the filter popup.
     */
    private Boolean isSuo=true;
    @Override
    public void call(int id, Object... args) {
        if(id == Constants.WHAT_CALL_gyg_list_SUCCESS){
            clossAllLayout();
            refreshLayout.finishRefresh();
            // On the first response, prepend the "no limit" option and build the filter popup
            if (isSuo){
                MyhcListInfo info=new MyhcListInfo();
                info.setServe_id("");
                info.setServe_nm("不限");
                info.setSize_id("");
                info.setSize_nm("不限");
                // The same info object heads both lists, so index 0 in either popup column is the
                // "不限" entry, which selectZh maps to an empty filter.
                mResp.getRec_tmserve().add(0,info);
                mResp.getRec_tmsize().add(0,info);
                if(zhPopupWindow==null){
                    zhPopupWindow = new ZuhePopupWindow(mResp.getRec_tmserve(), mResp.getRec_tmsize(), getActivity(), selectZh);
                }
                isSuo=false;
            }

            // The page numbers echoed by the server decide the mode: page_num 1 replaces the rows,
            // any other value appends them, and equal page_num and pages ends load-more.
            int pageNum = Integer.parseInt(mResp.getRec().getPage_num());
            int Pages = Integer.parseInt(mResp.getRec().getPages());
            setData(pageNum == 1, mResp.getRec().getList(), pageNum, Pages);
            if (mResp.getRec().getList() == null || mResp.getRec().getList().isEmpty()) {
                // An empty page shows the "暂无数据" error and returns early; finishRefresh has
                // already been called above.
                showError1("暂无数据", null, null, "");
                return;
            }
        }else if(id == Constants.WHAT_CALL_gyg_list_FILL){
            // A failed reply marks the pending load-more as failed and shows the same empty-data
            // error.
            mDataAdapter.loadMoreFail();
            showError1("暂无数据", null, null, "");
        }
        refreshLayout.finishRefresh();
    }


    private void setData(boolean isRefresh, List data, int pagetNum, int pages) {
        // Example with pages 3: page 1 replaces the rows and calls loadMoreComplete, page 2
        // appends, and page 3 appends and calls loadMoreEnd.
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
        // Reads the city list cached under Constants.allCity; the branch below runs only when
        // Utilst.isLsitNull returns true for it.
        cityBean=(ArrayList<CityInfo>) ACache.get(getActivity()).getAsObject(Constants.allCity);
        if(Utilst.isLsitNull(cityBean)){
            for(int i=0;i<cityBean.size();i++){
                // Stores the index of the city whose name equals cityName as the popup's
                // first-column selection, and resets the second-column selection to 0. The popup
                // is only built when none exists, so a city change must set mPopupWindow to null
                // first.
                if(this.cityName.equals(cityBean.get(i).getCity_nm())){
                    PreferenceUtils.setLong(getContext(), "mItem1SelectedPosition1", i);
                }
                PreferenceUtils.setLong(getContext(), "mItem2SelectedPosition1", 0L);
            }
            if (mPopupWindow==null){
                mPopupWindow = new CitytPopupWindow(cityBean,cityBean, getActivity(), selectCategory);
            }
        }

    }
    private CitytPopupWindow.SelectCategory selectCategory = new CitytPopupWindow.SelectCategory() {
        @Override
        public void selectCategory(int parentSelectposition, int childrenSelectposition) {
            // Parent positions are one higher than cityBean indexes: parent 3 with child 0 picks
            // cityBean[2] and its first area. The city becomes the request city, while the label
            // shows the area name.
            String  parentStr = cityBean.get(parentSelectposition - 1).getCity_nm();
            citityId=cityBean.get(parentSelectposition - 1).getCity_id();
            cityName=parentStr;
            AREA_ID=cityBean.get(parentSelectposition-1).getRec_area().get(childrenSelectposition).getArea_id();
            tvGygAddress.setText(cityBean.get(parentSelectposition-1).getRec_area().get(childrenSelectposition).getArea_nm());
            showLoadSmall();
            mData.setPage_num("1");
            SelectGygListReq();
        }
    };

    private ZuhePopupWindow.SelectZh selectZh =new ZuhePopupWindow.SelectZh() {
        @Override
        public void selectCategory(int llPositiong, int jbPosition) {
            // Position 0 in either column is the prepended entry and clears that filter; any other
            // position is sent as its number, so llPositiong 2 gives SERVE "2".
            if(llPositiong==0){
                SERVE="";
            }else {
                SERVE=""+llPositiong;
            }
            if(jbPosition==0){
                SIZES="";
            }else {
                SIZES=""+jbPosition;
            }
            showLoadSmall();
            mData.setPage_num("1");
            SelectGygListReq();
        }
    };

    @Override
    public void onClick(View v) {
        if(!Utils.isFastClick()){
            if(v==layoutGygAddress){
                // Each popup opens only once it has been built: the city popup needs the cached
                // city list, and the other needs the first successful reply.
                if(mPopupWindow!=null){
                    mPopupWindow.showPopupWindow(tvGygAddress);
                }
            }else if(v==layoutGygSx){
                if(zhPopupWindow!=null){
                    zhPopupWindow.showPopupWindow(tvGygSx);
                }
            }
        }
    }


    @Override
    public void onRefresh() {

    }
    /**
     * Page name used to pair MobclickAgent.onPageStart and onPageEnd.
     */
    String mPageName = "Medical library list";


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page comes from the last reply: page_num "2" with pages "5" requests page 3,
        // while being on the last page ends load-more without sending a request.
        int nowPage = Utils.StringToNumber(mResp.getRec().getPage_num(), 1.0).intValue();
        int maxPage = Utils.StringToNumber(mResp.getRec().getPages(), 1.0).intValue();

        if (nowPage >= maxPage) {
            mDataAdapter.loadMoreEnd();
        } else {
            mData.setPage_num(String.valueOf(nowPage + 1));
            SelectGygListReq();
        }
    }
}
