/*
 * Offers two panels toggled by the ibCall and ibLy buttons: one calls the number passed in the
 * KEY_Phone extra, and the other sends a message with a phone number, an SMS code and a
 * description of symptoms. Requesting a code sends PTS1000002.dow; on success onDone sets
 * countdown to 60, and call re-posts itself each second to show the remaining seconds on
 * tvGetCode, which stays disabled until the count ends or the request fails. Submitting validates
 * the three inputs, sends PTS1000060.dow, and call shows a toast for either outcome.
 */
package com.meldator.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.bean.req.GetCodeData;
import com.meldator.bean.req.PublicData;
import com.meldator.bean.resp.GetCodeResp;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;
import com.meldator.widget.ClearEditText;

public class JyzsActivity extends BaseActivity {
    private EditText etOpinion;
    private ClearEditText etPutPhone;
    private EditText etPutCode;
    private TextView tvGetCode;
    private Button btnSubmit;
    private View layoutOne, layoutTwo;
    private View ivCall;
    private Button ibCall, ibLy;
    //获取验证码
    private int countdown;
    public static String KEY_TM_ID="TM_ID";
    /**
     * Supplies the number that showCallPhoe displays and dials.
     */
    public static String KEY_Phone="phone";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_jyzs);
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void findViews() {
        layoutOne = findViewById(R.id.layoutOne);
        layoutTwo = findViewById(R.id.layoutTwo);
        ivCall = findViewById(R.id.ivCall);
        ibLy = (Button) findViewById(R.id.ibLy);
        ibCall = (Button) findViewById(R.id.ibCall);

        etPutCode = (EditText) findViewById(R.id.etPutCode);
        etPutPhone = (ClearEditText) findViewById(R.id.etPutPhone);
        // Both ClearEditText flags are set before any input; the length checks in onClick count
        // the raw text, which may include spaces that the requests remove.
        etPutPhone.showType = true;
        etPutPhone.showMobileType = true;
        etOpinion = (EditText) findViewById(R.id.etOpinion);
        tvGetCode = (TextView) findViewById(R.id.tvGetCode);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
    }

    @Override
    public void addAction() {
        ibLy.setOnClickListener(this);
        ibCall.setOnClickListener(this);
        ivCall.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    /**
     * Sends the phone number with spaces removed and BUS_TYP "3"; no loader is shown, and onClick
     * disables tvGetCode right after this call.
     */
    private void GetCodeReq() {
        GetCodeData getCodeData = new GetCodeData();
        getCodeData.setMBL_NO(etPutPhone.getText().toString().replace(" ", ""));
        getCodeData.setBUS_TYP("3");
        BaseReq baseReq = new BaseReq("PTS1000002.dow", getCodeData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }

    // 提交留言
    private void RqJyzsReq() {
        // Sends the code as SIGN_IN, the phone with spaces removed as NEW_MBL_NO, and the trimmed
        // symptom text.
        showLoadSmall();
        PublicData mData = new PublicData();
        mData.setSIGN_IN(etPutCode.getText().toString());
        mData.setNEW_MBL_NO(etPutPhone.getText().toString().replaceAll(" ", ""));
        mData.setDISEASE_CONT(etOpinion.getText().toString().trim());
        BaseReq baseReq = new BaseReq("PTS1000060.dow", mData);

        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        // Code and message results go to separate message ids, so the countdown branch never
        // handles a submit result.
        if ("PTS1000060.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, responseBean.getMSG_DAT());
            }
        } else if ("PTS1000002.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                GetCodeResp resp = (GetCodeResp) responseBean;
                // Set before the first tick is posted so that the count starts from 60.
                countdown = 60;
                runCallFunctionInHandler(Constants.WHAT_CALL_CODE_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_CODE_FILL, responseBean.getMSG_DAT());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_SUCCESS) {
            showToastText("留言提交成功");
        } else if (id == Constants.WHAT_CALL_FILL) {
            showToastText(String.valueOf(args[0]));

        } else if (id == Constants.WHAT_CALL_CODE_SUCCESS) {
            // Each tick shows the current value and then schedules the next one 1000 ms later: 60
            // shows "60s" and so on down to 1, which shows "1s"; the tick at 0 restores the label
            // and re-enables the button, about 60 seconds after the response.
            if (countdown > 0) {
                tvGetCode.setText(String.format("%ds", countdown));
                countdown--;
                runCallFunctionInHandlerDelayed(1000, Constants.WHAT_CALL_CODE_SUCCESS);
            } else {
                tvGetCode.setText("获取验证码");
                tvGetCode.setEnabled(true);
            }
        } else if (id == Constants.WHAT_CALL_CODE_FILL) {
            // A failed code request re-enables the button at once, with no countdown.
            tvGetCode.setEnabled(true);
            showToastText(String.valueOf(args[0]));
        }
        clossAllLayout();
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {
            // The two tab buttons swap their backgrounds, and exactly one of the two layouts is
            // left visible.
            if (v == ibCall) {
                ibLy.setBackgroundResource(R.mipmap.tb_wycp);
                ibCall.setBackgroundResource(R.mipmap.tb_xsqs_2);
                layoutOne.setVisibility(View.VISIBLE);
                layoutTwo.setVisibility(View.GONE);
            } else if (v == ibLy) {
                ibLy.setBackgroundResource(R.mipmap.tb_wycp_2);
                ibCall.setBackgroundResource(R.mipmap.tb_xsqs);
                layoutOne.setVisibility(View.GONE);
                layoutTwo.setVisibility(View.VISIBLE);
            } else if (v == ivCall) {
                // Calling needs a login; otherwise LoginActivity starts with request code 1.
                if (!Global.getInstance().isLogin()) {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    showCallPhoe(getIntent().getStringExtra(KEY_Phone));
                }

            } else if (v == tvGetCode) {
                if (v == tvGetCode) {
                    // The raw text must be exactly 13 characters long; for example, "123 4567
                    // 8901" has 13 characters and is sent as 11 digits once the spaces are
                    // removed.
                    if (!TextUtils.isEmpty(etPutPhone.getText()) && etPutPhone.getText().length() == 13) {
                        GetCodeReq();
                        tvGetCode.setEnabled(false);
                    } else {
                        showToastText("请输入11位手机号码");
                    }
                }

            } else if (v == btnSubmit) {
                // Checks run in order and stop at the first failure: phone length 13, a code of
                // exactly 6 characters, then non-empty symptom text.
                if (TextUtils.isEmpty(etPutPhone.getText()) || etPutPhone.getText().length()!=13) {
                    showToastText("请输入11位手机号码");
                } else if (TextUtils.isEmpty(etPutCode.getText()) || etPutCode.getText().length() != 6) {
                    showToastText("请输入验证码");
                } else if (TextUtils.isEmpty(etOpinion.getText())) {
                    showToastText("请输入您的症状");
                } else {
                    RqJyzsReq();
                }
            }
        }
    }

    // 拨打电话
    private void showCallPhoe(final String moblie) {
        tempDialog = new AlertDialogWrapper.Builder(this)
                .setTitle("提示")// 标题
                .setMessage("确定拨打电话：" + moblie)
                .autoDismiss(false)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + moblie));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
