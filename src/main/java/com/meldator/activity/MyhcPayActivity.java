/*
 * Loads a registration order's payment details, lets the user pick a coupon and a patient, then
 * starts a WeChat payment or opens the success screen directly. onCreate sends "gyg/gygHySubmit".
 * onDone matches each reply by key, stores it in a field (mResp, mkFeeResp or wxPayReq) and passes
 * a message id to call() through runCallFunctionInHandler. call() then reads that stored field to
 * fill the views. Choosing a coupon sends "sale/calRealFee". The pay button sends "gyg/gygHyPay",
 * whose reply is written into PaySuccessActivity's static fields before the payment is launched.
 */
package com.meldator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.CacheActivity;
import com.cloudfin.common.utils.Utils;
import com.meldator.Application;
import com.meldator.R;
import com.meldator.activity.user.JzrXxActivity;
import com.meldator.bean.CoupBean;
import com.meldator.bean.req.JSMoneyData;
import com.meldator.bean.req.MyhcPayData;
import com.meldator.bean.req.PayOrderData;
import com.meldator.bean.resp.MkFeeResp;
import com.meldator.bean.resp.MyhcPayesp;
import com.meldator.bean.resp.WXPayReq;
import com.meldator.bean.vo.CouponInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;
import com.meldator.utils.Utilst;
import com.meldator.utils.WheelviewUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MyhcPayActivity extends BaseActivity {
    /**
     * Key under which the entry flag extra is read and forwarded as into_flg in the submit
     * request; the key itself is the string "0".
     */
    public static final String KEY_INTO_FLG = "0";//进入标志
    public static final String KEY_HOSP_ID = "hosp_id";//订单号
    public static String KEY_RegNo = "regno";
    private View btnPayment;
    private View layoutYhq;
    private View layoutSelect;
    private TextView tvName;//就诊人
    private TextView tvIDCard;//身份证
    private TextView tvUserInfo;
    private TextView tvYhq;//优惠券
    private TextView tvYg;//医馆
    private TextView tvKs;//科室
    private TextView tvYs;//医生
    private TextView tvTime;//时间
    private TextView tvNumber;
    private TextView tvZMoney;//总价
    private TextView tvSMongy;//实付金额
    private TextView tvYhMongy;//优惠金额
    private MyhcPayesp mResp;
    /**
     * Card number of the chosen coupon, sent as mk_card_no with the payment; it stays empty when
     * no coupon is picked or "不选择" is chosen.
     */
    private String coupNo = "";
    private ArrayList<CoupBean> addCoupList = new ArrayList<CoupBean>();
    /**
     * Index given to each coupon entry in the picker; it starts at 1 because index 0 is the "不选择"
     * entry, and it keeps counting across every opening of the picker.
     */
    private int coupPosition = 1;//优惠券序号
    /**
     * Null unless the intent carries KEY_HOSP_ID. While it is non-null, the coupon and patient
     * rows are disabled, here and again in onResume. A successful "gyg/gygHyPay" reply replaces it
     * with the hospital order id, so both rows stay disabled after the user returns from WeChat.
     */
    private String orderId = null;
    private String idCard = null;//身份证
    private MkFeeResp mkFeeResp;
    private WXPayReq wxPayReq;
    /**
     * Patient link number, taken from the submit reply or from the patient picker result and sent
     * as conn_no with the payment.
     */
    private String connNo;

    String mPageName = "Registration details";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_myhc_pay);
        // The full-screen loader stays up until call() handles the submit reply, because every
        // branch of call() ends in clossAllLayout.
        showLoadFull();
        PayInfoResq();
        // The check keeps this activity from entering CacheActivity's list more than once.
        if (!CacheActivity.activityList.contains(this))
            CacheActivity.addActivity(this);
    }

    @Override
    public void findViews() {
        tvIDCard = (TextView) findViewById(R.id.tvIDCard);
        tvName = (TextView) findViewById(R.id.tvName);
        tvUserInfo = (TextView) findViewById(R.id.tvUserInfo);
        tvYhq = (TextView) findViewById(R.id.tvYhq);
        tvYg = (TextView) findViewById(R.id.tvYg);
        tvKs = (TextView) findViewById(R.id.tvKs);
        tvYs = (TextView) findViewById(R.id.tvYs);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        tvZMoney = (TextView) findViewById(R.id.tvZMoney);
        tvSMongy = (TextView) findViewById(R.id.tvSMongy);
        tvYhMongy = (TextView) findViewById(R.id.tvYhMongy);
        layoutYhq = findViewById(R.id.layoutYhq);
        btnPayment = findViewById(R.id.btnPayment);
        layoutSelect = findViewById(R.id.layoutSelect);
        tvYhMongy.setVisibility(View.GONE);
        // PayInfoResq reads this field when it builds the submit request, so the request carries a
        // hospital order id only if this assignment has already run.
        orderId = getIntent().getStringExtra(KEY_HOSP_ID);
        if (orderId != null) {
            layoutYhq.setEnabled(false);
            layoutSelect.setEnabled(false);
        }
    }

    @Override
    public void addAction() {
        btnPayment.setOnClickListener(this);
        layoutYhq.setOnClickListener(this);
        layoutSelect.setOnClickListener(this);

    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    /**
     * 获取支付信息
     */
    private void PayInfoResq() {
        // mk_pange "3" and opr_typ "2" are fixed codes sent with every submit; only the order id,
        // registration number and entry flag come from the intent.
        MyhcPayData mData = new MyhcPayData();
        mData.setHosp_ord_id(orderId);
        mData.setReg_no(getIntent().getStringExtra(KEY_RegNo));
        mData.setMk_pange("3");
        mData.setOpr_typ("2");
        mData.setInto_flg(getIntent().getStringExtra(KEY_INTO_FLG));
        BaseReq baseReq = new BaseReq("gyg/gygHySubmit", mData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }

    /**
     * 金额计算
     */
    private void JSMOneyResq(String coupNo) {
        // Requires mResp, because the treatment fee comes from the submit reply; the coupon row
        // returns early while mResp is null. An empty coupNo (the "不选择" entry) asks for the price
        // with no coupon.
        showLoadSmall();
        JSMoneyData mData = new JSMoneyData();
        mData.setTreat_fee(mResp.getTreat_fee());
        mData.setAdd_fee("");
        mData.setMk_card_no(coupNo);
        BaseReq baseReq = new BaseReq("sale/calRealFee", mData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }
    /**
     * 签名获取
     */
    private void JqPayReq(String orderId) {
        showLoadSmall();
        PayOrderData mData = new PayOrderData();
        mData.setHosp_ord_id(orderId);
        mData.setTm_id(mResp.getTm_id());
        mData.setDoc_no(mResp.getDoc_no());
        mData.setReg_no(mResp.getReg_no());
        mData.setTreat_fee(mResp.getTreat_fee());
        // The actual fee is read back from tvSMongy, so it is the submit reply's act_fee or, after
        // a coupon choice, calRealFee's actFee. This is also why that view holds a bare number
        // without the "¥ " prefix.
        mData.setAct_fee(tvSMongy.getText().toString());
        mData.setPay_typ("WX");
        mData.setUsr_nm(tvName.getText().toString());
        mData.setUsr_id(idCard);
        mData.setMk_card_no(coupNo);
        mData.setConn_no(connNo);
        // doc_no---医生编号   reg_no---挂号编号   tm_id---团队编号
        BaseReq baseReq = new BaseReq("gyg/gygHyPay", mData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);

    }
    @Override
    public boolean onDone(BaseResp responseBean) {
        // Replies are told apart only by their request key. The successful one is cast to the
        // matching response type and kept in a field, so call() can read it on the handler side.
        if ("gyg/gygHyPay".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                wxPayReq = (WXPayReq) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_WXPAY_SUCCESS, wxPayReq);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_WXPAY_FILL, responseBean.getErr_msg());
            }
        } else if ("gyg/gygHySubmit".equals(responseBean.getKey())) {//订单提交
            if (responseBean.isSuccess()) {
                mResp = (MyhcPayesp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS, mResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, responseBean.getErr_msg());
            }
        } else if ("sale/calRealFee".equals(responseBean.getKey())) {//实付计算
            if (responseBean.isSuccess()) {
                mkFeeResp = (MkFeeResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_CALL_SUCCESS, mkFeeResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_CALL_FILL, responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        // The three if-chains are independent, so each id is tested against every group, and
        // clossAllLayout runs once more at the end whatever the id.
        if (id == Constants.WHAT_CALL_SUCCESS) {
            tvYg.setText(mResp.getTm_nm());
            tvKs.setText(mResp.getDep_nm());
            tvYs.setText(mResp.getDoc_nm());
            String strDate = Utils.changeDate(mResp.getReg_date(), "yyyy-MM-dd");
            String strTime = mResp.getSta_time();
            String strTime1 = mResp.getEnd_time();
            tvTime.setText(strDate + " " + strTime + "-" + strTime1);
            tvZMoney.setText("¥ " + mResp.getTreat_fee());
            tvSMongy.setText(mResp.getAct_fee());
            // When Utilst.isStrNull is false for both the name and the id, the patient stays
            // unselected and shows "请选择". Otherwise the reply's patient fills the views, and
            // idCard and connNo are taken from it so they can be sent with the payment.
            if (!Utilst.isStrNull(mResp.getUsr_nm()) && !Utilst.isStrNull(mResp.getUsr_id())) {
                tvUserInfo.setText("请选择");
            } else {
                tvName.setText(mResp.getUsr_nm());
                tvIDCard.setText("身份证 " + Utils.ChangeUserNum(mResp.getUsr_id()));
                tvUserInfo.setText(" ");
                idCard = mResp.getUsr_id();
                connNo = mResp.getConn_no();
            }
            // The discount label becomes visible only when Utilst.isStrNull returns true for
            // mk_fee.
            if (Utilst.isStrNull(mResp.getMk_fee())) {
                tvYhMongy.setVisibility(View.VISIBLE);
                tvYhMongy.setText(" (已优惠" + mResp.getMk_fee() + "元）");
            }

            if (!TextUtils.isEmpty(mResp.getMk_nm())) {
                tvYhq.setText(mResp.getMk_nm());
                tvYhq.setTextColor(getResources().getColor(R.color.xsp_red));
            } else {
                tvYhq.setTextColor(getResources().getColor(R.color.color_999999));
                tvYhq.setText("不选择");
            }
        } else if (id == Constants.WHAT_CALL_FILL) {
            showToastText(String.valueOf(args[0]));
            clossAllLayout();
        }
        if (id == Constants.WHAT_CALL_CALL_SUCCESS) {
            tvSMongy.setText(mkFeeResp.getActFee());
            tvYhMongy.setText(" (已优惠" + mkFeeResp.getMkFee() + "元）");
            clossAllLayout();
        } else if (id == Constants.WHAT_CALL_CALL_FILL) {
            showToastText(String.valueOf(args[0]));
            clossAllLayout();
        }
        if (id == Constants.WHAT_CALL_WXPAY_SUCCESS) {
            //微信支付

            orderId = wxPayReq.getHospOrdId();
            //成功之后vale赋值
            PaySuccessActivity.DOC_NM = wxPayReq.getDocNm();
            PaySuccessActivity.TM_NM = wxPayReq.getTmNm();
            PaySuccessActivity.COUPON_CODE = wxPayReq.getHospOrdId();
            PaySuccessActivity.REG_DATE = wxPayReq.getRegTime();
            // This is an exact text match: a coupon that brings calRealFee's actFee to "0.00"
            // skips WeChat and opens the success screen directly, while a value such as "0" would
            // still go to WeChat.
            if ("0.00".equals(tvSMongy.getText().toString())) {//等于0.00
                Intent intent = new Intent(getApplicationContext(), PaySuccessActivity.class);
                startActivity(intent);
            } else {
                if (Application.getInstance().api.isWXAppInstalled()) {
                    PayReq request = new PayReq();
                    request.appId = wxPayReq.getAppId();
                    request.partnerId = wxPayReq.getMerchId();
                    request.prepayId = wxPayReq.getPkg();
                    // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app
                    // payments. The prepay id is taken from getPkg.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = wxPayReq.getNonceStr();
                    request.timeStamp = wxPayReq.getTimestamp();
                    request.sign = wxPayReq.getPaysign();
                    Application.getInstance().api.sendReq(request);
                } else {
                    showToastText("您还没有安装微信");
                }

            }
            clossAllLayout();
        } else if (id == Constants.WHAT_CALL_WXPAY_FILL) {
            showToastText(String.valueOf(args[0]));
            clossAllLayout();
        }
        clossAllLayout();
    }

    @Override
    public void onClick(View v) {
        // Utils.isFastClick drops rapid repeat taps, so one tap sends at most one request.
        if (Utils.isFastClick()) {
            return;
        }
        if (v == layoutYhq) {
            if (mResp == null) {
                return;
            }
            // The picker opens only when Utilst.isLsitNull returns true for mk_rec. The list is
            // rebuilt on each opening, with the "不选择" entry and its empty card number always at
            // position 0.
            if (Utilst.isLsitNull(mResp.getMk_rec())) {
                addCoupList.clear();
                if (mResp.getMk_rec() != null) {
                    addCoupList.add(new CoupBean(0, "不选择", ""));
                    for (CouponInfo couponInfo : mResp.getMk_rec()) {
                        addCoupList.add(new CoupBean(coupPosition++, couponInfo.getMk_nm(), couponInfo.getMk_card_no()));
                    }
                }
                // 滚轮显示
                WheelviewUtils.alertBottomWheelOption(this, addCoupList, new WheelviewUtils.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        // postion indexes addCoupList directly. The chosen name becomes the coupon
                        // label, red for a real coupon and grey for "不选择", and its card number
                        // goes both to coupNo and to the fee recalculation.
                        tvYhMongy.setVisibility(View.VISIBLE);
                        if (!"不选择".equals(addCoupList.get(postion).getName())) {
                            tvYhq.setTextColor(getResources().getColor(R.color.xsp_red));
                        } else {
                            tvYhq.setTextColor(getResources().getColor(R.color.color_999999));
                        }
                        tvYhq.setText(addCoupList.get(postion).getName());
                        coupNo = addCoupList.get(postion).getCouNo();
                        JSMOneyResq(addCoupList.get(postion).getCouNo());

                    }
                });
            } else {//无可用的优惠券
                showToastText("没有可用的优惠券");
            }
        } else if (v == btnPayment) {
            // A patient counts as chosen when both the name and ID views have text. Either the
            // submit reply or onActivityResult fills them.
            if (tvName.getText().toString().length() > 0 && tvIDCard.getText().toString().length() > 0) {
                payWx();//微信支付
            } else {
                showToastText("请选择就诊人");
            }
        } else if (v == layoutSelect) {
            Intent intent = new Intent(getApplicationContext(), JzrXxActivity.class);
            // The "gm" value under key_pay is what JzrXxActivity receives from this screen; its
            // answer comes back in onActivityResult under REQUESTCODE.
            intent.putExtra(JzrXxActivity.key_pay, "gm");
            startActivityForResult(intent, REQUESTCODE);
        }
    }

    //==========微信支付==============
    private void payWx() {
        JqPayReq(orderId);
    }

    private static final int REQUESTCODE = 1; // 请求码

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request and result codes are not checked, so any non-null data replaces idCard and
        // connNo. When "name" is missing, the row falls back to "请选择" but keeps the old name text.
        if (data != null) {
            idCard = data.getExtras().getString("card");
            String name = data.getExtras().getString("name");
            connNo = data.getExtras().getString("no");
            if (name != null) {
                tvName.setText(name);
                tvIDCard.setText("身份证 " + Utils.ChangeUserNum(idCard));
                tvUserInfo.setText(" ");
            } else {
                tvUserInfo.setText("请选择");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        // When Constants.WX_pay equals 1, the flag is reset to 0 before the success screen opens,
        // so it opens once per setting of the flag.
        if (Constants.WX_pay == 1) {
            Constants.WX_pay = 0;
            Intent intent = new Intent(getApplicationContext(), PaySuccessActivity.class);
            startActivity(intent);
        }
        // Enabling is redone on every resume because orderId can change after a payment request.
        if (orderId != null) {
            layoutYhq.setEnabled(false);
            layoutSelect.setEnabled(false);
        } else {
            layoutYhq.setEnabled(true);
            layoutSelect.setEnabled(true);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started under the same page name.
        MobclickAgent.onPageEnd(mPageName);
    }

}
