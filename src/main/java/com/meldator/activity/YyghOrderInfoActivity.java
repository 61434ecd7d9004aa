/*
 * Loads one registration order by the order number in the oNumber extra, through the
 * gyg/gygYyOrdDetail request sent from onCreate. onDone stores a successful response in mResp and
 * forwards a success or failure id to call. call formats the date and time range and fills the
 * text views, or shows the error as a toast.
 */
package com.meldator.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.bean.req.OrderListData;
import com.meldator.bean.resp.OrderListResp;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;
import com.meldator.utils.Utilst;

public class YyghOrderInfoActivity extends BaseActivity {

	public static String KEY_ORDER_NUMBER = "oNumber";
	private TextView tvOrderNumber, tvOrderSts, tvName, tvKs, tvAddress, tvTime, tvzf;
	private OrderListResp mResp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sxp_activity_yygh_info);
		yyghReq();
	}

	@Override
	public void findViews() {
		tvOrderNumber = (TextView) findViewById(R.id.tvOrderNumber);
		tvOrderSts = (TextView) findViewById(R.id.tvOrderSts);
		tvName = (TextView) findViewById(R.id.tvName);
		tvKs = (TextView) findViewById(R.id.tvKs);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvzf = (TextView) findViewById(R.id.tvzf);
	}

	@Override
	public void addAction() {

	}

	@Override
	public BaseFragment getFragment() {
		return null;
	}

	private void yyghReq() {
		showLoadFull();
		OrderListData mData = new OrderListData();
		mData.setHosp_ord_id(getIntent().getStringExtra(KEY_ORDER_NUMBER));
		BaseReq baseReq = new BaseReq("gyg/gygYyOrdDetail", mData);
		ProcessManager.getInstance().addProcess(this, baseReq, this);
	}

	@Override
	public boolean onDone(final BaseResp responseBean) {
		if ("gyg/gygYyOrdDetail".equals(responseBean.getKey())) {
			if (responseBean.isSuccess()) {
				mResp = (OrderListResp) responseBean;
				runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_SUCCESS, mResp);
			} else {
				runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_FILL, responseBean.getErr_msg());
			}
		}
		return super.onDone(responseBean);
	}

	@Override
	public void call(int id, Object... args) {
		if (id == Constants.WHAT_CALL_gyg_list_SUCCESS) {
			// Times come as HHmm digits; insert ':' after every two characters except at the end
			String time = Utils.changeDate(mResp.getReg_date(),"yyyy-MM-dd")+" " + mResp.getSta_tm().replaceAll(".{2}(?!$)", "$0:")+"-" +mResp.getEnd_tm().replaceAll(".{2}(?!$)", "$0:");
			tvOrderNumber.setText(mResp.getHosp_ord_id());
			tvOrderSts.setText(Utilst.Gyg_OrderState(mResp.getHosp_ord_sts()));
			tvName.setText(mResp.getDoc_nm());
			tvKs.setText(mResp.getDep_nm());
			tvTime.setText(time);
			tvAddress.setText(mResp.getTm_nm());
			// The fee is shown as it arrives, with the yuan sign appended.
			tvzf.setText(mResp.getAct_fee()+"元");
			clossAllLayout();
		} else if (id == Constants.WHAT_CALL_gyg_list_FILL) {
			showToastText(String.valueOf(args[0]));
		}
		// Runs for both ids, so the failure branch also calls clossAllLayout, and the success
		// branch calls it a second time.
		clossAllLayout();
	}

	@Override
	public void onClick(View v) {

	}
}
