/*
 * Fills a post's header from a PostResp: author name, shortened post time, read count, forum
 * label, a decoded title, a circular avatar loaded by Glide, a row of tag views and an HTML body
 * shown in a WebView. The constructors inflate the layout and set up the WebView once in initView.
 * setDetail then fills everything and can be called again, because the tag row is cleared first.
 * Taps on links inside the body are intercepted: URLs that carry a LINK_TYP marker go to
 * GoActivity with an id parsed by getId and getSubString, and all others open WebActivity. After
 * each page load, addJs connects every image to script callbacks.
 */
package com.meldator.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.WebActivity;
import com.meldator.bean.resp.PostResp;
import com.meldator.bean.vo.Biaoqian;
import com.meldator.utils.GoActivity;
import com.meldator.utils.Utilst;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class PostDetailHeaderView extends FrameLayout {
	private Context mContext;
	public TextView tvAttention;
	public TextView tvName;
	public TextView tvTime;
	public TextView tvBt;
	public TextView tvRead;
	private ImageView roundRectImageView;
	public WebView mWvContent;
	public ViewGroup layoutBq;

	public PostDetailHeaderView(Context context) {
		this(context, null);
	}

	public PostDetailHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PostDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initView();
	}

	/**
	 * JavaScript must stay enabled because addJs runs a javascript: URL after each load. Wide
	 * viewport plus overview mode lets wide body content fit the screen width.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {

		inflate(getContext(), R.layout.sxp_post_head_view, this);
		tvAttention = (TextView) findViewById(R.id.tvAttention);
		tvName = (TextView) findViewById(R.id.tvName);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvBt = (TextView) findViewById(R.id.tvBt);
		tvRead = (TextView) findViewById(R.id.tvRead);
		roundRectImageView = (ImageView) findViewById(R.id.roundRectImageView);
		mWvContent = (WebView) findViewById(R.id.wv_content);
		layoutBq = (ViewGroup) findViewById(R.id.layoutBq);
		WebSettings mWebSettings = mWvContent.getSettings();
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setSupportZoom(true);
		mWebSettings.setBuiltInZoomControls(true);
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setAppCacheEnabled(true);
		mWebSettings.setDomStorageEnabled(true);
		mWebSettings.setLoadsImagesAutomatically(true);
		mWvContent.setFocusable(false);
	}

	@SuppressWarnings("deprecation")
	public void setDetail(final PostResp postResp) {
		// The date and time strings are joined directly and passed to Utils.changeDate along with
		// the target pattern.
		String jointTime = postResp.getPost_date() + postResp.getPost_time();
		String strTime = String.format(Utils.changeDate(jointTime, "yyyy-MM-dd HH:mm:ss"));
		this.tvName.setText(postResp.getPost_nm());/*用户姓名*/
		// If strTime follows yyyy-MM-dd HH:mm:ss (19 chars), substring(5, 16) drops the year with
		// its dash and the trailing :ss, leaving MM-dd HH:mm.
		this.tvTime.setText(strTime.substring(5, strTime.length() - 3));/*时间*/
		this.tvRead.setText(postResp.getRead_num());/*阅读数量*/
		Utilst.postMb(postResp.getForum_id(), this.tvAttention);
		this.tvAttention.setText(postResp.getForum_nm());/*社区名称*/
		// Page shell: the viewport meta tag and both style blocks make img elements scale within
		// the screen width while keeping their aspect ratio.
		String strHead = "<!DOCTYPE HTML html>\n" + "<head><meta charset=\"utf-8\"/>\n" + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=0.5, user-scalable=yes\"/>\n" + "<style>img{max-width:100% !important;height:auto !important;}</style></head>\n" + "<body>\n" + "<style> \n" + "img{width:auto!important;height:auto!important}\n" + " </style>";
		String strEnd = "</body>" + "</html>";
		String html = null;
		try {
			// Card text is URL-decoded and then HTML-escaped, so any markup in it shows as literal
			// text. Only when Utilst.isLsitNull returns true for rec_img is the output of
			// Utilst.listToString appended, unescaped, after it.
			if (Utilst.isLsitNull(postResp.getRec_img())) {
				html = strHead + TextUtils.htmlEncode(URLDecoder.decode(Utilst.getStringNull(postResp.getCard_inf()), "UTF-8")) + Utilst.listToString(postResp.getRec_img()) + strEnd;
			} else {
				html = strHead + TextUtils.htmlEncode(URLDecoder.decode(Utilst.getStringNull(postResp.getCard_inf()), "UTF-8")) + strEnd;
			}
			// The title view is visible only when Utilst.isStrNull returns true for inf_title. Its
			// text is URL-decoded the same way as the body.
			this.tvBt.setVisibility(Utilst.isStrNull(postResp.getInf_title()) ? View.VISIBLE : View.GONE);
			this.tvBt.setText(URLDecoder.decode(Utilst.getStringNull(postResp.getInf_title()), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();

		}

		// A null base URL loads the string as a standalone document. Loading is asynchronous, so
		// the client set just below still receives onPageFinished.
		mWvContent.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		mWvContent.setWebViewClient(new WebViewClient() {
			// This runs after the document is parsed, so the img elements already exist for the
			// injected script.
			public void onPageFinished(WebView view, String url) {
				addJs(view);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Example: for ...?doc_no=42&LINK_TYP=1, strType is 1 (everything after the
				// marker) and getId returns 42. Returning true stops the WebView from navigating
				// on its own.
				if (url.contains("&LINK_TYP=")) {
					String strType = url.substring(url.indexOf("&LINK_TYP=")).replaceAll("&LINK_TYP=", "");
					GoActivity.goBannActivity(mContext, strType, getId(strType, url), "");
				} else {
					Intent intent = new Intent(mContext, WebActivity.class);
					intent.putExtra("url", url);
					mContext.startActivity(intent);
				}
				return true;
			}
		});
		// The avatar is center-cropped and then wrapped in a circular RoundedBitmapDrawable. A
		// failed load shows ico_wsm instead.
		Glide.with(mContext).load(postResp.getPost_pho_pic()).asBitmap().centerCrop().error(R.mipmap.ico_wsm).into(new BitmapImageViewTarget(roundRectImageView) {
			@Override
			protected void setResource(Bitmap resource) {
				RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
				circularBitmapDrawable.setCircular(true);
				roundRectImageView.setImageDrawable(circularBitmapDrawable);
			}
		});

		// Existing tags are removed before new ones are added, so repeated calls do not stack
		// duplicates. Visibility follows Utilst.isLsitNull on card_intro.
		this.layoutBq.setVisibility(Utilst.isLsitNull(postResp.getCard_intro()) ? View.VISIBLE : View.GONE);
		this.layoutBq.removeAllViews();
		addBqView(this.layoutBq,postResp.getCard_intro());
	}

	/**
	 * A null list adds nothing; each Biaoqian adds one tag holding its intro_nm.
	 */
	private void addBqView(ViewGroup layoutBq, List<Biaoqian> billJrns) {
		if (billJrns != null) {
			for (Biaoqian billJrn : billJrns) {
				addItemToBiaoqian(layoutBq, billJrn.getIntro_nm());
			}
		}
	}

	private void addItemToBiaoqian(ViewGroup viewGroup, String desc) {
		// The item is inflated without a parent, so it gets viewGroup's default layout params when
		// it is added.
		View viewTemp = View.inflate(mContext, R.layout.sxp_item_biaoqian, null);
		TextView textDesc = (TextView) viewTemp.findViewById(R.id.desc);
		textDesc.setBackgroundResource(R.drawable.post_bq_background);
		textDesc.setText(desc);
		viewGroup.addView(viewTemp);
	}

	private void addJs(WebView wv) {
		// Builds one string of every img src, each followed by ;, and passes it to
		// window.chaychan.getImgArray. Clicking an image calls window.chaychan.openImg with that
		// image's src.
		wv.loadUrl("javascript:(function  pic(){" + "var imgList = \"\";" + "var imgs = document.getElementsByTagName(\"img\");" + "for(var i=0;i<imgs.length;i++){" + "var img = imgs[i];" + "imgList = imgList + img.src +\";\";" + "img.onclick = function(){" + "window.chaychan.openImg(this.src);" + "}" + "}" + "window.chaychan.getImgArray(imgList);" + "})()");
	}

	/**
	 * Maps the link type to the query key that comes before the id. Types 4 and 5 share ?pro_id=,
	 * and any other type returns null.
	 */
	private String getId(String typ, String url) {
		String strId = null;
		if ("1".equals(typ)) {
			strId = getSubString(url, "?doc_no=");
		} else if ("2".equals(typ)) {
			strId = getSubString(url, "?prod_id=");
		} else if ("3".equals(typ)) {
			strId = getSubString(url, "?tm_id=");
		} else if ("4".equals(typ)) {
			strId = getSubString(url, "?pro_id=");
		}else if ("5".equals(typ)) {
			strId = getSubString(url, "?pro_id=");
		}else if ("6".equals(typ)) {
			strId = getSubString(url, "?inf_id=");
		}
		return strId;
	}

	private String getSubString(String url, String strSubString) {
		// Takes the text from just after the key up to the first & in the URL and strips spaces.
		// Returns an empty string when the key is absent.
		return url.contains(strSubString) ? url.substring(url.indexOf(strSubString) + strSubString.length(), url.indexOf("&")).replaceAll(" ", "") : "";
	}

}
