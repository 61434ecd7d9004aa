/*
 * Sends a free-text message for a consultation order. onClick rejects input that is empty once
 * spaces are removed. QsReq then sends the message with the PSY_ORD_ID and DOC_NO extras and the
 * user number from Global as request PTS4000033.dow. onDone matches that key and hands a success
 * or failure code to runCallFunctionInHandler; call finishes the activity on success or toasts the
 * server message on failure.
 */
package com.meldator.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.bean.req.XinshiqingsuData;
import com.meldator.bean.resp.XinshiqingsuResp;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;

public class XinliqinsuActivity extends BaseActivity {
    public static String PSY_ORD_ID = "PSY_ORD_ID";
    /**
     * The constant is named DOC_Num, but its value is "DOC_NO", the same extra name
     * XinLiZiXunPinjiaActivity uses.
     */
    public static String DOC_Num = "DOC_NO";
    private EditText etXs;
    private View btnSubmit;
    private XinshiqingsuResp mResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_xlqs);

    }

    @Override
    public void findViews() {
        btnSubmit = findViewById(R.id.btnSubmit);
        etXs = (EditText) findViewById(R.id.etXs);

    }

    @Override
    public void addAction() {
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    private void QsReq() {
        showLoadSmall();
        XinshiqingsuData mData = new XinshiqingsuData();
        mData.setDOC_NO(getIntent().getStringExtra(DOC_Num));
        mData.setPSY_ORD_ID(getIntent().getStringExtra(PSY_ORD_ID));
        // Every ASCII space is stripped. onClick applies the same stripping before its emptiness
        // check, so input of only spaces is not sent.
        mData.setMESSAGE(etXs.getText().toString().replaceAll(" ", ""));
        mData.setUSR_NO(Global.getInstance().getUSR_NO());
        BaseReq baseReq = new BaseReq("PTS4000033.dow", mData);
        // Unlike the rating screen, this request is registered with the application context rather
        // than the activity, with this activity still passed as the listener.
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("PTS4000033.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                //将结果发给callback中
                mResp = (XinshiqingsuResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, responseBean.getMSG_DAT());
            }
        }


        // Responses with other keys pass straight to super.onDone, whose result is returned.
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_SUCCESS) {
            XinliqinsuActivity.this.finish();
        } else if (id == Constants.WHAT_CALL_FILL) {
            showToastText(String.valueOf(args[0]));
        }
        // clossAllLayout runs for every id, including ids that neither branch handles.
        clossAllLayout();
    }

    @Override
    public void onClick(View v) {
        // When Utils.isFastClick returns true the click is dropped, and neither the emptiness
        // check nor the request runs.
        if (!Utils.isFastClick()) {
            if (btnSubmit == v) {
                if (TextUtils.isEmpty(etXs.getText().toString().replaceAll(" ", ""))) {
                    showToastText("请输入您的心事");
                } else {
                    QsReq();
                }
            }
        }
    }
}
