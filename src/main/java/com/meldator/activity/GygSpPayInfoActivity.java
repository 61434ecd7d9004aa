/*
 * Shows a product purchase order, lets the user pick a coupon and pays for it through WeChat.
 * onCreate sends goods/pordOrdConfirm. Each server reply arrives in onDone, which matches it by
 * key, stores the typed response in payResp or mkFeeResp and posts a message id that call handles
 * to update the views. Choosing a coupon sends sale/calRealFee to recompute the amount due, and
 * the payment button sends gyg/gygBuyGood with the amount then shown in tvSMongy. A total of
 * "0.00" goes straight to GygPaySuccessActivity; otherwise a WeChat PayReq is sent, and onResume
 * opens the success screen once Constants.WX_pay is 1.
 */
package com.meldator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.CacheActivity;
import com.cloudfin.common.utils.Utils;
import com.meldator.Application;
import com.meldator.R;
import com.meldator.bean.CoupBean;
import com.meldator.bean.req.GygPayData;
import com.meldator.bean.req.JSMoneyData;
import com.meldator.bean.resp.GygPayReq;
import com.meldator.bean.resp.MkFeeResp;
import com.meldator.bean.vo.CouponInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;
import com.meldator.utils.Utilst;
import com.meldator.utils.WheelviewUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class GygSpPayInfoActivity extends BaseActivity {

    /**
     * Intent extra names under which callers pass the TM_ID and PROD_ID values read by both the
     * confirm and the buy requests.
     */
    public static String key_TM_ID = "TM_ID";

    public static String key_PROD_ID = "PROD_ID";

    /**
     * Extra name for an existing order id; its value is sent as hosp_ord_id and decides whether
     * the coupon row is enabled.
     */
    public static String Key_orderId = "orderid";

    /**
     * This is an extra name, not a value: the into_flg sent on confirmation is read from the extra
     * named "0".
     */
    public static String key_infoflg = "0";


    private TextView tvGygName;
    private TextView tvGyTitle;
    private TextView tvMoney;
    private TextView tvJe;
    private TextView tvSf;
    private TextView tvSMongy;//实付金额
    private TextView tvYhMongy;//已优惠金额
    private TextView btnPayment;
    private TextView tvCoup;
    public ImageView roundRectImageView;
    private View layoutCoup;
    /**
     * Latest sale/calRealFee result; call reads it only after onDone has stored it.
     */
    private MkFeeResp mkFeeResp;
    /**
     * Holds the confirm response and is later replaced by the buy response; it stays null until
     * confirmation succeeds.
     */
    private GygPayReq payResp;


    /**
     * Read from the intent in findViews and overwritten with the buy response's order id after a
     * successful purchase.
     */
    private String orderId = null;


    /**
     * Wheel options rebuilt on each coupon-row tap: index 0 is the "不选择" entry with an empty
     * number, followed by one entry per offered coupon.
     */
    private ArrayList<CoupBean> addCoupList = new ArrayList<CoupBean>();
    /**
     * Not reset between rebuilds, so with two coupons the first tap numbers them 1 and 2 and a
     * second tap continues from 3.
     */
    private int coupPosition = 1;
    /**
     * Coupon number last chosen in the wheel; sent as mk_card_no when buying, and empty if nothing
     * was chosen.
     */
    private String coupNo = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_spinfo_pay);
        // Adds this activity to the shared CacheActivity list only if it is not already there, so
        // the list holds no duplicate.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        GygSpqrReq();
    }


    @Override
    public void findViews() {
        tvGygName = (TextView) findViewById(R.id.tvGygName);
        tvGyTitle = (TextView) findViewById(R.id.tvGyTitle);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvJe = (TextView) findViewById(R.id.tvJe);
        tvSf = (TextView) findViewById(R.id.tvSf);
        tvSMongy = (TextView) findViewById(R.id.tvSMongy);
        tvYhMongy = (TextView) findViewById(R.id.tvYhMongy);

        btnPayment = (TextView) findViewById(R.id.btnPayment);
        tvCoup = (TextView) findViewById(R.id.tvCoup);
        roundRectImageView = (ImageView) findViewById(R.id.roundRectImageView);
        layoutCoup = findViewById(R.id.layoutCoup);


        orderId = getIntent().getStringExtra(Key_orderId);

        // The coupon row is disabled when Utilst.isStrNull reports true for the order id; onResume
        // reapplies the same rule each time the activity returns.
        if (Utilst.isStrNull(orderId)) {
            layoutCoup.setEnabled(false);
        }


    }


    @Override
    public void addAction() {

        btnPayment.setOnClickListener(this);
        layoutCoup.setOnClickListener(this);

    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }


    /**
     * Recalculates the amount due for one coupon number. An empty number, from the "不选择" entry,
     * still sends a request. The base is the treat_fee of whichever response last replaced payResp.
     */
    private void JSMOneyResq(String coupNo) {
        showLoadSmall();
        JSMoneyData mData = new JSMoneyData();
        mData.setTreat_fee(payResp.getTreat_fee());
        mData.setAdd_fee("");
        mData.setMk_card_no(coupNo);
        BaseReq baseReq = new BaseReq("sale/calRealFee", mData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }

    /**
     * 购买商品
     */
    private void GygPayReq() {

        showLoadSmall();
        GygPayData mData = new GygPayData();
        mData.setProd_id(getIntent().getStringExtra(key_PROD_ID));
        mData.setTm_id(getIntent().getStringExtra(key_TM_ID));
        mData.setTreat_fee(payResp.getTreat_fee());
        // The paid amount is the raw text of tvSMongy, so it is the confirm act_fee or the latest
        // sale/calRealFee result, whichever last set that view.
        mData.setAct_fee(tvSMongy.getText().toString());
        mData.setMk_card_no(coupNo);
        mData.setHosp_ord_id(orderId);
        // The pay type is always WX; a zero total is submitted the same way and only takes a
        // different path once the response returns.
        mData.setPay_typ("WX");
        BaseReq baseReq = new BaseReq("gyg/gygBuyGood", mData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }

    /**
     * 确认商品订单
     */
    private void GygSpqrReq() {

        showLoadFull();
        GygPayData mData = new GygPayData();
        mData.setTm_id(getIntent().getStringExtra(key_TM_ID));
        mData.setProd_id(getIntent().getStringExtra(key_PROD_ID));
        // The same mk_range and opr_typ values are sent on every confirmation.
        mData.setMk_range("3");
        mData.setOpr_typ("1");
        mData.setHosp_ord_id(orderId);
        mData.setInto_flg(getIntent().getStringExtra(key_infoflg));
        BaseReq baseReq = new BaseReq("goods/pordOrdConfirm", mData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }


    /**
     * Each branch only casts and stores the response and forwards it by message id, leaving view
     * updates to call through runCallFunctionInHandler. A reply whose key matches none of the
     * three requests goes only to the superclass.
     */
    @Override
    public boolean onDone(BaseResp responseBean) {

        if ("sale/calRealFee".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mkFeeResp = (MkFeeResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_CALL_SUCCESS, mkFeeResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_CALL_FILL, responseBean.getErr_msg());
            }

        } else if ("gyg/gygBuyGood".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                // Replacing payResp here means later reads, such as the order id and the WeChat
                // signing fields, come from the buy response.
                payResp = (GygPayReq) responseBean;
                runCallFunctionInHandler(Constants.WHAT_Pay_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_Pay_FILL, responseBean.getErr_msg());
            }
        } else if ("goods/pordOrdConfirm".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                payResp = (GygPayReq) responseBean;
                runCallFunctionInHandler(Constants.WHAT_sp_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_sp_FILL, responseBean.getErr_msg());
            }
        }

        return super.onDone(responseBean);
    }


    /**
     * The three if chains are independent, and clossAllLayout runs at the end for every id, so the
     * fee branches call it twice.
     */
    @Override
    public void call(int id, Object... args) {


        if (id == Constants.WHAT_sp_SUCCESS) {
            tvGygName.setText(payResp.getTm_nm());
            tvGyTitle.setText(payResp.getProd_nm());
            tvMoney.setText("¥" + payResp.getProd_fee());
            tvJe.setText("¥" + payResp.getTreat_fee());//项目金额
            tvSf.setText("¥" + payResp.getAct_fee());//实付
            // tvSMongy keeps the bare amount without the ¥ prefix because its text is sent as
            // act_fee and compared with "0.00" at payment.
            tvSMongy.setText(payResp.getAct_fee());//实付
            tvYhMongy.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(payResp.getMk_nm())) {
                tvCoup.setText(payResp.getMk_nm());//优惠劵名称
            } else {
                tvCoup.setText("未使用优惠券");//优惠劵名称
            }
            // The discount line is shown only when Utilst.isStrNull reports true for mk_fee.
            if (Utilst.isStrNull(payResp.getMk_fee())) {
                tvYhMongy.setVisibility(View.VISIBLE);
                tvYhMongy.setText(" (已优惠" + payResp.getMk_fee() + "元）");//已优惠
            } else {
                tvYhMongy.setVisibility(View.GONE);
            }
            // Loads the product picture with centre cropping, falling back to pic_hospital if
            // loading fails.
            Glide.with(this)
                    .load(payResp.getPic_url())
                    .centerCrop()
                    .error(R.mipmap.pic_hospital)
                    .into(roundRectImageView);

        } else if (id == Constants.WHAT_sp_FILL) {

            showError(String.valueOf(args[0]), null, "");
        }


        if (id == Constants.WHAT_CALL_CALL_SUCCESS) {


            // The recalculated amount replaces both total views; tvSf is set to the value as
            // returned, without the ¥ prefix used at confirmation.
            tvSMongy.setText(mkFeeResp.getActFee());//实付
            tvSf.setText(mkFeeResp.getActFee());//实付
            tvYhMongy.setText(" (已优惠" + mkFeeResp.getMkFee() + "元）");//已优惠
            clossAllLayout();

        } else if (id == Constants.WHAT_CALL_CALL_FILL) {

            showToastText(String.valueOf(args[0]));
            clossAllLayout();
        }

        // orderId and the static fields of GygPaySuccessActivity are set before either path, so
        // the success screen has the name and coupon code however it is reached.
        if (id == Constants.WHAT_Pay_SUCCESS) {
            orderId = payResp.getHospOrdId();
            GygPaySuccessActivity.GygName = payResp.getTmNm() + " " + payResp.getProdNm();
            GygPaySuccessActivity.Number = payResp.getCouponCode();
            // Only the exact text "0.00" skips WeChat; any other text, for example "0.0", sends a
            // WeChat request.
            if (tvSMongy.getText().toString().equals("0.00")) {
                Intent intent = new Intent(getApplicationContext(), GygPaySuccessActivity.class);
                startActivity(intent);

            } else {
                // Without the WeChat app installed only a toast is shown and no pay request is
                // sent.
                if (Application.getInstance().api.isWXAppInstalled()) {
                    PayReq request = new PayReq();
                    request.appId = payResp.getAppId();
                    request.partnerId = payResp.getMerchId();
                    request.prepayId = payResp.getPkg();
                    // "Sign=WXPay" is the fixed package value the WeChat SDK uses for app
                    // payments; the prepay id travels in prepayId.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = payResp.getNonceStr();
                    request.timeStamp = payResp.getTimestamp();
                    request.sign = payResp.getPaysign();
                    Application.getInstance().api.sendReq(request);
                } else {
                    showToastText("您还没有安装微信");
                }

            }
        } else if (id == Constants.WHAT_Pay_FILL) {

            showToastText(String.valueOf(args[0]));


        }
        clossAllLayout();
    }


    @Override
    public void onClick(View v) {

        // Taps are ignored during a fast repeat click and before the confirm response has set
        // payResp, so neither payment nor coupon selection reads a null response.
        if (!Utils.isFastClick() && payResp != null) {
            if (v == btnPayment) {//支付
                GygPayReq();
            } else if (v == layoutCoup) {//优惠券


                // The list is built only when Utilst.isLsitNull reports true for mk_rec; otherwise
                // the user is told no coupon is usable.
                if (Utilst.isLsitNull(payResp.getMk_rec())) {
                    addCoupList.clear();
                    if (payResp.getMk_rec() != null) {
                        addCoupList.add(new CoupBean(0, "不选择", ""));
                        for (CouponInfo mBean : payResp.getMk_rec()) {
                            addCoupList.add(new CoupBean(coupPosition++, mBean.getMk_nm(), mBean.getMk_card_no()));
                        }
                    }

                    WheelviewUtils.alertBottomWheelOption(this, addCoupList, new WheelviewUtils.OnWheelViewClick() {

                        @Override
                        public void onClick(View view, int postion) {
                            // Picking any entry, "不选择" included, shows the discount line, stores
                            // its number for the purchase and asks the server for the new amount
                            // due.
                            tvYhMongy.setVisibility(View.VISIBLE);
                            tvCoup.setText(addCoupList.get(postion).getName());
                            coupNo = addCoupList.get(postion).getCouNo();
                            JSMOneyResq(addCoupList.get(postion).getCouNo());
                        }
                    });
                } else {
                    showToastText("没有可用的优惠券");
                }
            }

        }
    }

    /**
     * Page name shared by onPageStart in onResume and onPageEnd in onPause so the analytics page
     * start and end match.
     */
    String mPageName = "Goods purchased";


    @Override
    public void onResume() {

        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        // A WX_pay of 1 is cleared before the success screen opens, so a later resume does not
        // open it again, and this activity is closed.
        if (Constants.WX_pay == 1) {
            Constants.WX_pay = 0;
            Intent intent = new Intent(getApplicationContext(), GygPaySuccessActivity.class);
            startActivity(intent);
            finish();
        }

        if (Utilst.isStrNull(orderId)) {
            layoutCoup.setEnabled(false);
        } else {
            layoutCoup.setEnabled(true);
        }

    }


    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }


}
