/*
 * Both onCreate and onNewIntent pass the intent to the application's api, which calls back onReq
 * or onResp on this activity. The activity finishes when handleIntent returns false or when any
 * response arrives; requests are ignored.
 */
package com.meldator.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meldator.Application;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信登录/分享回调页（微信 SDK 按约定启动 <包名>.wxapi.WXEntryActivity）。
 * 收到任何结果即关闭，没有界面。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the newest callback.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (!((Application) getApplication()).api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
    }
}
