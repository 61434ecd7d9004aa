/*
 * Shows details of one order taken entirely from intent extras: number, name, time and a status
 * code. The code is mapped to a label; P, C, G, S and R each have one, and any other value leaves
 * the status text unset. Nothing is requested or clicked here, so the remaining overrides are
 * empty.
 */
package com.meldator.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meldator.R;
import com.meldator.fragment.BaseFragment;

public class XinLiZiXunInfoActivity extends BaseActivity {
	public static String KEY_ORDER_NUMBER="oNumber";
	public static String KEY_ORDER_STS="sts";
	public static String KEY_NAME="name";
	public static String KEY_TIME="time";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sxp_activity_xlzx_info);
	}

	private TextView tvOrderNumber;
	private TextView tvOrderSts;
	private TextView tvName;
	private TextView tvTime;
	private TextView tvSts;
	@Override
	public void findViews() {
		tvOrderNumber=(TextView)findViewById(R.id.tvOrderNumber);
		tvOrderSts=(TextView)findViewById(R.id.tvOrderSts);
		tvName=(TextView)findViewById(R.id.tvName);
		tvTime=(TextView)findViewById(R.id.tvTime);
		tvSts=(TextView)findViewById(R.id.tvSts);

		tvOrderNumber.setText(getIntent().getStringExtra(KEY_ORDER_NUMBER));
		tvOrderSts.setText("心里咨询");
		tvName.setText(getIntent().getStringExtra(KEY_NAME));
		tvTime.setText(getIntent().getStringExtra(KEY_TIME));

		// The status extra must be present, since equals is called on it directly.
		String sts = getIntent().getStringExtra(KEY_ORDER_STS);
		if (sts.equals("P")) {
			tvSts.setText("已付款");
		} else if (sts.equals("C")) {
			tvSts.setText("已取消");
		} else if (sts.equals("G")) {
			tvSts.setText("使用中");
		} else if (sts.equals("S")) {
			tvSts.setText("已结束");
		} else if (sts.equals("R")) {
			tvSts.setText("已退款");
		}

	}

	@Override
	public void addAction() {

	}

	@Override
	public BaseFragment getFragment() {
		return null;
	}

	@Override
	public void call(int what, Object... objects) {

	}

	@Override
	public void onClick(View v) {

	}
}
