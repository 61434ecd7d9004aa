/*
 * Builds a detail header from the sxp_th_head_view layout and fills it from one ThResp via
 * setDetail. The header holds a venue name, address, distance, picture, a title and date range,
 * and tag chips. It also shows an HTML description in a WebView and up to four recommendation
 * lists, each shown only when its data is present. Every constructor runs initView first, which
 * looks up all child views and sets up the WebView, so setDetail must be called afterwards. The
 * item clicks, link clicks and image hooks it installs open other activities through mContext,
 * using the same ThResp lists that back the adapters.
 */
package com.meldator.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.CompulsoryActivitiesInfo;
import com.meldator.activity.GygPayInfoActivity;
import com.meldator.activity.MyhcListInfoActivity;
import com.meldator.activity.WebActivity;
import com.meldator.adapter.MflqAdapter;
import com.meldator.adapter.ThygAdapter;
import com.meldator.adapter.TymyAdapter;
import com.meldator.adapter.YztAdapter;
import com.meldator.bean.resp.ThResp;
import com.meldator.bean.vo.FreeInfo;
import com.meldator.bean.vo.MyhcListInfo;
import com.meldator.bean.vo.TsServviceInfo;
import com.meldator.utils.GoActivity;
import com.meldator.utils.Utilst;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Public view fields are left open so the hosting screen can toggle or attach listeners to them,
 * such as ivCallPhone and the section layouts.
 */
