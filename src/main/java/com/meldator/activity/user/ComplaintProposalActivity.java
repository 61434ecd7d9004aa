/*
 * Collects complaint or suggestion text and a contact phone and posts them as advise/suggest.
 * Submitting requires a login. When logged out, the tap opens LoginActivity for a result; if that
 * returns LOGIN_RESULT_OK, onActivityResult repeats the checks and submits without another tap.
 * The call icon opens a phone prompt through Utilst.showCallPhoe. The reply goes from onDone to
 * call, which toasts and finishes on success or toasts the server message on failure.
 */
package com.meldator.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.CacheActivity;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.BaseActivity;
import com.meldator.activity.LoginActivity;
import com.meldator.bean.req.OpinionData;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;
import com.meldator.utils.Utilst;

/**
 * 投诉建议
 */
public class ComplaintProposalActivity extends BaseActivity {
    private View ivCallPhone;
    private EditText etOpinion, etPhone;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_complaintproposal);
        if (!CacheActivity.activityList.contains(this)) CacheActivity.addActivity(this);

    }

    @Override
    public void findViews() {
        etOpinion = (EditText) findViewById(R.id.etOpinion);
        etPhone = (EditText) findViewById(R.id.etPhone);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        ivCallPhone = findViewById(R.id.ivCallPhone);
    }


    @Override
    public void addAction() {
        ivCallPhone.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    /**
     * Sends the raw text of both fields. The emptiness check trims the opinion only for the test,
     * so the content is sent untrimmed.
     */
    private void tousuyijian() {
        showLoadSmall();
        OpinionData mData = new OpinionData();
        mData.setCpt_cont(etOpinion.getText().toString());
        mData.setCpt_mbl_no(etPhone.getText().toString());
        BaseReq baseReq = new BaseReq("advise/suggest", mData);
        // The request uses the application context, while this activity receives the result
        // callback.
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, ComplaintProposalActivity.this);
    }


    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("advise/suggest".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                runCallFunctionInHandler(Constants.WHAT_CALL_Opinion_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_Opinion_FILL, responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }


    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_Opinion_SUCCESS) {//成功吼回调到这里
            showToastText("提交成功");
            finish();
        } else if (id == Constants.WHAT_CALL_Opinion_FILL) {// 失败回调到这
            showToastText(String.valueOf(args[0]));
        }
        // Runs for every id, so the loader from showLoadSmall is cleared after both success and
        // failure.
        clossAllLayout();
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {
            if (v == btnSubmit) {
                // The login check comes before any field check, so a logged-out user is sent to
                // login even with empty fields.
                if (!Global.getInstance().isLogin()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    if (etOpinion.getText().toString().trim().length() == 0) {
                        showToastText("请输入内容");
                    } else if (!TextUtils.isEmpty(etPhone.getText()) && etPhone.getText().length() == 11) {
                        tousuyijian();
                    } else {
                        showToastText("请输入正确的手机号码");
                    }
                }
            } else if (v == ivCallPhone) {
                Utilst.showCallPhoe(this, "4000000000", tempDialog);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is compared; the request code 1 is not checked.
        if (resultCode == Constants.LOGIN_RESULT_OK) {
            if (etOpinion.getText().toString().trim().length() == 0) {
                showToastText("请输入内容");
            } else if (!TextUtils.isEmpty(etPhone.getText()) && etPhone.getText().length() == 11) {
                tousuyijian();
            } else {
                showToastText("请输入正确的手机号码");
            }
        }
    }
}
