/*
 * Extends the parent so intent dispatch stays shared and only the response step differs. This
 * class sets WX_pay but never clears it.
 */
package com.meldator.wxapi;

import android.widget.Toast;

import com.meldator.utils.Constants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信支付结果回调页（微信 SDK 按约定启动 <包名>.wxapi.WXPayEntryActivity）。
 * 支付成功时置 Constants.WX_pay = 1，支付页 onResume 看到后进入支付成功页；
 * 失败或取消时提示。处理完即关闭，没有界面（收发回调同 WXEntryActivity）。
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Constants.WX_pay = 1;
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs for every response type, so non-pay responses also close the activity through the
        // parent.
        super.onResp(resp);
    }
}
