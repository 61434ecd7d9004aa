// Stand-in for the maker's common library (com.cloudfin.common): a small working replacement written from the app's calls.
package com.cloudfin.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.cloudfin.common.bean.em.WebStatus;

/**
 * WebView with JavaScript on that reports page and JS-dialog events to one {@link onWebViewClient}
 * and remembers its load state and the current URL.
 */
public class WebView extends android.webkit.WebView {

    /** Callbacks of {@link #setOnWebViewClient}. */
    public interface onWebViewClient {
        void onReceivedTitle(String title);

        boolean shouldOverrideUrlLoading(String url);

        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        boolean onJsAlert(String url, String message, JsResult result);

        boolean onJsConfirm(String url, String message, JsResult result);

        boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue, JsPromptResult result);

        void onLoadFail(String url, String msg);

        WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url);
    }

    private WebStatus status = WebStatus.FINISHED;
    private String curUrl;

    public WebView(Context context) {
        super(context);
        init();
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
    }

    /** STARTED while a page loads, then FINISHED, or FAILED when the page could not be loaded. */
    public WebStatus getStatus() {
        return status;
    }

    /** The last page URL loaded or started (javascript: URLs excluded). */
    public String getCurUrl() {
        return curUrl;
    }

    @Override
    public void loadUrl(String url) {
        if (url != null && !url.startsWith("javascript:")) {
            curUrl = url;
            status = WebStatus.STARTED;
        }
        super.loadUrl(url);
    }

    /** Routes the page and JS-dialog events of this view to listener. */
    public void setOnWebViewClient(final onWebViewClient listener) {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return listener.shouldOverrideUrlLoading(url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                status = WebStatus.STARTED;
                curUrl = url;
                listener.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                if (status != WebStatus.FAILED) {
                    status = WebStatus.FINISHED;
                }
                listener.onPageFinished(url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                status = WebStatus.FAILED;
                listener.onLoadFail(failingUrl, description);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
                return listener.shouldInterceptRequest(view, url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                listener.onReceivedTitle(title);
            }

            @Override
            public boolean onJsAlert(android.webkit.WebView view, String url, String message, JsResult result) {
                return listener.onJsAlert(url, message, result);
            }

            @Override
            public boolean onJsConfirm(android.webkit.WebView view, String url, String message, JsResult result) {
                return listener.onJsConfirm(url, message, result);
            }

            @Override
            public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return listener.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
    }
}
