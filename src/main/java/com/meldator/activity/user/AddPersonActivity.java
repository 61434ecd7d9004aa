/*
 * Adds or edits a patient record. The mode depends on whether the name extra is non-empty. With a
 * name, the fields are prefilled, the button reads "修改" and saving posts usr/updPatient with the
 * record number; otherwise saving posts usr/addPatient. The switch sets a default flag, "0" when
 * on and "1" when off. The reply reaches onDone, which passes a success or failure id to call; on
 * success a toast shows and the screen finishes one second later.
 */
package com.meldator.activity.user;

import android.os.Bundle;
import android.os.Handler;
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
import com.meldator.bean.req.JzrData;
import com.meldator.bean.resp.JzrResp;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;
import com.meldator.widget.IOSSwitchView;

/**
 * 添加就诊人
 */
public class AddPersonActivity extends BaseActivity implements IOSSwitchView.OnSwitchStateChangeListener {

    /**
     * Intent extra keys read in findViews; callers put the title, name, ID number, record number
     * and default flag under these names.
     */
    public static String KEY_Title = "title";
    public static String KEY_Name = "name";
    public static String KEY_idcard = "idcard";
    public static String KEY_no = "no";
    public static String KEY_oss = "oss";
    private EditText etName, etIdCard;
    private Button btnSave;
    public static boolean addPersong = false;
    private JzrResp mResp;
    /**
     * isOss starts at "1", so a new patient is sent as not default unless the switch is turned on;
     * defult starts as the flag received for editing and follows the switch after that.
     */
    private String name, idcard, no, defult, isOss = "1";
    private IOSSwitchView switchHK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_addperson);
    }

    @Override
    public void findViews() {
        setTitle(getIntent().getStringExtra(KEY_Title));
        etName = (EditText) findViewById(R.id.etName);
        etIdCard = (EditText) findViewById(R.id.etIdCard);
        switchHK = (IOSSwitchView) findViewById(R.id.switchHK);
        btnSave = (Button) findViewById(R.id.btnSave);
        switchHK.setOnSwitchStateChangeListener(this);

        name = getIntent().getStringExtra(KEY_Name);
        idcard = getIntent().getStringExtra(KEY_idcard);
        no = getIntent().getStringExtra(KEY_no);
        defult = getIntent().getStringExtra(KEY_oss);
        if (!TextUtils.isEmpty(name)) {
            etName.setText(name);
            etIdCard.setText(idcard);
            etName.setSelection(name.length());
            etIdCard.setSelection(etIdCard.length());
            btnSave.setText("修改");

            // Only the exact string "0" turns the switch on; null or any other value leaves it
            // off.
            if ("0".equals(defult)) {
                switchHK.setOn(true);
            } else {
                switchHK.setOn(false);
            }
        } else {
            btnSave.setText("保存");
        }
    }

    @Override
    public void addAction() {
        btnSave.setOnClickListener(this);
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    private void addPerson() {
        showLoadSmall();
        JzrData mData = new JzrData();
        mData.setConn_id(etIdCard.getText().toString());
        mData.setConn_nm(etName.getText().toString());
        // Adding sends isOss while updating sends defult; onStateSwitched sets both together, so
        // they differ only when the switch was never touched.
        mData.setDefault_flg(isOss);
        BaseReq baseReq = new BaseReq("usr/addPatient", mData);
        ProcessManager.getInstance().addProcess(this, baseReq, AddPersonActivity.this);
    }

    private void xgPerson() {
        showLoadSmall();
        JzrData mData = new JzrData();
        mData.setConn_id(etIdCard.getText().toString());
        mData.setConn_nm(etName.getText().toString());
        // The record number from the intent identifies which patient the update applies to.
        mData.setConn_no(no);
        mData.setDefault_flg(defult);
        BaseReq baseReq = new BaseReq("usr/updPatient", mData);
        ProcessManager.getInstance().addProcess(this, baseReq, AddPersonActivity.this);
    }


    @Override
    public boolean onDone(BaseResp responseBean) {

        // Add and update replies share one path; responses with any other key go straight to the
        // base class.
        if ("usr/addPatient".equals(responseBean.getKey())
                || "usr/updPatient".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                // The cast relies on the response object for these two keys being a JzrResp.
                mResp = (JzrResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_DIALOG_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_DIALOG_FILL, responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }


    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_DIALOG_SUCCESS) {//成功吼回调到这里
            if (!TextUtils.isEmpty(name)) {
                showToastText("修改就诊人成功");
            } else {
                showToastText("添加就诊人成功");
            }
            clossAllLayout();
            // The one-second delay lets the toast be seen before finish. addPersong is public
            // static and set inside the delayed runnable, so it turns true only as the screen
            // closes.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    addPersong = true;
                    finish();
                }
            }, 1000);

        } else if (id == Constants.WHAT_DIALOG_FILL) {// 失败回调到这
            showToastText(String.valueOf(args[0]));
            clossAllLayout();
        }
    }

    @Override
    public void onClick(View view) {
        if (!Utils.isFastClick())
            if (view == btnSave) {
                // Both branches run the same checks and differ only in the request they send. The
                // name must be non-empty and the ID text must have at least 18 characters: 17
                // shows the ID prompt, while 18 or more goes on to the request.
                if (!TextUtils.isEmpty(name)) {
                    if (TextUtils.isEmpty(etName.getText().toString())) {
                        showToastText("请输入与身份证一致的姓名");
                    } else if (!TextUtils.isEmpty(etIdCard.getText().toString()) && etIdCard.getText().length() >= 18) {
                        xgPerson();
                    } else {
                        showToastText("请输入身份证号码");
                    }
                } else {
                    if (TextUtils.isEmpty(etName.getText().toString())) {
                        showToastText("请输入与身份证一致的姓名");
                    } else if (!TextUtils.isEmpty(etIdCard.getText().toString()) && etIdCard.getText().length() >= 18) {
                        addPerson();
                    } else {
                        showToastText("请输入身份证号码");
                    }
                }

            }
    }

    /**
     * @param isOn true      on ,  false  OFF
     */
    @Override
    public void onStateSwitched(boolean isOn) {
        if (isOn) {
            isOss = "0";
            defult = "0";
        } else {
            isOss = "1";
            defult = "1";
        }
    }
}
