/*
 * Loads one notification from usr/pushMessage by the journal number passed in the KEY_jnr extra,
 * as MessageActivity sends it. On success it shows the notification's title, content and date; a
 * failure is shown as a toast.
 */
package com.meldator.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.bean.req.MsgData;
import com.meldator.bean.resp.MsgResp;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;

/**
 * @description 系统通知详情
 */
public class MessageInfoActivity extends BaseActivity {
    /**
     * Extra name shared with MessageActivity, which puts the journal number under it.
     */
    public static String KEY_jnr = "jnr";
    private MsgResp mResp;
    private MsgData mData;
    private TextView tvBq;
    private TextView tvZz;
    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_msginfo);
        showLoadFull();
        mData = new MsgData();
        MsgReq();
    }

    @Override
    public void findViews() {
        tvBq = (TextView) findViewById(R.id.tvBq);
        tvZz = (TextView) findViewById(R.id.tvZz);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void addAction() {

    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    /**
     * 通知公告详情
     */
    private void MsgReq() {
        // The journal number is read from the intent on each request; if the extra is absent,
        // getStringExtra gives null and that is what is sent.
        mData.setMess_jrn_no(getIntent().getStringExtra(KEY_jnr));
        BaseReq baseReq = new BaseReq("usr/pushMessage", mData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("usr/pushMessage".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (MsgResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_MSG_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_MSG_FILL, responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_MSG_SUCCESS) {
            tvBq.setText(mResp.getTitle());
            tvContent.setText(mResp.getMess_inf());
            // tx_dt is passed through Utils.changeDate with the pattern yyyy-MM-dd before it is
            // shown.
            tvZz.setText(String.format(Utils.changeDate(mResp.getTx_dt(), "yyyy-MM-dd")));
        } else if (id == Constants.WHAT_CALL_MSG_FILL) {
            showToastText(String.valueOf(args[0]));
        }
        // Called after either outcome, and for any id, so it follows every call.
        clossAllLayout();
    }

    @Override
    public void onClick(View view) {

    }
}