public class PreferenceDetailsHeaderView extends FrameLayout {
    public View tvCnxh;
    public View layoutYizt;
    public ViewGroup layoutBq;
    private TextView tvShuoming;
    public View ivCallPhone;
    private ImageView imageView;
    private TextView tvYgName;
    public WebView mWvContent;
    private TextView tvTime;
    private TextView tvBt;
    private TextView tvDistance;
    private ScrollDisabledListView yztList;
    public View layoutYgtj;
    private ScrollDisabledListView ygList;
    private ScrollDisabledListView mfqList;
    private ScrollDisabledListView mRecyclerView;
    private TymyAdapter mAdapter;
    private ThygAdapter tsAdapter;
    public MflqAdapter mflqAdapter;
    private YztAdapter yztAdapter;
    public View layoutTymy;
    public View layoutMianfq;
    public View layoutYg;
    public View ivSts;
    /**
     * Context passed to the constructor, reused for Glide, adapters, inflating tags, intents and
     * toasts, so starting activities from it depends on what kind of context the host supplied.
     */
    private Context mContext;
    public PreferenceDetailsHeaderView(Context context) {
        this(context, null);
    }
    public PreferenceDetailsHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * All shorter constructors chain here, so initView runs exactly once per instance whichever
     * constructor the layout inflater or code uses.
     */
    public PreferenceDetailsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }
    private void initView() {
        // Inflates with this view as parent, so the layout's children become children of this
        // FrameLayout and the findViewById calls below search inside it.
        inflate(getContext(), R.layout.sxp_th_head_view, this);
        ivSts = findViewById(R.id.ivSts);
        tvCnxh = findViewById(R.id.tvCnxh);
        yztList = (ScrollDisabledListView) findViewById(R.id.yztList);
        layoutYizt = findViewById(R.id.layoutYizt);
        layoutMianfq = findViewById(R.id.layoutMianfq);
        mfqList = (ScrollDisabledListView) findViewById(R.id.mfqList);
        mRecyclerView = (ScrollDisabledListView) findViewById(R.id.mRecyclerView);
        ygList = (ScrollDisabledListView) findViewById(R.id.ygList);
        layoutYgtj = findViewById(R.id.layoutYgtj);
        layoutYg = findViewById(R.id.layoutYg);
        layoutTymy = findViewById(R.id.layoutTymy);
        layoutBq = (ViewGroup) findViewById(R.id.layoutBq);
        tvShuoming = (TextView) findViewById(R.id.tvShuoming);
        ivCallPhone = findViewById(R.id.ivCallPhone);
        imageView = (ImageView) findViewById(R.id.imageView);
        tvYgName = (TextView) findViewById(R.id.tvYgName);
        tvDistance = (TextView) findViewById(R.id.tvDistance);
        mWvContent = (WebView) findViewById(R.id.wv_content);
        WebSettings mWebSettings = mWvContent.getSettings();
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setJavaScriptEnabled(true);// 是否可用Javascript
        mWebSettings.setSupportZoom(true); // 设置支持缩放
        mWebSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        mWebSettings.setUseWideViewPort(true); // 自适应屏幕
        mWebSettings.setLoadWithOverviewMode(true); // 自适应屏幕
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        // Not focusable, so loading the description does not pull focus into the WebView.
        mWvContent.setFocusable(false);
        tvBt = (TextView) findViewById(R.id.tvBt);
        tvTime = (TextView) findViewById(R.id.tvTime);
    }

    /**
     * Binds one response: plain fields first, then the decoded HTML body, then link handling,
     * tags, the four optional lists and their item clicks. Each click listener captures info and
     * indexes its lists by position, so those lists must keep the same order and size as the ones
     * handed to the adapters.
     */
    public void setDetail(final ThResp info) {
        // Wraps the description in a page with a device-width viewport and CSS capping image width
        // at 100%, so wide pictures scale to the screen instead of forcing sideways scrolling.
        String html1 = "<!DOCTYPE HTML html>\n" +
                "<head><meta charset=\"utf-8\"/>\n" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=0.5, user-scalable=yes\"/>\n" +
                "<style>img{max-width:100% !important;height:auto !important;}</style></head>\n" +
                "<body>\n" + "<style> \n"
                + "img{width:auto!important;height:auto!important}\n"
                + " </style>";
        String html2 = "</body></html>";
        // The marker is visible only when the status string is exactly "4"; any other value,
        // including null, hides it.
        ivSts.setVisibility("4".equals(info.getSts()) ? View.VISIBLE : View.GONE);
        tvDistance.setText(info.getTm_dis() + "km");
        tvShuoming.setText(info.getTm_addr());
        tvYgName.setText(info.getTm_nm());
        tvBt.setText(info.getPro_nm());
        tvTime.setText("活动时间：" + info.getSta_dt() + " 至 " + info.getEnd_dt());
        Glide.with(mContext).load(info.getTm_pic()).centerCrop().placeholder(R.mipmap.gyg_pic_n_1).error(R.mipmap.gyg_pic_n_1).into(imageView);
        String html = null;
        try {
            // Every percent sign is escaped to %25 before decoding, so decoding only turns '+'
            // into spaces and restores the percent signs: "50%+off" becomes "50%25+off" and then
            // "50% off".
            html = html1 + URLDecoder.decode(Utilst.getStringNull(info.getPro_content()).replaceAll("%", "%25"), "UTF-8") + html2;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A null base URL means links in the description are not resolved against any site, and
        // the page is passed as UTF-8 text.
        mWvContent.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        mWvContent.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                addJs(view);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links carrying a LINK_TYP parameter open an in-app screen chosen by type; any
                // other link opens in WebActivity. For "a?prod_id=88&LINK_TYP=2" the type is "2"
                // and the id is "88".
                if (url.contains("&LINK_TYP=")) {
                    // Keeps everything after the first "&LINK_TYP=" and strips any further copies
                    // of that token, so the type is assumed to be the last parameter.
                    String strType = url.substring(url.indexOf("&LINK_TYP=")).replaceAll("&LINK_TYP=", "");
                    GoActivity.goBannActivity(mContext, strType, getId(strType, url), "");
                } else {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("url", url);
                    mContext.startActivity(intent);
                }
                // Returning true stops the WebView from navigating itself, so the description page
                // stays loaded while the new activity opens.
                return true;
            }
        });
        // Tags are appended to layoutBq without clearing it, so each call adds chips after any
        // already there.
        for (int num = 0; num < info.getRec_intro().size(); num++) {
            addItemToBiaoqian(layoutBq, ((FreeInfo) info.getRec_intro().get(num)).getIntro_nm());
        }
        // Each of the four sections follows the same rule: when Utilst.isLsitNull returns true for
        // its list, the section is shown and an adapter is built over that list; otherwise the
        // whole section is hidden.
        if (Utilst.isLsitNull(info.getRec_doc())) {
            layoutTymy.setVisibility(View.VISIBLE);
            mAdapter = new TymyAdapter(mContext, info.getRec_doc());
            mRecyclerView.setAdapter(mAdapter);
        } else {
            layoutTymy.setVisibility(View.GONE);
        }
        if (Utilst.isLsitNull(info.getRec_prod())) {
            layoutYgtj.setVisibility(View.VISIBLE);
            tsAdapter = new ThygAdapter(mContext, info.getRec_prod());
            ygList.setAdapter(tsAdapter);
        } else {
            layoutYgtj.setVisibility(View.GONE);
        }
        if (Utilst.isLsitNull(info.getRec_mf())) {
            layoutMianfq.setVisibility(View.VISIBLE);
            mflqAdapter = new MflqAdapter(mContext, info.getRec_mf());
            mfqList.setAdapter(mflqAdapter);
        } else {
            layoutMianfq.setVisibility(View.GONE);
        }
        if (Utilst.isLsitNull(info.getRec_yz())) {
            layoutYizt.setVisibility(View.VISIBLE);
            yztAdapter = new YztAdapter(mContext, info.getRec_yz());
            yztList.setAdapter(yztAdapter);
        } else {
            layoutYizt.setVisibility(View.GONE);
        }
        // tvCnxh uses the same check on the nested list from getList(): it is visible when the
        // check returns true and hidden otherwise.
        tvCnxh.setVisibility(!Utilst.isLsitNull(info.getList().getList()) ? View.GONE : View.VISIBLE);
        mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks for which Utils.isFastClick returns true are ignored, which keeps
                // repeated taps from opening the same screen twice; the other three lists use the
                // same guard.
                if (!Utils.isFastClick()) {
                    String sts = ((MyhcListInfo) info.getRec_doc().get(position)).getDoc_typ();
                    String DOC_NO = ((MyhcListInfo) info.getRec_doc().get(position)).getDoc_no();

                    // Only a doc type of "1" opens the detail screen with the doc number; every
                    // other type, null included, shows a toast instead.
                    if ("1".equals(sts)) {
                        Intent intent = new Intent(mContext, MyhcListInfoActivity.class);
                        intent.putExtra(MyhcListInfoActivity.KEY_DOC_NO, DOC_NO);
                        mContext.startActivity(intent);
                    } else {
                        Toast.makeText(mContext, "该医生为活动特邀名医，暂未入驻医馆家", Toast.LENGTH_SHORT).show();
                    }
                }

            }

        });
        ygList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!Utils.isFastClick()) {
                    Intent intent = new Intent(mContext, GygPayInfoActivity.class);
                    intent.putExtra(GygPayInfoActivity.key_PROD_ID, ((TsServviceInfo) info.getRec_prod().get(position)).getProd_id());
                    intent.putExtra(GygPayInfoActivity.key_TM_ID, ((TsServviceInfo) info.getRec_prod().get(position)).getTm_id());
                    intent.putExtra(GygPayInfoActivity.key_TM_Name, ((TsServviceInfo) info.getRec_prod().get(position)).getTm_nm());
                    mContext.startActivity(intent);
                }
            }

        });
        mfqList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!Utils.isFastClick()) {
                    // The free-pickup and second list open the same activity and differ only in
                    // the "type" extra ("mfq" or "yzt") sent with the item's pro_id.
                    Intent intent = new Intent(mContext, CompulsoryActivitiesInfo.class);
                    intent.putExtra("type", "mfq");
                    intent.putExtra("id", ((FreeInfo) info.getRec_mf().get(position)).getPro_id());
                    mContext.startActivity(intent);
                }
            }

        });
        yztList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!Utils.isFastClick()) {
                    Intent intent = new Intent(mContext, CompulsoryActivitiesInfo.class);
                    intent.putExtra("type", "yzt");
                    intent.putExtra("id", ((FreeInfo) info.getRec_yz().get(position)).getPro_id());
                    mContext.startActivity(intent);
                }
            }

        });
    }

    /**
     * Inflates one tag view without a parent, sets its text and appends it to the given group, so
     * the group's own layout decides how tags line up.
     */
    private void addItemToBiaoqian(ViewGroup viewGroup, String string) {
        View viewTemp = View.inflate(mContext, R.layout.sxp_item_biaoqian, null);

        TextView textDesc = (TextView) viewTemp.findViewById(R.id.desc);
        textDesc.setText(string);

        viewGroup.addView(viewTemp);
    }

    /**
     * Maps a link type to the query key that carries its id: "1" doc_no, "2" prod_id, "3" tm_id,
     * "4" and "5" pro_id, "6" inf_id. Any other type returns null.
     */
    private String getId(String typ, String Url) {
        String strId = null;
        if ("1".equals(typ)) {
            strId = getSubString(Url, "?doc_no=");
        } else if ("2".equals(typ)) {
            strId = getSubString(Url, "?prod_id=");
        } else if ("3".equals(typ)) {
            strId = getSubString(Url, "?tm_id=");
        } else if ("4".equals(typ)) {
            strId = getSubString(Url, "?pro_id=");
        } else if ("5".equals(typ)) {
            strId = getSubString(Url, "?pro_id=");
        } else if ("6".equals(typ)) {
            strId = getSubString(Url, "?inf_id=");
        }
        return strId;
    }

    private String getSubString(String url, String strSubString) {
        // Takes the text between the key and the first "&" in the whole URL and removes spaces:
        // for "x?tm_id=7 &LINK_TYP=3" and key "?tm_id=" it yields "7". If the key is absent it
        // returns an empty string.
        return url.contains(strSubString) ? url.substring(url.indexOf(strSubString) + strSubString.length(), url.indexOf("&")).replaceAll(" ", "") : "";
    }

    // 注入js函数监听
    private void addJs(WebView wv) {
        // Runs after each page finishes. It joins every img src with a trailing ';' (two images
        // give "a.png;b.png;") and passes that list to window.chaychan.getImgArray. It also makes
        // each image call window.chaychan.openImg with its own src when tapped, so it relies on a
        // JavaScript interface named chaychan being exposed to the page.
        wv.loadUrl("javascript:(function  pic(){" +
                "var imgList = \"\";" +
                "var imgs = document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++){" +
                "var img = imgs[i];" +
                "imgList = imgList + img.src +\";\";" +
                "img.onclick = function(){" +
                "window.chaychan.openImg(this.src);" +
                "}" +
                "}" +
                "window.chaychan.getImgArray(imgList);" +
                "})()");
    }
}
