/*
 * Lets the user submit an identity card number. A click on the submit button checks the entered
 * text's length, then sends the text with spaces removed under the key "usr/updUsrId". On a
 * matching response it either saves the number to the Global cache and closes, or shows the
 * server's error message. The request and its response are paired only by that key string, so
 * ModifyPhoneReq and onDone must use the same value.
 */
package com.meldator.activity;

import android.os.Bundle;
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
 * @Description 修改身份信息
 */
public class ModifyIDActivity extends BaseActivity
{

	private EditText etName;
	private Button btnSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sxp_activity_xgid);

		// The contains check keeps this instance from being added to CacheActivity's list twice.
		if (!CacheActivity.activityList.contains(this))
			CacheActivity.addActivity(this);
	}

	@Override
	public void findViews()
	{
		etName = (EditText) findViewById(R.id.etName);

		// addAction registers a listener on btnSubmit, so it relies on this method having already
		// found the button.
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
	 * Runs only after onClick's length check passes. It shows the small loading indicator, then
	 * queues the request with ProcessManager with this activity as the callback, whose reply
	 * arrives in onDone.
	 */
	private void ModifyPhoneReq()
	{
		showLoadSmall();

		ModifyPhoneData data = new ModifyPhoneData();
		data.setUsr_id(etName.getText().toString().replace(" ", ""));

		BaseReq requestBean = new BaseReq("usr/updUsrId", data);

		ProcessManager.getInstance().addProcess(getApplicationContext(), requestBean, this);
	}

	/**
	 * Acts only on responses whose key matches the request sent above. The base class still
	 * receives every response, and its return value is passed on unchanged.
	 */
	@Override
	public boolean onDone(BaseResp responseBean)
	{

		if ("usr/updUsrId".equals(responseBean.getKey()))
		{
			// The outcome goes to runCallFunctionInHandler as one of the two result codes that
			// call() branches on. On failure the server's error message is added as the single
			// parameter.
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
			// Reads the field again and strips spaces exactly as ModifyPhoneReq did. syncCache
			// then persists the Global values before the screen closes.
			Global.getInstance().setUSR_ID(etName.getText().toString().replace(" ", ""));
			Global.getInstance().syncCache(this);
			finish();
		}
		else if (what == Constants.WHAT_CALL_MODIFYPHONE_FILL)
		{
			// On failure params[0] is the error message that onDone passed along.
			showToastText(String.valueOf(params[0]));
			clossAllLayout();

		}
	}

	@Override
	public void onClick(View v)
	{
		if (!Utils.isFastClick())
		{
			if (v == btnSubmit)
			{
				// The length is measured on the raw text, spaces included, and must be 15 or 18.
				// For example, 18 digits pass, and so do 17 digits plus one space; the space is
				// removed only when the request is built.
				if (etName.getText().toString().length() != 15 && etName.getText().toString().length() != 18)
				{
					showToastText("请输入正确的身份证号码");
				}
				else
				{
					ModifyPhoneReq();
				}
			}
		}
	}
}
