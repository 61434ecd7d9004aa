/*
 * Loads a list of news items for the doctor number held in YyghFrament.docNo each time the
 * fragment starts, and shows them in a ScrollDisabledListView. The request goes through
 * ProcessManager, onDone routes the reply by key to call(), and call() binds the adapter or shows
 * an empty or error state. The last successful reply is kept in myhcAnlieResp, and the item click
 * reads from it to open WebActivity with the news item's URL and name.
 */
package com.meldator.fragment.docotrinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.meldator.R;
import com.meldator.activity.WebActivity;
import com.meldator.adapter.MeitibdAdapter;
import com.meldator.bean.req.MyhcData;
import com.meldator.bean.resp.MyhcAnlieResp;
import com.meldator.bean.vo.MyhcMtbdhInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;
import com.meldator.utils.Utilst;
import com.meldator.widget.ScrollDisabledListView;

public class MtbaodaoFragment extends BaseFragment {
    private ScrollDisabledListView mRecyclerView;
    private MyhcAnlieResp myhcAnlieResp;
    private MeitibdAdapter mAdapter;
    private TextView tvError;
    private View ivError;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_item_anlie);
    }




    @Override
    public void onRefresh() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the list is requested again each time the fragment becomes
        // visible.
        SelectAnOrMtlieResp();
    }

    /**
     * 获取---媒体报道列表
     */
    private void SelectAnOrMtlieResp() {
        MyhcData mData = new MyhcData();
        // The doctor number is read from a static field of YyghFrament at request time.
        mData.setDoc_no(YyghFrament.docNo);
        BaseReq baseReq = new BaseReq("doc/docCaseNews", mData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {

        if ("doc/docCaseNews".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                myhcAnlieResp = (MyhcAnlieResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_al_SUCCESS, myhcAnlieResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_al_FILL, responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_al_SUCCESS) {
            // When Utilst.isLsitNull returns true, the items are bound, the end-of-list text is
            // shown and the error image is hidden; otherwise the empty-state text and image are
            // shown.
            if (Utilst.isLsitNull(myhcAnlieResp.getRecews())) {
                mAdapter = new MeitibdAdapter(getActivity(), myhcAnlieResp.getRecews());
                mRecyclerView.setAdapter(mAdapter);
                tvError.setText("已经到底啦");
                ivError.setVisibility(View.GONE);
            } else {
                tvError.setText("暂无数据，敬请期待");
                ivError.setVisibility(View.VISIBLE);
            }
        } else if (id == Constants.WHAT_al_FILL) {
            // On failure the adapter is detached so no stale rows stay on screen, and a null error
            // message falls back to the empty-state text.
            mAdapter = null;
            mRecyclerView.setAdapter(null);
            String errMsg = (String) args[0];
            tvError.setText(errMsg != null ? errMsg : "暂无数据，敬请期待");
            ivError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void findViews() {
        mRecyclerView = (ScrollDisabledListView) findViewById(R.id.ultimateRecyclerView);
        mRecyclerView.setFocusable(false);
        tvError = (TextView) findViewById(R.id.tvError);
        ivError = findViewById(R.id.ivError);

    }

    @Override
    public void addAction() {
        mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped item from the last reply's list and passes its news URL and
                // name to WebActivity as the url and title extras.
                String CASE_UR = ((MyhcMtbdhInfo) myhcAnlieResp.getRecews().get(position)).getNews_url();
                String CASE_NM = ((MyhcMtbdhInfo) myhcAnlieResp.getRecews().get(position)).getNews_nm();
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", CASE_UR);
                intent.putExtra("title", CASE_NM);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
    }


}
