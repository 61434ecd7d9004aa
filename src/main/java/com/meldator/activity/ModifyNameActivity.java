/*
 * Lets the user change their user name. Submit checks that the field is not empty, then sends the
 * text with spaces removed under the key "usr/chgUsrNm". On success it stores the new name in
 * Global, persists it, sets Constants.isSetUserInfo and closes; on failure it shows the server's
 * message. It reuses the ModifyPhoneData request bean and the MODIFYPHONE result codes, and
 * differs only in the key and the bean field it fills.
 */
package com.meldator.activity;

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
import com.meldator.bean.req.ModifyPhoneData;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;

/**
 * @Description 修改名字
 */
public class ModifyNameActivity extends BaseActivity
{

	private EditText etName;
	private Button btnSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sxp_activity_xgname);

		// The contains check keeps this instance from being registered in CacheActivity twice.
		if (!CacheActivity.activityList.contains(this))
			CacheActivity.addActivity(this);
	}

	@Override
	public void findViews()
	{
		etName = (EditText) findViewById(R.id.etName);

		btnSubmit = (Button) findViewById(R.id.btnSubmit);
	}

	@Override
	public void addAction()
	{
		btnSubmit.setOnClickListener(this);
	}

	@Override
	public BaseFragment getFragment()
	{
		return null;
	}

	/**
	 * Only the new-name field of the bean is filled. showLoadSmall runs before the request is
	 * queued, and call() invokes clossAllLayout in both the success and the failure branch.
	 */
	private void ModifyPhoneReq()
	{
		showLoadSmall();

		ModifyPhoneData data = new ModifyPhoneData();
		data.setNew_usr_nm(etName.getText().toString().replace(" ", ""));

		BaseReq requestBean = new BaseReq("usr/chgUsrNm", data);

		ProcessManager.getInstance().addProcess(getApplicationContext(), requestBean, this);
	}

	@Override
	public boolean onDone(BaseResp responseBean)
	{

		// Responses with other keys pass straight to the base class. A matching one is turned into
		// a success or failure code, with the server's message attached on failure.
		if ("usr/chgUsrNm".equals(responseBean.getKey()))
		{
			if (responseBean.isSuccess())
				runCallFunctionInHandler(Constants.WHAT_CALL_MODIFYPHONE_SUCCESS);
			else
				runCallFunctionInHandler(Constants.WHAT_CALL_MODIFYPHONE_FILL, responseBean.getErr_msg());
		}

		return super.onDone(responseBean);
	}

	@Override
	public void call(int what, Object... params)
	{
		if (what == Constants.WHAT_CALL_MODIFYPHONE_SUCCESS)
		{
			// Stores the same space-stripped text that was sent, then syncCache writes the Global
			// values out before the screen finishes.
			Global.getInstance().setUSR_NM(etName.getText().toString().replace(" ", ""));
			Global.getInstance().syncCache(this);
			// The flag is set only after the server has accepted the change, never on failure.
			Constants.isSetUserInfo = true;
			clossAllLayout();
			finish();
		}
		else if (what == Constants.WHAT_CALL_MODIFYPHONE_FILL)
		{
			showToastText(String.valueOf(params[0]));
			clossAllLayout();

		}
	}

	@Override
	public void onClick(View v)
	{
		if (!Utils.isFastClick())
		{
			// Read before the view check, although only the submit branch uses it.
			// TextUtils.isEmpty treats an empty field as missing, and no request is sent in that
			// case.
			String phone = etName.getText().toString();
			if (v == btnSubmit)
			{
				if (TextUtils.isEmpty(phone))
				{
					showToastText("请输入用户名");
				}
				else
				{
					ModifyPhoneReq();
				}
			}
		}
	}
}
