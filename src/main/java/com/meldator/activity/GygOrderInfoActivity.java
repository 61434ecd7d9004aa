/*
 * Loads one order's detail from "gyg/gygSpeOrdDetail", using the order id passed in the KEY_DATA
 * extra, and shows its prices, status, coupon code, date and picture. onDone stores successful
 * replies in mResp or bddhResp and passes a message id to call. call then updates the views from
 * those fields rather than from its arguments. Tapping btnKf sends a "gyg/usrCall" request, but
 * only once the detail has arrived. That reply supplies the number shown in a confirmation dialog,
 * which then opens the phone dialer.
 */
package com.meldator.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.bumptech.glide.Glide;
import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.bean.req.OrderListData;
import com.meldator.bean.req.PublicData;
import com.meldator.bean.resp.BddhResp;
import com.meldator.bean.resp.OrderListResp;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;
import com.meldator.utils.Utilst;

public class GygOrderInfoActivity extends BaseActivity {
    /**
     * Intent extra key carrying the order id; it is sent as hosp_ord_id in the detail request.
     */
    public static final String KEY_DATA="KEY_DATA";
    private TextView tvSjJe;
    private TextView tvMdMoney;
    private TextView tvGygName;
    private TextView tvGygSts;
    private TextView tvGyTitle;
    private TextView tvMoney;
    private TextView tvNoMoney;
    private TextView tvHjMoney;
    private TextView tvGygOrder;
    private TextView tvFwNumber;
    private TextView tvFwSts;
    private TextView tvTime;
    private ImageView roundRectImageView;
    private TextView btnKf;
    /**
     * Set in onDone on a successful detail reply; ddhReq and call both read it, and ddhReq does
     * nothing while it is null.
     */
    private OrderListResp mResp;
    /**
     * Reply to the call request; its enc_mbl_no is the number offered in the dialog.
     */
    private BddhResp bddhResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_gyg_orderinfo);
        // The detail request starts in onCreate, behind the full-screen loader shown by yyghReq.
        yyghReq();
    }

    @Override
    public void findViews() {
        tvSjJe = (TextView) findViewById(R.id.tvSjJe);
        tvMdMoney = (TextView) findViewById(R.id.tvMdMoney);
        tvGygName = (TextView) findViewById(R.id.tvGygName);
        tvGygSts = (TextView) findViewById(R.id.tvGygSts);
        tvGyTitle = (TextView) findViewById(R.id.tvGyTitle);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvNoMoney = (TextView) findViewById(R.id.tvNoMoney);
        tvHjMoney = (TextView) findViewById(R.id.tvHjMoney);
        tvGygOrder = (TextView) findViewById(R.id.tvGygOrder);
        tvFwNumber = (TextView) findViewById(R.id.tvFwNumber);
        tvFwSts = (TextView) findViewById(R.id.tvFwSts);
        tvTime = (TextView) findViewById(R.id.tvTime);
        roundRectImageView = (ImageView) findViewById(R.id.roundRectImageView);
        btnKf = (TextView) findViewById(R.id.btnKf);
    }

    @Override
    public void addAction() {
       btnKf.setOnClickListener(this);
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }
    /***
     * 订单详情
     */
    private void yyghReq() {
        showLoadFull();
        OrderListData mData = new OrderListData();
        mData.setHosp_ord_id(getIntent().getStringExtra(KEY_DATA));
        BaseReq baseReq = new BaseReq("gyg/gygSpeOrdDetail", mData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }
    /**
     * 点击拨打
     */
    private void ddhReq(){
        // Without the detail reply there is no tm_id to send, so the tap is ignored.
        if (mResp == null) {
            return;
        }
        showLoadSmall();
        PublicData getCodeData = new PublicData();
        // Sends the signed-in user's phone from Global together with the order's tm_id; scene_typ
        // and call_sts are fixed at "2".
        getCodeData.setCall_mbl_no(Global.getInstance().getPhone());
        getCodeData.setTm_id(mResp.getTm_id());
        getCodeData.setScene_typ("2");
        getCodeData.setCall_sts("2");
        BaseReq baseReq = new BaseReq("gyg/usrCall", getCodeData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }
    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("gyg/gygSpeOrdDetail".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                // The cast assumes replies for this key arrive as OrderListResp.
                mResp = (OrderListResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_SUCCESS,mResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_FILL,responseBean.getErr_msg());
            }
        }else if ("gyg/usrCall".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                bddhResp = (BddhResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_NewFamily_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_NewFamily_FILL,responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_gyg_list_SUCCESS) {
            // Fields come from mResp, which onDone set before posting this id.
            tvGygName.setText(mResp.getTm_nm());
            tvGygSts.setText(Utilst.Gyg_OrderState(mResp.getHosp_ord_sts()));
            tvGyTitle.setText(mResp.getProd_nm());
            // The same treat_fee is shown in three places, each with a ¥ prefix.
            tvMoney.setText("¥"+mResp.getTreat_fee());
            tvSjJe.setText("¥"+mResp.getTreat_fee());
            tvHjMoney.setText("¥"+mResp.getTreat_fee());
            tvGygOrder.setText(mResp.getHosp_ord_id());
            // Inserts a space after every full group of four characters except a group that ends
            // the string, e.g. "123456789012" becomes "1234 5678 9012" and "123456" becomes "1234
            // 56".
            tvFwNumber.setText(mResp.getCoupon_code().replaceAll(".{4}(?!$)", "$0 "));
            // Coupon status codes map to unused ("0"), used ("1"), expired ("2") and not yet in
            // effect ("3"); any other code leaves the label blank.
            String strSts="";
            if (mResp.getCoupon_sts().equals("0")){
                strSts="未使用";
            }else  if (mResp.getCoupon_sts().equals("1")){
                strSts="已使用";
            }else  if (mResp.getCoupon_sts().equals("2")){
                strSts="已失效";
            }else  if (mResp.getCoupon_sts().equals("3")){
                strSts="未生效";
            }
           tvFwSts.setText(strSts);
            tvTime.setText(String.format(Utils.changeDate(mResp.getHosp_ord_date(),"yyyy-MM-dd")));
            tvMdMoney.setText("门店价格 ¥ "+mResp.getProd_original_price());
            // OR-ing the strike-through flag into the current flags keeps the paint's existing
            // flags while crossing out the store price.
            tvMdMoney.getPaint().setFlags(tvMdMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The picture is center-cropped into the image view, with pic_hospital shown if
            // loading fails.
            Glide
                    .with(this)
                    .load(mResp.getPic_url())
                    .centerCrop()
                    .error(R.mipmap.pic_hospital)
                    .into(roundRectImageView);
            clossAllLayout();
        } else if (id == Constants.WHAT_CALL_gyg_list_FILL) {
            showToastText(String.valueOf(args[0]));
        }else if (id == Constants.WHAT_CALL_NewFamily_SUCCESS) {
            // The dialog shows the number from the call reply and only dials after the user
            // confirms.
            showCallPhoe(bddhResp.getEnc_mbl_no());
        }else if (id == Constants.WHAT_CALL_NewFamily_FILL) {
            showToastText(String.valueOf(args[0]));
            clossAllLayout();
        }
        clossAllLayout();
    }

    @Override
    public void onClick(View v) {
        if (Utils.isFastClick()) return;
        if (v == btnKf){
            ddhReq();
        }
    }
    /**
     * 提示拨打电话
     */
    private void showCallPhoe(final String moblie) {
        // autoDismiss(false) and setCancelable(false) mean the dialog closes only through its
        // buttons, and each button dismisses it itself.
        tempDialog = new AlertDialogWrapper.Builder(this)
                .setTitle("提示")
                .setMessage("确定拨打电话：" + moblie)
                .autoDismiss(false)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // has to place the call.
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
                })
                .show();
    }
}
