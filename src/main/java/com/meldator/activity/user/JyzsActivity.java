/*
 * Sends a medical-assistant message, made of a contact phone and free text, as usr/saveAssistant.
 * The submit check expects the phone in its 13-character spaced form, and spaces are stripped
 * before sending. The reply flows from onDone to call, which toasts the outcome, finishes on
 * success and clears the loader either way. Page start and end are reported to analytics in
 * onResume and onPause.
 */
package com.meldator.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.BaseActivity;
import com.meldator.bean.req.PublicData;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;
import com.meldator.utils.Utilst;
import com.meldator.widget.ClearEditText;
import com.umeng.analytics.MobclickAgent;

/**
 * 就医助手留言
 */
public class JyzsActivity extends BaseActivity {
    public static String KEY_Phone = "phone";
    public static String KEY_TM_ID = "TM_ID";
    private View ivCallPhone;
    private ClearEditText etPutPhone;
    private EditText etOpinion;
    private Button btnSubmit;

    /**
     * Page name shared by the analytics start and end calls so they pair up.
     */
    String mPageName = "assistant";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_jyzs);

    }

    @Override
    public void findViews() {
        ivCallPhone = findViewById(R.id.ivCallPhone);
        etPutPhone = (ClearEditText) findViewById(R.id.etPutPhone);
        etPutPhone.showType = true;
        etPutPhone.showMobileType = true;
        etOpinion = (EditText) findViewById(R.id.etOpinion);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
    }

    @Override
    public void addAction() {
        btnSubmit.setOnClickListener(this);
        ivCallPhone.setOnClickListener(this);
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }


    private void RqJyzsReq() {
        showLoadSmall();
        PublicData mData = new PublicData();
        // Removing every space turns the 13 typed characters (3, 4 and 4 digits with two spaces)
        // back into the 11-digit number.
        mData.setNew_mbl_no(etPutPhone.getText().toString().replaceAll(" ", ""));
        // Content is trimmed before sending, and the emptiness check in onClick uses the trimmed
        // text.
        mData.setDisease_cont(etOpinion.getText().toString().trim());
        BaseReq baseReq = new BaseReq("usr/saveAssistant", mData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, JyzsActivity.this);
    }


    @Override
    public boolean onDone(BaseResp responseBean) {
        // Only replies with this key are handled here; all others go straight to the base class.
        if ("usr/saveAssistant".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }


    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_SUCCESS) {//成功吼回调到这里
            showToastText("留言提交成功");
            finish();
        } else if (id == Constants.WHAT_CALL_FILL) {// 失败回调到这
            showToastText(String.valueOf(args[0]));
        }
        // Runs after both outcomes, so the small loader from RqJyzsReq is hidden even after finish
        // has been requested.
        clossAllLayout();
    }

    @Override
    public void onClick(View v) {
        // The phone is checked before the message, so when both are wrong only the phone prompt
        // appears.
        if (!Utils.isFastClick())
            if (v == btnSubmit) { // 提交
                // 带空格格式化的手机号共13位
                if (!TextUtils.isEmpty(etPutPhone.getText()) && etPutPhone.getText().length() == 13) {
                    if (TextUtils.isEmpty(etOpinion.getText().toString().trim())) {
                        showToastText("请输入您的留言");
                    } else {
                        RqJyzsReq();
                    }
                } else {
                    showToastText("请输入11位手机号码");
                }

            } else if (v == ivCallPhone) { //电话
                // Opens the call prompt with the fixed service number and the tempDialog field
                // this class inherits.
                Utilst.showCallPhoe(this, "4000000000", tempDialog);
            }
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }
}
