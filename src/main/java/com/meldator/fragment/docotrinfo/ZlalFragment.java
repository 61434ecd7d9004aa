/*
 * Lists the case entries for the doctor named by YyghFrament.docNo and opens a tapped case's page
 * in WebActivity. onStart sends doc/docCaseNews through ProcessManager. onDone keeps the typed
 * reply and posts WHAT_al_SUCCESS or WHAT_al_FILL through runCallFunctionInHandler, and call fills
 * the list or shows the empty state. The row click handler reads the same stored reply, so rows
 * exist only after a successful load.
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
import com.meldator.adapter.zhilalAdapter;
import com.meldator.bean.req.MyhcData;
import com.meldator.bean.resp.MyhcAnlieResp;
import com.meldator.bean.vo.MyhcAnlieInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;
import com.meldator.utils.Utilst;
import com.meldator.widget.ScrollDisabledListView;

public class ZlalFragment extends BaseFragment {

    private ScrollDisabledListView mRecyclerView;
    private MyhcAnlieResp myhcAnlieResp;
    private zhilalAdapter mAdapter;
    private TextView tvError;
    private View ivError;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_item_anlie);
    }

    @Override
    public void onRefresh() {

    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from WebActivity fetches the list again.
        SelectAnOrMtlieResp();
    }

    /**
     * The doctor number is read from the static field when the request is sent, not when the
     * fragment is created.
     */
    private void SelectAnOrMtlieResp() {
        MyhcData mData = new MyhcData();
        mData.setDoc_no(YyghFrament.docNo);
        BaseReq baseReq = new BaseReq("doc/docCaseNews", mData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        // Only the doc/docCaseNews key is handled; the response is cast to MyhcAnlieResp and kept
        // before posting the id.
        if ("doc/docCaseNews".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                myhcAnlieResp = (MyhcAnlieResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_al_SUCCESS, myhcAnlieResp);

            } else
                runCallFunctionInHandler(Constants.WHAT_al_FILL, responseBean.getErr_msg());
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_al_SUCCESS) {


            // When Utilst.isLsitNull holds for rec_case, the adapter is built and the footer text
            // marks the end of the list; otherwise the empty-state text and image show.
            if (Utilst.isLsitNull(myhcAnlieResp.getRec_case())) {

                mAdapter = new zhilalAdapter(getActivity(), myhcAnlieResp.getRec_case());
                mRecyclerView.setAdapter(mAdapter);
                tvError.setText("已经到底啦");
                ivError.setVisibility(View.GONE);
            } else {
                tvError.setText("暂无数据，敬请期待");
                ivError.setVisibility(View.VISIBLE);
            }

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
                // The position indexes rec_case directly, matching the adapter built from that
                // list. The case_url and case_nm values are passed to WebActivity as the extras
                // named url and title.
                String CASE_UR = myhcAnlieResp.getRec_case().get(position).getCase_url();
                String CASE_NM = myhcAnlieResp.getRec_case().get(position).getCase_nm();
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
