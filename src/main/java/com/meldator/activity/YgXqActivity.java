/*
 * Shows the detail page of one registration hall, identified by the TM_ID intent extra. onCreate
 * sends the gyg/qryDetail request, and the phone button and share button send gyg/usrCall and
 * version/share. onDone sorts each response by its key and forwards an id to call, which fills the
 * views or shows the error. The last detail response is kept in mResp, and the click handlers and
 * share request read it. The three tab fragments are attached 300 ms after addAction runs.
 */
package com.meldator.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.CacheActivity;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.adapter.MyFragmentPagerAdapter;
import com.meldator.bean.req.GygInfoData;
import com.meldator.bean.req.PublicData;
import com.meldator.bean.req.ShareData;
import com.meldator.bean.resp.BddhResp;
import com.meldator.bean.resp.GygInfoResp;
import com.meldator.bean.resp.ShareResp;
import com.meldator.bean.vo.Biaoqian;
import com.meldator.daohan.Location;
import com.meldator.daohan.NativeDialog;
import com.meldator.fragment.BaseFragment;
import com.meldator.fragment.yg.YgRzygFrament;
import com.meldator.fragment.yg.YgTsfuFrament;
import com.meldator.fragment.yg.YgYyghFrament;
import com.meldator.utils.Constants;
import com.meldator.utils.ImageViewLoadPice;
import com.meldator.utils.ShareUtil;
import com.meldator.utils.TablayoutIndicator;
import com.meldator.utils.Utilst;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class YgXqActivity extends BaseActivity  {

	private ImageView roundRectImageView;
	private TextView tvDistance;
	private TextView tvGygName;
	private TextView tvAddress;
	private View tvCkJs, ivCallPhone, layoDh, ivShare;
	public LinearLayout llGroup;
	public ViewGroup layoutBq;
	private GygInfoResp mResp;
	private BddhResp bddhResp;
	private ShareResp shareResp;
	/**
	 * Built once, when the activity object is created, from the latitude and longitude held in
	 * Global at that moment; later changes in Global do not move it.
	 */
	private Location loc_now = new Location(Global.getInstance().getLatitude(), Global.getInstance().getLongitud(), "当前位置");
	/**
	 * Stays null until a successful detail response is handled in call, so the navigation dialog
	 * gets null before that.
	 */
	private Location loc_end = null;
	protected Dialog tempDialog;
	private ViewPager mViewPager;
	private TabLayout mTabLayout;
	private List<Fragment> fragments;
	private ShareUtil shareUtil;

	public static String key_TM_ID = "TM_ID";
	/**
	 * Static, so every instance shares it; each instance sets it again when it resumes. It holds
	 * the intent's TM_ID first, then the tm_id returned by the detail response.
	 */
	public static String tmId = null;
	public static String key_distance = "distance";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sxp_activity_ygxq);
		GygInfoReq();
		// Set after the request is queued, but GygInfoReq reads the intent extra itself, so this
		// order does not affect the request.
		tmId = getIntent().getStringExtra(key_TM_ID);
		// The membership check keeps the activity from being added to the shared CacheActivity
		// list twice.
		if (!CacheActivity.activityList.contains(this)) {
			CacheActivity.addActivity(this);
		}
	}


	@Override
	public void findViews() {
		tvDistance = (TextView) findViewById(R.id.tvDistance);
		tvGygName = (TextView) findViewById(R.id.tvGygName);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		tvCkJs = findViewById(R.id.tvCkJs);
		roundRectImageView = (ImageView) findViewById(R.id.roundRectImageView);
		layoDh = findViewById(R.id.layoDh);
		llGroup = (LinearLayout) findViewById(R.id.ll_group);
		layoutBq = (ViewGroup) findViewById(R.id.layoutBq);
		ivCallPhone = findViewById(R.id.ivCallPhone);
		mTabLayout = (TabLayout) findViewById(R.id.tablayout);
		mViewPager = (ViewPager) findViewById(R.id.vp_coupon);
		ivShare = findViewById(R.id.ivShare);
		shareUtil = new ShareUtil(this);

		// For example, an extra of "3.2" is shown as "3.2km".
		if (getIntent().getStringExtra(key_distance) == null) {
			tvDistance.setVisibility(View.GONE);
		} else {
			//当跳转过来获取到了距离参数后 则进行显示 没获取到则隐藏掉
			tvDistance.setText(getIntent().getStringExtra(key_distance)+"km");
		}
	}

	@Override
	public void addAction() {
		ivShare.setOnClickListener(this);
		tvCkJs.setOnClickListener(this);
		layoDh.setOnClickListener(this);
		ivCallPhone.setOnClickListener(this);

		// Builds the pager and tabs 300 ms later rather than at once. The three fragments are
		// created fresh on each call and handed to the adapter in tab order.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				fragments = new ArrayList<Fragment>();
				fragments.add(new YgYyghFrament());
				fragments.add(new YgRzygFrament());
				fragments.add(new YgTsfuFrament());
				MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
						((ArrayList<Fragment>) fragments));
				mViewPager.setAdapter(adapter);
				// A limit of 3 is more than the two neighbours three pages can have, so no page is
				// destroyed while swiping.
				mViewPager.setOffscreenPageLimit(3);
				mTabLayout.addTab(mTabLayout.newTab().setText("预约挂号"));
				mTabLayout.addTab(mTabLayout.newTab().setText("入驻医生"));
				mTabLayout.addTab(mTabLayout.newTab().setText("特色疗法"));
				// setupWithViewPager removes the tabs added above and rebuilds them from the
				// adapter, so the labels are set again by index below. getTabAt(0..2) relies on
				// the adapter exposing three pages.
				mTabLayout.setupWithViewPager(mViewPager);
				mTabLayout.getTabAt(0).setText("预约挂号");
				mTabLayout.getTabAt(1).setText("入驻医生");
				mTabLayout.getTabAt(2).setText("特色疗法");
				TablayoutIndicator.reflex(mTabLayout);
			}
		}, 300);
	}

	@Override
	public BaseFragment getFragment() {
		return null;
	}

	//分享
	private void ShareReq() {
		showLoadSmall();
		ShareData mData = new ShareData();
		mData.setShare_typ("1"); //挂号馆
		// Prefers the tm_id from the loaded detail and falls back to the intent extra while no
		// detail has arrived.
		mData.setShare_str(mResp != null ? mResp.getTm_id() : getIntent().getStringExtra(key_TM_ID));
		BaseReq baseReq = new BaseReq("version/share", mData);
		ProcessManager.getInstance().addProcess(this, baseReq, this);
	}

	// 挂号馆详情
	private void GygInfoReq() {
		showLoadFull();
		GygInfoData mData = new GygInfoData();
		mData.setTm_id(getIntent().getStringExtra(key_TM_ID));
		BaseReq baseReq = new BaseReq("gyg/qryDetail", mData);
		// Unlike ShareReq, this passes the application context rather than the activity to the
		// process manager.
		ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
	}

	private void ddhReq() {
		showLoadSmall();
		PublicData getCodeData = new PublicData();
		getCodeData.setCall_mbl_no(Global.getInstance().getPhone());
		// Sends the logged-in user's phone from Global together with the hall id from the intent;
		// the two "2" codes are sent as they are.
		getCodeData.setTm_id(getIntent().getStringExtra(key_TM_ID));
		getCodeData.setScene_typ("2");
		getCodeData.setCall_sts("2");
		BaseReq baseReq = new BaseReq("gyg/usrCall", getCodeData);
		ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
	}


	@Override
	public boolean onDone(BaseResp responseBean) {

		if ("gyg/qryDetail".equals(responseBean.getKey())) {
			if (responseBean.isSuccess()) {
				mResp = (GygInfoResp) responseBean;
				runCallFunctionInHandler(Constants.WHAT_SUCCESS);
			} else {
				runCallFunctionInHandler(Constants.WHAT_FILL, responseBean.getErr_msg());
			}
		} else if ("gyg/usrCall".equals(responseBean.getKey())) {
			if (responseBean.isSuccess()) {
				bddhResp = (BddhResp) responseBean;
				runCallFunctionInHandler(Constants.WHAT_CALL_NewFamily_SUCCESS);
			} else {
				runCallFunctionInHandler(Constants.WHAT_CALL_NewFamily_FILL, responseBean.getErr_msg());
			}
		} else if ("version/share".equals(responseBean.getKey())) {
			if (responseBean.isSuccess()) {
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
		if (id == Constants.WHAT_SUCCESS) {
			// Overwrites the static id with the server's value, so later shares and onResume use
			// the hall the server returned.
			tmId = mResp.getTm_id();
			// The picture loads only for a non-null, non-empty URL. The same mipmap is the
			// placeholder and the error image.
			if (mResp.getPho_pic() != null && !mResp.getPho_pic().equals("")) {
				Picasso.with(this).load(mResp.getPho_pic()).placeholder(R.mipmap.gyg_pic_n_1).error(R.mipmap.gyg_pic_n_1)
						.transform(ImageViewLoadPice.imgBit(roundRectImageView)).into(roundRectImageView);
			}
			// The hall's coordinates arrive as strings and are parsed into the navigation end
			// point, named after add_nm.
			loc_end = new Location(Double.parseDouble(mResp.getHos_lat()), Double.parseDouble(mResp.getHos_lng()),
					mResp.getAdd_nm());
			tvGygName.setText(mResp.getTm_nm());
			// Joined with no separator, so add_nm "A District" and DETAIL_ADDR "No. 5" display as
			// "A DistrictNo. 5".
			tvAddress.setText(mResp.getAdd_nm() + mResp.getDETAIL_ADDR());
			addBqView(mResp.getRec_tmintro());
			clossAllLayout();
			return;
		} else if (id == Constants.WHAT_FILL) {
			showError(String.valueOf(args[0]), null, "");
		} else if (id == Constants.WHAT_CALL_NewFamily_SUCCESS) {
			Utilst.showCallPhoe(YgXqActivity.this, bddhResp.getEnc_mbl_no(), tempDialog);
			clossAllLayout();
			return;
		} else if (id == Constants.WHAT_CALL_NewFamily_FILL) {
			showToastText(String.valueOf(args[0]));
			clossAllLayout();
			return;
		} else if (id == Constants.WHAT_CALL_SHARE_SUCCESS) {
			shareUtil.shareUtil(shareResp.getDownLink(), shareResp.getTitle(), shareResp.getContent(), shareResp.getPic());
			shareUtil.operShare();
			clossAllLayout();
			return;
		} else if (id == Constants.WHAT_CALL_SHARE_FILL) {
			showToastText(String.valueOf(args[0]));
			clossAllLayout();
			return;
		}
	}

	private void addBqView(List<Biaoqian> billJrns) {
		// Clears the old tags first, so a repeated response does not stack them; a null list
		// leaves the area empty.
		layoutBq.removeAllViews();
		if (billJrns != null) {
			for (Biaoqian billJrn : billJrns) {
				addItemToBiaoqian(layoutBq, billJrn.getIntro_nm());
			}
		}
	}

	private void addItemToBiaoqian(ViewGroup viewGroup, String desc) {
		// Inflated without a parent and added to the given group only after its text is set.
		View viewTemp = View.inflate(getApplicationContext(), R.layout.sxp_item_biaoqian, null);
		TextView textDesc = (TextView) viewTemp.findViewById(R.id.desc);
		textDesc.setText(desc);
		viewGroup.addView(viewTemp);
	}

	String mPageName =  "Medical library details";

	@Override
	public void onClick(View v) {
		// Clicks within Utils.isFastClick's window fall into this empty branch and are ignored.
		if (Utils.isFastClick()) {

		}
		else if (v == tvCkJs) {
			Intent intent = new Intent(getApplicationContext(), CheckYgIntroduceActivity.class);
			// Passes the hall's introduction, remark data and banner from the loaded detail to the
			// introduction screen.
			intent.putExtra("TM_INTRODUCE", mResp.getTm_introduce());
			intent.putExtra("KEY_DATA", mResp.getRec_tmrmk());
			intent.putExtra("KEY_Banner", mResp.getRec_tmlbt());
			startActivity(intent);
		} else if (v == layoDh) {
			NativeDialog msgDialog = new NativeDialog(this, loc_now, loc_end);
			msgDialog.show();
		} else if (v == ivCallPhone) {
			// A logged-in user triggers the call request at once. Others are sent to LoginActivity
			// with request code 1.
			if (Global.getInstance().isLogin()) {
				ddhReq();
			}else{
				Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
				startActivityForResult(intent, 1);
			}
		} else if (v == ivShare) {
			ShareReq();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// tmId is static and shared by every instance. Resetting it here lets an earlier detail
		// page reclaim its own id when it returns to the front, after another instance has changed
		// it.
		tmId = mResp != null ? mResp.getTm_id() : getIntent().getStringExtra(key_TM_ID);
		// Started here and ended in onPause, so each visit is reported under mPageName.
		MobclickAgent.onPageStart(mPageName); //统计页面
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}
}
