/*
 * Runs a phone-number login: the user enters a number, requests a verification code, then submits
 * number and code. Both requests go through ProcessManager with this activity as the callback.
 * onDone tells the replies apart by their endpoint key, stores the session in Global, and passes
 * each outcome to call, which updates the views. A 60-second countdown on tvGetCode runs by call
 * re-posting itself once a second. A layout listener slides the form up while the soft keyboard
 * covers more than a quarter of the screen. The WeChat button only logs and toasts the profile
 * data it gets back.
 */
package com.meldator.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.LogUtils;
import com.cloudfin.common.utils.Utils;
import com.meldator.Application;
import com.meldator.R;
import com.meldator.bean.DyzBean;
import com.meldator.bean.req.GetCodeData;
import com.meldator.bean.req.LoginData;
import com.meldator.bean.resp.GetCodeResp;
import com.meldator.bean.resp.LoginResp;
import com.meldator.fragment.BaseFragment;
import com.meldator.receiver.EventHelper;
import com.meldator.utils.Constants;
import com.meldator.utils.Utilst;
import com.meldator.widget.ClearEditText;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

public class LoginActivity extends BaseActivity {

    public static String KEY_Loging = "keyLoging";
    private Button btnLogin;
    private TextView tvGetCode;
    private ClearEditText etPutPhone;
    private EditText etPutCode;
    private ImageView imageView2;
    private LinearLayout content;
    private NestedScrollView mScrollView;
    private View lAgreement;
    private Button btnWx;
    private LoginResp resp;
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0;//软件盘弹起后所占高度阀值
    /**
     * Seconds left before another code can be requested; 0 means no countdown is running. onDone
     * sets it to 60, each tick in call lowers it by one, and a successful login forces it back to
     * 0.
     */
    private int countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_login);
        // Removes any stored WeChat authorization for this app, with no listener, so the btnWx
        // flow starts from a fresh authorization.
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
    }

    @Override
    public void findViews() {
        imageView2 = findViewById(R.id.imageView2);
        content = findViewById(R.id.content);
        mScrollView = findViewById(R.id.scrollView);
        lAgreement = findViewById(R.id.lAgreement);
        etPutPhone = findViewById(R.id.etPutPhone);
        etPutPhone.showType = true;
        etPutPhone.showMobileType = true;
        etPutCode = findViewById(R.id.etPutCode);
        tvGetCode = findViewById(R.id.tvGetCode);
        btnLogin = findViewById(R.id.btnLogin);
        btnWx = findViewById(R.id.btnWx);
        // initEvent needs mScrollView, content, imageView2 and lAgreement, which are looked up
        // above. Its listener compares against keyHeight, which initHeight fills in.
        initHeight();
        initEvent();
    }

    @Override
    public void addAction() {
        tvGetCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        lAgreement.setOnClickListener(this);
        btnWx.setOnClickListener(this);
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    /**
     * Sends the phone number with spaces removed to "usr/sentChkCod". The reply comes back through
     * onDone under that same key.
     */
    private void GetCodeReq() {
        GetCodeData getCodeData = new GetCodeData();
        getCodeData.setMbl_no(etPutPhone.getText().toString().replace(" ", ""));
        getCodeData.setBus_typ("1");
        BaseReq baseReq = new BaseReq("usr/sentChkCod", getCodeData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }

    /**
     * Shows the small loader, then sends the number and code, both with spaces removed, to
     * "usr/logReg". onDone matches the reply on that key.
     */
    private void LoginReq() {
        showLoadSmall();
        LoginData registerData = new LoginData();
        registerData.setMbl_no(etPutPhone.getText().toString().replace(" ", ""));
        registerData.setChk_no(etPutCode.getText().toString().replace(" ", ""));
        BaseReq baseReq = new BaseReq("usr/logReg", registerData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }

    @Override
    public void call(int what, Object... objects) {
        if (what == Constants.WHAT_CALL_SUCCESS) {
            EventHelper.getInstance().postEvent(new DyzBean("postLogin", ""));
            tvGetCode.setText("获取验证码");
            // Zeroing the countdown means a tick still queued takes the reset branch instead of
            // counting on.
            countdown = 0;
            tvGetCode.setEnabled(true);
            Constants.isSetUserInfo = true;
            // Reports Constants.LOGIN_RESULT_OK to the activity that started this screen before
            // closing.
            setResult(Constants.LOGIN_RESULT_OK);
            finish();
        } else if (what == Constants.WHAT_CALL_FILL) {
            showToastText(String.valueOf(objects[0]));
            clossAllLayout();
        } else if (what == Constants.WHAT_CALL_CODE_SUCCESS) {
            // Each tick shows the current value, lowers it and re-posts itself 1000 ms later.
            // Starting from 60, it shows "60s" down to "1s", then the 61st call restores the label
            // and re-enables the view.
            if (countdown > 0) {
                tvGetCode.setText(String.format("%ds", countdown));
                countdown--;
                runCallFunctionInHandlerDelayed(1000, Constants.WHAT_CALL_CODE_SUCCESS);
            } else {
                tvGetCode.setText("获取验证码");
                tvGetCode.setEnabled(true);
            }
        } else if (what == Constants.WHAT_CALL_CODE_FILL) {
            // onClick disabled the view when it sent the request, so a failure must re-enable it
            // here.
            tvGetCode.setEnabled(true);
            showToastText(String.valueOf(objects[0]));

        }
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("usr/logReg".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                resp = (LoginResp) responseBean;
                Global.getInstance().setUSR_PHO_URL(resp.getPicUrlLoc());
                // The phone number is taken from the input field, with spaces removed, not from
                // the response.
                Global.getInstance().setPhone(etPutPhone.getText().toString().replace(" ", ""));
                Global.getInstance().setTokenId(resp.getTokenNo());
                Global.getInstance().setUSR_NO(resp.getUsrNo());
                Global.getInstance().setUSR_NM(resp.getUsrNm());
                Global.getInstance().setUSR_ID(resp.getUsrId());
                // Writes the cached session fields out, so they are stored before the success path
                // in call finishes the screen.
                Global.getInstance().syncCache(getApplicationContext());
                runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, responseBean.getErr_msg());
            }
        } else if ("usr/sentChkCod".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                GetCodeResp resp = (GetCodeResp) responseBean;
                // Starts the countdown; the first WHAT_CALL_CODE_SUCCESS posted below shows "60s".
                countdown = 60;
                runCallFunctionInHandler(Constants.WHAT_CALL_CODE_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_CODE_FILL, responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void onClick(View view) {
        if (Utils.isFastClick()) {
            return;
        }
        if (view == tvGetCode) {
            // Length is checked on the raw text, while requests send it with spaces removed. So a
            // 13-character entry such as "123 4567 8901" is accepted and sent as 11 digits.
            if (!TextUtils.isEmpty(etPutPhone.getText()) && etPutPhone.getText().length() == 13) {
                GetCodeReq();
                // Disabled at once to block repeat requests. It is enabled again on failure in
                // call, or when the countdown reaches zero.
                tvGetCode.setEnabled(false);
                requestFocus(etPutCode);
            } else {
                showToastText("请输入11位手机号码");
            }
        } else if (view == btnLogin) {
            if (!TextUtils.isEmpty(etPutPhone.getText()) && etPutPhone.getText().length() == 13) {
                // The code must be exactly 4 characters of raw text; spaces count here even though
                // LoginReq strips them.
                if (!TextUtils.isEmpty(etPutCode.getText()) && etPutCode.getText().length() == 4) {
                    LoginReq();
                } else {
                    showToastText("请输入验证码");
                }
            } else {
                showToastText("请输入11位手机号码");
            }
        } else if (view == lAgreement) {
            Intent intent = new Intent(getApplicationContext(), MyWebActivity.class);
            // Opens the agreement page in MyWebActivity, built from Utilst.wxUrl plus a fixed
            // path, with the agreement string as its title.
            intent.putExtra("url", Utilst.wxUrl + "weixin/?t=1#/my/service");
            intent.putExtra(MyWebActivity.TAG_TITLE, getString(R.string.title_agreement));
            startActivity(intent);
        } else if (view == btnWx) {
            // Starts the UMShare platform-info request only when Application's api reports WeChat
            // is installed. The result arrives in authListener.
            if (Application.getInstance().api.isWXAppInstalled()) {
                UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
            } else {
                showToastText("您还没有安装微信");
            }
        }
    }

    //输入框获取焦点
    private void requestFocus(EditText view) {
        // The view is made focusable in touch mode before requestFocus, so the focus request can
        // succeed. showSoftInput then opens the keyboard, which fires the layout listener in
        // initEvent.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view, 0);
    }

    private void initHeight() {
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;

        // Any drop in the scroll view's bottom larger than this counts as the keyboard opening.
        // For example, a 1920-pixel-tall screen gives a threshold of 480.
        keyHeight = screenHeight / 4;
    }


    /**
     * 设置软键盘监听事件
     */
    private void initEvent() {
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes every touch that reaches the scroll view itself, so dragging never
                // scrolls it. Only the animators below move the content.
                return true;
            }
        });
        mScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点的值
                if (oldBottom != 0 && bottom != 0
                        && (oldBottom - bottom) > keyHeight) {
                    Log.e("devuser", "up------>" + (oldBottom - bottom));

                    // 如果 内容的底部 比 键盘的顶端 要多 ，就要往上移动内容
                    int dist = content.getBottom() - bottom;
                    if (dist > 0) {
                        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(content, "translationY", 0.0F, -dist);
                        mAnimatorTranslateY.setDuration(300);
                        mAnimatorTranslateY.setInterpolator(new LinearInterpolator());
                        mAnimatorTranslateY.start();
                        Utilst.zoomIn(imageView2, 0.6f, dist);
                    }
                    // The agreement link is hidden whenever the keyboard rises, even when no shift
                    // was needed.
                    lAgreement.setVisibility(View.GONE);

                } else if (oldBottom != 0 && bottom != 0
                        && (bottom - oldBottom) > keyHeight) {
                    Log.e("devuser", "down------>" + (bottom - oldBottom));
                    // 键盘收起后把内容移回原位
                    if (content.getBottom() - oldBottom > 0) {
                        // Animates from the current translationY, so an upward slide that has not
                        // finished reverses from where it is.
                        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(content, "translationY", content.getTranslationY(), 0f);
                        mAnimatorTranslateY.setDuration(300);
                        mAnimatorTranslateY.setInterpolator(new LinearInterpolator());
                        mAnimatorTranslateY.start();
                        Utilst.zoomOut(imageView2, 0.6f);
                    }
                    lAgreement.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Receives the result of the WeChat getPlatformInfo request. No login or server call is made
     * from it.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Builds one "key : value" line per entry of the returned profile map, logs the text
            // and shows it as a toast.
            StringBuilder sb = new StringBuilder();
            Set<String> keys = data.keySet();
            for (String key : keys) {
                sb.append(key).append(" : ").append(data.get(key)).append("\n");
            }
            LogUtils.debug("用户信息：" + sb.toString());
            showToastText(sb.toString());
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // On failure only the error message is logged; the user sees nothing.
            LogUtils.debug("错误" + t.getMessage());
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            System.out.println("用户已取消");
        }
    };
}
