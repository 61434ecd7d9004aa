/*
 * Hosts a WebView page whose base URL comes from the launching Intent, with user, DOC_NO, TM_ID,
 * PROD_ID, city and channel query parameters appended. It wires page callbacks from the custom
 * WebView into native dialogs, error views and reloading. Every load goes through load or reLoad,
 * which post WHAT_CALL_LOAD through runCallFunctionInHandler, and call() performs loadUrl. A share
 * button requests share content from "version/share" and hands the decoded response to ShareUtil.
 * JavaScript alert, confirm and prompt appear as native dialogs, and the page can ask to dial a
 * number through a bridge object named AndroidWebView. Back walks the WebView history before
 * closing the activity.
 */
package com.meldator.activity;

import android.annotation.SuppressLint;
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
import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.LogUtils;
import com.cloudfin.common.utils.Utils;
import com.cloudfin.common.widget.WebView;
import com.meldator.R;
import com.meldator.bean.req.ShareData;
import com.meldator.bean.resp.ShareResp;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;
import com.meldator.utils.ShareUtil;
import com.meldator.utils.Utilst;
import com.meldator.widget.ScrollSwipeRefreshLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebActivity extends BaseActivity implements WebView.onWebViewClient,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra keys read by onCreate and onClick.
     */
    public static final String TAG_URL = "url";
    public static final String TAG_TITLE = "title";
    public static final String TAG_DATA = "data";
    public static final String TAG_SHARE = "share";
    //TM_ID ，PROD_ID
    public static final String TAG_TM_ID = "TM_ID";
    public static final String TAG_PROD_ID = "PROD_ID";
    public static final String TAG_DOC_NO = "DOC_NO";
    private WebView mWebView;
    private View butShare;
    private View butClose;
    protected ScrollSwipeRefreshLayout mRefreshLayout;
    private ShareUtil shareUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_web);
        // The title is only replaced when a non-empty title extra is given.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(TAG_TITLE))) {
            setTitle(getIntent().getStringExtra(TAG_TITLE));
        }

        String url = getIntent().getStringExtra(TAG_URL);
        getIntent().getStringExtra(TAG_DATA);
        if (!TextUtils.isEmpty(url)) {
            String city = Global.getInstance().getCity();
            // Used as the city id when Global holds no city; otherwise the id is derived from the
            // city through Utilst.getCityId.
            String cityId = "44010000";
            if (city != null) {
                cityId = Utilst.getCityId(city);
            }
            // "?" is appended directly, so the base URL is expected to have no query string. A
            // missing extra becomes the text "null" through string concatenation, for example a
            // base P turns into P?USR_NO=u&DOC_NO=null&...&CHANNEL=android.
            load(url + "?USR_NO=" + Global.getInstance().getUSR_NO() + "&DOC_NO=" +
                    getIntent().getStringExtra(TAG_DOC_NO) + "&TM_ID=" +
                    getIntent().getStringExtra(TAG_TM_ID) + "&PROD_ID=" +
                    getIntent().getStringExtra(TAG_PROD_ID) + "&cityId=" + cityId + "&CHANNEL=android");
        }
        wealth = getIntent().getStringExtra("wealth");

        butShare.setVisibility(Utilst.isStrNull(getIntent().getStringExtra(TAG_TM_ID)) ? View.VISIBLE : View.GONE);
    }

    private String wealth;

    @Override
    public void findViews() {
        mWebView = (WebView) findViewById(R.id.webView);
        butShare = findViewById(R.id.ivShare);
        butClose = findViewById(R.id.butClose);
        mRefreshLayout = (ScrollSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        // Created once and reused by call() after each successful share response.
        shareUtil = new ShareUtil(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void addAction() {
        butShare.setOnClickListener(this);
        butClose.setOnClickListener(this);

        // This activity receives page start, finish, failure, URL-override and JavaScript dialog
        // callbacks from the custom WebView.
        mWebView.setOnWebViewClient(this);

        mWebView.getSettings().setJavaScriptEnabled(true);


        // Exposes JsInterface to page scripts as AndroidWebView. Only methods annotated with
        // @JavascriptInterface are reachable from JavaScript.
        mWebView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
        //本地存储
        mWebView.getSettings().setDomStorageEnabled(true);
        //数据库存储
        mWebView.getSettings().setDatabaseEnabled(true);
        // getDir creates or returns private app directories named "database" and "cache" for the
        // WebView storage paths.
        String dbPath = this.getDir("database", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setDatabasePath(dbPath);
        //缓存存储
        mWebView.getSettings().setAppCacheEnabled(true);
        String appCaceDir = this.getDir("cache", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setAppCachePath(appCaceDir);

        // Swipe refresh starts disabled, but the listener is attached, so onRefresh reloads the
        // current URL if the layout is enabled.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.setOnRefreshListener(this);

        // A wide viewport with overview mode makes pages lay out at their declared width and fit
        // the screen.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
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
        // isFastClick filters rapid repeated taps so a share request or close is not fired twice.
        if (!Utils.isFastClick()) {
            if (v == butShare) {
                ShareReq(getIntent().getStringExtra(TAG_TM_ID));
            } else if (v == butClose) {//关闭webView
                // Calls the base implementation directly, skipping the history walk in this
                // class's onBackPressed, so the close button exits at once.
                super.onBackPressed();
            }
        }
    }

    public WebStatus getStatus() {
        // Before findViews has run, mWebView is null and STARTED is reported.
        return mWebView == null ? WebStatus.STARTED : mWebView.getStatus();
    }

    public boolean goBack() {
        if (mWebView.canGoBack()) {
            // Once the user has gone back in history, the close button appears so they can leave
            // without stepping through every page.
            butClose.setVisibility(View.VISIBLE);
            mWebView.goBack();
            return true;
        }
        return false;
    }


    private ShareResp shareResp;

    /**
     * 服务到家分享功能
     */
    private void ShareReq(String TM_ID) {
        // The small loading layout is cleared by call() in both the success and the failure
        // branch.
        showLoadSmall();
        ShareData mData = new ShareData();
        // Share type "4" carries the TM_ID as the share string.
        mData.setShare_typ("4");
        mData.setShare_str(TM_ID);
        BaseReq baseReq = new BaseReq("version/share", mData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("version/share".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                // Kept in a field because call() reads shareResp rather than the posted argument.
                shareResp = (ShareResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_SHARE_SUCCESS, shareResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_SHARE_FILL, responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_REFRESHDONE) {
            mRefreshLayout.setRefreshing(false);
        } else if (id == Constants.WHAT_CALL_LOAD) {
            mWebView.loadUrl(String.valueOf(args[0]));
            clossAllLayout();
        } else if (id == Constants.WHAT_CALL_SHARE_SUCCESS) {
            try {
                // The content is URL-decoded as UTF-8 before sharing. UTF-8 is always supported in
                // Java, so the catch does not trigger for the charset.
                shareUtil.shareUtil(shareResp.getDownLink(), shareResp.getTitle(),
                        URLDecoder.decode(shareResp.getContent(), "UTF-8"), shareResp.getPic());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            shareUtil.operShare();
            clossAllLayout();
        } else if (id == Constants.WHAT_CALL_SHARE_FILL) {
            showToastText(String.valueOf(args[0]));
            clossAllLayout();
        }
    }

    /**
     * 以 intent://tuandeal 开头的链接交给系统打开，其余由 WebView 自己加载。
     */
    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        if (url.startsWith("intent://tuandeal")) {
            startActicityURL(url);
            return true;
        }
        return false;
    }

    /**
     * 用系统 VIEW 意图打开链接，失败时忽略
     */
    private void startActicityURL(String url) {
        try {
            // URI_INTENT_SCHEME parses the intent: URI into an Intent. The BROWSABLE category and
            // cleared component and selector limit it to activities that accept browsable intents
            // rather than a component named in the URI. Any exception, such as a parse error or no
            // matching activity, is swallowed.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {
        mRefreshLayout.setRefreshing(false);
        // For pages from one specific host, runs script through load that hides the first element
        // with class 'header'.
        if (!TextUtils.isEmpty(url) && url.contains("yintong.com.cn")) {
            load("javascript:(function(){document.getElementsByClassName('header')[0].style.display='none';})()");
        }
    }

    @Override
    public void onBackPressed() {
        // Walks the WebView history first and only closes the activity when there is nothing to go
        // back to.
        if (!goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onJsAlert(String url, String message, final JsResult result) {
        // Kept in tempDialog. The dialog is non-cancelable and does not auto-dismiss, so only the
        // button closes it, and that also confirms the result the page's alert is waiting on.
        // Returning true tells the WebView the dialog is handled here.
        tempDialog = new AlertDialogWrapper.Builder(this)
                .setTitle("温馨提示")
                .setMessage(message)
                .autoDismiss(false)
                .setCancelable(false)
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
        // Cancel resolves the page's confirm() as false, and OK resolves it as true.
        tempDialog = new AlertDialogWrapper.Builder(this)
                .setTitle("温馨提示")
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                        dialog.dismiss();
                    }
                }).show();
        return true;
    }

    @Override
    public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        // The typed text is returned to the page's prompt() through result.confirm. If the dialog
        // is cancelled, result.cancel is called instead, and with autoDismiss off the input
        // callback dismisses the dialog itself.
        tempDialog = new MaterialDialog.Builder(this)
                .title("请输入")
                .content(message)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .positiveText("确定")
                .autoDismiss(false)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                })
                .input(
                        "输入关键字"
                        , defaultValue
                        , new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                result.confirm(String.valueOf(input));
                                dialog.dismiss();
                            }
                        }).show();
        return true;
    }

    @Override
    public void onLoadFail(String url, String msg) {
        // Logs the failure, stops the swipe spinner through the handler, then shows an error view
        // whose retry reloads the current URL.
        LogUtils.debug(this, msg + url);
        runCallFunctionInHandler(Constants.WHAT_CALL_REFRESHDONE);
        showError(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isFastClick())
                    reLoad();
            }
        }, "");
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
        // Returning null lets the WebView fetch every resource normally.
        return null;
    }

    @Override
    public void onRefresh() {
        reLoad();
    }

    public void load(String url) {
        // Ignores calls made before findViews and ignores empty URLs; everything else is loaded in
        // call().
        if (mWebView == null) return;
        if (!TextUtils.isEmpty(url)) {
            runCallFunctionInHandler(Constants.WHAT_CALL_LOAD, url);
        }
    }

    public void reLoad() {
        if (mWebView == null) return;
        // Reloads by posting the current URL through the same WHAT_CALL_LOAD path.
        runCallFunctionInHandler(Constants.WHAT_CALL_LOAD, mWebView.getCurUrl());
    }

    /**
     * The platform calls JavaScript bridge methods on a background thread, so CallDfsqiPhone moves
     * the dialog onto the UI thread with runOnUiThread.
     */
    class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void CallDfsqiPhone(final String moblie) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCallPhoe(moblie);
                }
            });
        }
    }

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
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + moblie));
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
}
