/*
 * Fetches the forum categories from the server and returns the one the user taps to the calling
 * screen. onCreate calls SelectBkResp, which sends PTS1000074.dow behind a full-screen loading
 * view. onDone keeps the PostResp in mResp and hands off to call, which fills the adapter. A tap
 * finishes with result code 3 carrying the forum id and name.
 */
package com.meldator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.meldator.R;
import com.meldator.adapter.PostFlAdapter;
import com.meldator.bean.resp.PostResp;
import com.meldator.bean.vo.PostRec;
import com.meldator.fragment.BaseFragment;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.Constants;

/**
 * 帖子分类
 */
public class PostFlActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    /**
     * Its click listener reads the tapped row back out of the adapter, so rows come from the last
     * setData.
     */
    private PostFlAdapter mAdapter;
    private PostResp mResp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_post_fl);
        SelectBkResp();
    }

    @Override
    public void findViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        mAdapter = new PostFlAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // The caller receives the forum id under "result" and its name under "name" with result
        // code 3.
        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                PostRec data = mAdapter.getItem(position);
                Intent intent=new Intent();
                intent.putExtra("result", data.getForum_id());
                intent.putExtra("name", data.getForum_nm());
                setResult(3,intent);
                finish();
            }
        });
    }

    @Override
    public void addAction() {
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }


    private void SelectBkResp(){

        showLoadFull();
        BaseReq baseReq = new BaseReq("PTS1000074.dow");
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }
    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("PTS1000074.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                // Stored in the field because call reads mResp rather than its obj argument.
                mResp = (PostResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS, mResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, responseBean.getMSG_DAT());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int what, Object... obj) {
        if (what == Constants.WHAT_CALL_SUCCESS) {
            mAdapter.setData(mResp.getRec_forum());
            mAdapter.notifyDataSetChanged();
            // The loading layout is hidden only on success; failure goes to showError with the
            // server message.
            clossAllLayout();
        } else if (what == Constants.WHAT_CALL_FILL) {
            showError(String.valueOf(obj[0]),null,"");
        }
    }


    @Override
    public void onClick(View v) {

    }

}
