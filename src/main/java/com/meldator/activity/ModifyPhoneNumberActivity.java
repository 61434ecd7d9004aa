/*
 * Changes the account's mobile number in two server steps. First "usr/sentChkCod" asks for a
 * verification code for the new number; then "usr/chgMblNo" sends the old number from Global, the
 * new number and the entered code. onDone sorts responses by key and hands a result code to
 * runCallFunctionInHandler. call() then drives the get-code button's countdown, shows errors, or
 * on success stores the new number in Global and closes. The countdown field is shared: onDone
 * sets it to 60, and call() counts it down once a second.
 */
package com.meldator.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.CacheActivity;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.bean.req.GetCodeData;
import com.meldator.bean.req.ModifyPhoneData;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;
import com.meldator.widget.ClearEditText;

/**
 * @Description 修改手机号码页面
 */
public class ModifyPhoneNumberActivity extends BaseActivity
{

	/**
	 * findViews sets its showType and showMobileType flags, and onClick expects its raw text to be
	 * 13 characters long.
	 */
	private ClearEditText etPhone;
	private EditText etCode;
	private TextView tvGetCode;
	private Button btnSubmit;
	/**
	 * Seconds left before tvGetCode can be used again; 0 means no countdown is running.
	 */
	private int countdown;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sxp_activity_modifyphonenumber);

		if (!CacheActivity.activityList.contains(this))
			CacheActivity.addActivity(this);
	}

	@Override
	public void findViews()
	{
		etPhone = (ClearEditText) findViewById(R.id.etPutPhone);
		etPhone.showType = true;
		etPhone.showMobileType = true;
		etCode = (EditText) findViewById(R.id.etPutCode);

		tvGetCode = (TextView) findViewById(R.id.tvGetCode);

		btnSubmit = (Button) findViewById(R.id.btnSubmit);
	}

	@Override
	public void addAction()
	{
		btnSubmit.setOnClickListener(this);
		tvGetCode.setOnClickListener(this);
	}

	@Override
	public BaseFragment getFragment()
	{
		return null;
	}

	/**
	 * No loading indicator is shown for this request. onClick disables tvGetCode right after
	 * queuing it, and the button is re-enabled when the countdown ends or the send fails. bus_typ
	 * is sent as the fixed value "2".
	 */
	private void GetCodeReq()
	{
		GetCodeData data = new GetCodeData();
		data.setMbl_no(etPhone.getText().toString().replace(" ", ""));
		data.setBus_typ("2");

		BaseReq requestBean = new BaseReq("usr/sentChkCod", data);

		ProcessManager.getInstance().addProcess(getApplicationContext(), requestBean, this);
	}

	/**
	 * The old number comes from Global rather than from the screen. The new number has its spaces
	 * removed, and the code is sent as typed, in the sign field.
	 */
	private void ModifyPhoneReq()
	{
		showLoadSmall();

		ModifyPhoneData data = new ModifyPhoneData();
		data.setMbl_no(Global.getInstance().getPhone());
		data.setNew_mbl_no(etPhone.getText().toString().replace(" ", ""));
		data.setSign(etCode.getText().toString());

		BaseReq requestBean = new BaseReq("usr/chgMblNo", data);

		ProcessManager.getInstance().addProcess(getApplicationContext(), requestBean, this);
	}

	@Override
	public boolean onDone(BaseResp responseBean)
	{

		if ("usr/sentChkCod".equals(responseBean.getKey()))
		{
			if (responseBean.isSuccess())
			{
				// Set before the first tick is scheduled, so call() begins by showing 60s.
				countdown = 60;
				runCallFunctionInHandler(Constants.WHAT_CALL_CODE_SUCCESS);
			}
			else
				runCallFunctionInHandler(Constants.WHAT_CALL_CODE_FILL, responseBean.getErr_msg());

		}
		else if ("usr/chgMblNo".equals(responseBean.getKey()))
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
		if (what == Constants.WHAT_CALL_CODE_SUCCESS)
		{
			// Each tick shows the current value, decrements it and schedules the next tick one
			// second later. Starting at 60, the button reads 60s down to 1s; the 61st tick finds
			// 0, restores the label and re-enables the button, about 60 seconds after the code was
			// sent.
			if (countdown > 0)
			{
				tvGetCode.setText(String.format("%ds", countdown));
				countdown--;
				runCallFunctionInHandlerDelayed(1 * 1000, Constants.WHAT_CALL_CODE_SUCCESS);
			}
			else
			{
				tvGetCode.setText("获取验证码");
				tvGetCode.setEnabled(true);
			}
		}
		else if (what == Constants.WHAT_CALL_CODE_FILL)
		{
			// On failure no countdown was started, so only the button is re-enabled and params[0],
			// the server's message, is shown.
			tvGetCode.setEnabled(true);
			showToastText(String.valueOf(params[0]));
		}
		else if (what == Constants.WHAT_CALL_MODIFYPHONE_SUCCESS)
		{
			tvGetCode.setText("获取验证码");
			// Zeroing the count means any tick still scheduled takes the else branch and only
			// restores the label, instead of continuing the countdown.
			countdown = 0;
			tvGetCode.setEnabled(true);
			showToastText("修改手机号码成功");
			// The stored number is the validated field text with spaces removed, the same value
			// sent as new_mbl_no.
			Global.getInstance().setPhone(etPhone.getText().toString().replace(" ", ""));
			Global.getInstance().syncCache(getApplicationContext());
			Constants.isSetUserInfo = true;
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
		String phone = etPhone.getText().toString();
		String code = etCode.getText().toString();
		if (!Utils.isFastClick())
		{
			if (v == btnSubmit)
			{
				// The length check counts the raw text, while the message asks for 11 digits. A
				// formatted entry such as "138 0000 0000" is 13 characters; only after its spaces
				// are removed is it compared with the stored number.
				if (TextUtils.isEmpty(phone) || phone.length() != 13)
				{
					showToastText("请输入11位手机号码");
				}
				else if (phone.replaceAll(" ", "").equals(Global.getInstance().getPhone()))
				{
					showToastText("修改的手机号码不能与原来手机号码相同");
				}
				else
				{
					// The code is required only here; requesting a code does not need one.
					if (TextUtils.isEmpty(code))
					{
						showToastText("请输入验证码");
					}
					else
					{
						ModifyPhoneReq();
					}
				}

			}
			else if (v == tvGetCode)
			{
				// Same checks as for submit, so a code is never requested for a badly sized number
				// or for the current one.
				if (TextUtils.isEmpty(phone) || phone.length() != 13)
				{
					showToastText("请输入11位手机号码");
				}
				else if (phone.replaceAll(" ", "").equals(Global.getInstance().getPhone()))
				{
					showToastText("修改的手机号码不能与原来手机号码相同");
				}
				else
				{
					GetCodeReq();
					// Disabled at once, before any response arrives, so repeated taps cannot queue
					// more code requests while the first is pending.
					tvGetCode.setEnabled(false);
					requestFocus(etCode);
				}
			}
		}
	}

	/**
	 * Makes the field focusable in touch mode, moves focus to it, and asks InputMethodManager to
	 * show the soft keyboard for it. The user can then type the code as soon as it has been
	 * requested.
	 */
	private void requestFocus(EditText pwdInputEt)
	{
		pwdInputEt.setFocusable(true);
		pwdInputEt.setFocusableInTouchMode(true);
		pwdInputEt.requestFocus();
		InputMethodManager imm = (InputMethodManager) pwdInputEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(pwdInputEt, 0);
	}
}
