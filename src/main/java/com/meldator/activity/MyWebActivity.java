/*
 * Hosts one web page inside the app and bridges it to native dialogs and screens. onCreate builds
 * the start URL from intent extras and Global user and city values, then calls load. load and
 * reLoad do not call the WebView directly; they post WHAT_CALL_LOAD through
 * runCallFunctionInHandler, and call() then runs loadUrl. The WebView callbacks turn page alert,
 * confirm and prompt calls into native dialogs and send one URL scheme to other activities. They
 * also offer a retry when a load fails, and the Back key steps through page history before the
 * activity closes. A JavaScript bridge lets the page ask to dial a number.
 */
package com.meldator.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebResourceResponse;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cloudfin.common.bean.em.WebStatus;
import com.cloudfin.common.bean.vo.ShareMediaItem;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.LogUtils;
import com.cloudfin.common.utils.Utils;
import com.cloudfin.common.widget.WebView;
import com.meldator.R;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;
import com.meldator.utils.Utilst;
import com.meldator.widget.ScrollSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * MyWebActivity 页面跳转使用该界面
 */
public class MyWebActivity extends BaseActivity implements WebView.onWebViewClient,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra keys for the page URL and the query values appended to it; TAG_SHARE is read as
     * a ShareMediaItem extra.
     */
    public static final String TAG_URL = "url";
    public static final String TAG_DATA = "data";
    public static final String TAG_DOC_NO = "DOC_NO";
    public static final String TAG_PROD_ID = "PROD_ID";
    public static final String TAG_SHARE = "share";
    public static final String TAG_TITLE = "title";
    public static final String TAG_TM_ID = "TM_ID";
    protected ScrollSwipeRefreshLayout mRefreshLayout;
    private WebView mWebView;

    private View butClose;
    private ShareMediaItem shareMediaItem;
    private String wealth;

    /**
     * Page label passed to MobclickAgent, so the onResume and onPause calls time this screen under
     * one name.
     */
    String mPageName = "The doctor to come";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_myweb);
        if (!TextUtils.isEmpty(getIntent().getStringExtra(TAG_TITLE))) {
            setTitle(getIntent().getStringExtra(TAG_TITLE));
        }

        // If mWebView is still null at this point, load does nothing and the start URL is never
        // loaded.
        String url = getIntent().getStringExtra(TAG_URL);
        String data = getIntent().getStringExtra(TAG_DATA);
        if (!TextUtils.isEmpty(url)) {
            String cityString = Global.getInstance().getCity();
            // Default city id, used only when Global has no city name; otherwise Utilst.getCityId
            // converts the name.
            String cityid = "44010000";
            if (cityString != null) {
                cityid = Utilst.getCityId(cityString);
            }
            load(url + "?"
                    + "USR_NO=" + Global.getInstance().getUSR_NO()
                    + "&DOC_NO=" + getIntent().getStringExtra(TAG_DOC_NO)
                    + "&TM_ID=" + getIntent().getStringExtra(TAG_TM_ID)
                    + "&PROD_ID=" + getIntent().getStringExtra(TAG_PROD_ID)
                    + "&cityId=" + cityid
                    + "&CHANNEL=android");
        }
        wealth = getIntent().getStringExtra("wealth");
        shareMediaItem = (ShareMediaItem) getIntent().getExtras().get(TAG_SHARE);
    }

    @Override
    public void findViews() {
        mWebView = (WebView) findViewById(R.id.webView);
        butClose = findViewById(R.id.butClose);
        mRefreshLayout = (ScrollSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
    }


    @Override
    public void addAction() {
        butClose.setOnClickListener(this);
        mWebView.setOnWebViewClient(this);
        mWebView.getSettings().setDomStorageEnabled(true);

        // Exposes JsInterface to page scripts as window.AndroidWebView, so a page can call
        // AndroidWebView.CallDfsqiPhone(number).
        mWebView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");

        // 使用localStorage则必须打开
        mWebView.getSettings().setDatabaseEnabled(true);
        // The storage directories come from getDir with MODE_PRIVATE, so the page's database and
        // cache files stay in this app's own data area.
        String dbPath = getDir("database", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setDatabasePath(dbPath);

        //缓存
        mWebView.getSettings().setAppCacheEnabled(true);
        String appCaceDir = getDir("cache", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setAppCachePath(appCaceDir);

        // Turns off the pull-to-refresh gesture; the layout is still told to stop spinning in
        // call() and onPageFinished, and reLoad stays reachable from the error retry.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.setOnRefreshListener(this);
        // A wide viewport combined with overview mode lets pages that are wider than the screen
        // scale down to fit its width.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
    }


    /**
     * Confirms before dialing. ACTION_DIAL only opens the dialer with the number filled in, so the
     * user still places the call. autoDismiss is false, so each button closes the dialog itself.
     */
    public void showCallPhoe(final String moblie) {
        tempDialog = new AlertDialogWrapper.Builder(this)
                .setTitle("提示")
                .setMessage("确定拨打电话：" + moblie)
                .autoDismiss(false)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + moblie));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }


    @Override
    public void onReceivedTitle(String title) {


    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (Utils.isFastClick())
            return;
        // The close button calls the base onBackPressed directly, skipping the history step in
        // this class's override, so it leaves the screen in one tap.
        if (v == butClose) {
            super.onBackPressed();
        }
    }


    public WebStatus getStatus() {
        // Reports STARTED while the view is not yet bound; otherwise it returns the widget's own
        // status.
        return mWebView == null ? WebStatus.STARTED : mWebView.getStatus();
    }

    public boolean goBack() {
        // Once there is history to step back through, the close button becomes visible so the user
        // can still leave the screen in one tap.
        if (mWebView.canGoBack()) {
            butClose.setVisibility(View.VISIBLE);
            mWebView.goBack();
            return true;
        }
        return false;
    }


    @Override
    public void call(int id, Object... args) {
        // WHAT_CALL_REFRESHDONE only stops the refresh spinner. WHAT_CALL_LOAD is the one place
        // where load, reLoad and the header-hiding script actually reach loadUrl, with args[0]
        // converted by String.valueOf.
        if (id == Constants.WHAT_CALL_REFRESHDONE) {
            mRefreshLayout.setRefreshing(false);
        } else if (id == Constants.WHAT_CALL_LOAD) {
            mWebView.loadUrl(String.valueOf(args[0]));
            clossAllLayout();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        if (url.startsWith("intent://tuandeal")) {
            startActicityURL(url);
            return true;
        }
        return false;
    }

    private void startActicityURL(String url) {
        // Any exception from parsing or starting the VIEW intent, such as when no activity can
        // handle it, is caught and ignored, and the page stays as it is.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri load_uri = Uri.parse(url);
            intent.setData(load_uri);
            startActivity(intent);
        } catch (Exception e) {
        }
    }


    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {
        // For one fixed host, a javascript: URL is loaded after each finished page; it hides the
        // first element with class "header". The script goes through load, so it passes the same
        // empty and null checks as any other URL.
        mRefreshLayout.setRefreshing(false);
        if (!TextUtils.isEmpty(url) && url.contains("yintong.com.cn")) {
            load("javascript:(function(){document.getElementsByClassName('header')[0].style.display='none';})()");
        }
    }


    @Override
    public void onBackPressed() {
        // System Back moves one page back in web history while there is any history, and closes
        // the activity only when there is none.
        if (!goBack())
            super.onBackPressed();
    }

    @Override
    public void onLoadFail(String url, String error) {
        // Stops the spinner through the handler, then shows an error view whose click reloads the
        // current URL. Rapid repeat taps are filtered out by isFastClick.
        LogUtils.debug(this, error + url);
        runCallFunctionInHandler(Constants.WHAT_CALL_REFRESHDONE);
        showError(error, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!Utils.isFastClick())
                    reLoad();
            }
        }, "");
    }

    @Override
    public boolean onJsAlert(String url, String message, final JsResult result) {
        // Returning true tells the WebView this code owns the dialog. The page's script stays
        // blocked until result.confirm runs. The dialog cannot be cancelled, so the button is the
        // only way to release it.
        tempDialog = new AlertDialogWrapper.Builder(this).setTitle("温馨提示")
                .setMessage(message).autoDismiss(false).setCancelable(false)
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                        dialog.dismiss();
                    }
                }).show();
        return true;
    }

    @Override
    public boolean onJsConfirm(String url, String message, final JsResult result) {
        // "取消" maps to result.cancel, so the script's confirm() returns false; "确定" maps to
        // result.confirm, so it returns true.
        tempDialog = new AlertDialogWrapper.Builder(this).setTitle("温馨提示")
                .setMessage(message).setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                        dialog.dismiss();
                    }
                }).show();
        return true;
    }

    @Override
    public boolean onJsPrompt(android.webkit.WebView view, String url,
                              String message, String defaultValue,
                              final JsPromptResult result) {
        // The typed text is passed to result.confirm and becomes the script's prompt() value. If
        // the dialog is cancelled, result.cancel makes prompt() return null.
        tempDialog = new MaterialDialog.Builder(this).title("请输入").content(message)
                .inputType(InputType.TYPE_CLASS_TEXT).positiveText("确定")
                .autoDismiss(false)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                })
                .input("输入关键字", defaultValue, new MaterialDialog.InputCallback() {

                    @Override
                    public void onInput(@NonNull MaterialDialog dialog,
                                        CharSequence input) {
                        result.confirm(String.valueOf(input));
                        dialog.dismiss();
                    }
                }).show();
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(
            android.webkit.WebView view, String url) {
        // Returning null means no request is intercepted, so the WebView loads every resource
        // itself.
        return null;
    }

    @Override
    public void onRefresh() {
        reLoad();
    }

    /**
     * Ignores an empty URL or a view that is not yet bound. Otherwise the URL is posted as
     * WHAT_CALL_LOAD for call() to run.
     */
    public void load(String url) {
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            runCallFunctionInHandler(Constants.WHAT_CALL_LOAD, url);
        }
    }

    public void reLoad() {
        // Reloads whatever getCurUrl reports, which after back navigation can differ from the
        // start URL.
        if (mWebView != null)
            runCallFunctionInHandler(Constants.WHAT_CALL_LOAD, mWebView.getCurUrl());
    }


    class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            this.mContext = context;

        }

        @JavascriptInterface
        public void CallDfsqiPhone(final String phone) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCallPhoe(phone);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

}
