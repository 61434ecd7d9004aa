/*
 * Collects complaint text and a phone number and sends them as request PTS1000010.dow through
 * ProcessManager, with this activity receiving the response. Sending needs a login: without one,
 * LoginActivity is started for a result, and a LOGIN_RESULT_OK result repeats the same input
 * checks before sending. onDone maps the response to a success or failure id and hands it through
 * runCallFunctionInHandler to call(). call() shows a toast, closes the screen on success and
 * clears the loading layout in every case.
 */
package com.meldator.activity;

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
import com.meldator.bean.req.OpinionData;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;

/**
 * 投诉建议
 */
public class ComplaintProposalActivity extends BaseActivity {

    private EditText etOpinion;
    private EditText etPhone;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_complaintproposal);

        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
    }

    @Override
    public void findViews() {
        etOpinion = (EditText) findViewById(R.id.etOpinion);
        etPhone = (EditText) findViewById(R.id.etPhone);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
    }

    @Override
    public void addAction() {
        btnSubmit.setOnClickListener(this);
    }


    @Override
    public BaseFragment getFragment() {
        return null;
    }

    /**
     * Shows the small loader first; clossAllLayout in call() hides it once a response id arrives.
     * The text fields are sent untrimmed.
     */
    private void tousuyijian() {
        showLoadSmall();
        OpinionData mData = new OpinionData();
        mData.setCPT_CONT(etOpinion.getText().toString());
        mData.setCPT_MBL_NO(etPhone.getText().toString());
        BaseReq baseReq = new BaseReq("PTS1000010.dow", mData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }


    @Override
    public boolean onDone(BaseResp responseBean) {
        // Only this screen's request key is acted on, and every response still goes on to the base
        // onDone.
        if ("PTS1000010.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                runCallFunctionInHandler(Constants.WHAT_CALL_Opinion_SUCCESS);
            } else {
                // The server's message travels as args[0] for call() to show.
                runCallFunctionInHandler(Constants.WHAT_CALL_Opinion_FILL, responseBean.getMSG_DAT());
            }
        }

        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_Opinion_SUCCESS) {
            showToastText("提交成功");
            finish();
        } else if (id == Constants.WHAT_CALL_Opinion_FILL) {
            // String.valueOf turns a null message into the text "null" instead of throwing.
            showToastText(String.valueOf(args[0]));
        }
        // Runs for both ids, so the loader is cleared on failure as well as on success.
        clossAllLayout();
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {
            if (v == btnSubmit) {
                if (!Global.getInstance().isLogin()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    // Whitespace-only text counts as empty, so "   " is refused here.
                    if (etOpinion.getText().toString().trim().length() == 0) {
                        showToastText("请输入内容");
                        return;
                    }
                    // Only the length is checked. Any 11 characters pass, while a 10-character
                    // entry gets the phone-number toast.
                    if (!TextUtils.isEmpty(etPhone.getText()) && etPhone.getText().length() == 11) {
                        tousuyijian();
                    } else {
                        showToastText("请输入正确的手机号码");
                    }
                }

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked. Any LOGIN_RESULT_OK result repeats onClick's validation and
        // then sends the request.
        if (resultCode == Constants.LOGIN_RESULT_OK) {
            if (etOpinion.getText().toString().trim().length() == 0) {
                showToastText("请输入内容");
                return;
            }
            if (!TextUtils.isEmpty(etPhone.getText()) && etPhone.getText().length() == 11) {
                tousuyijian();
            } else {
                showToastText("请输入正确的手机号码");
            }
        }

    }
}
