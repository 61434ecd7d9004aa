/*
 * Shows the details of one product. On creation it sends "goods/prodInfo" with the product id from
 * the launching intent and the global coordinates. onDone matches each response by key and
 * forwards it to call through runCallFunctionInHandler, where the views are filled. The success
 * branch stores the tm and product ids that the later "gyg/usrCall" and "version/share" requests
 * send, so those requests carry null ids until the details have arrived. Clicks are ignored while
 * Utils.isFastClick returns true, and page start and end are reported to MobclickAgent.
 */
package com.meldator.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.CacheActivity;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.adapter.GygPayInfoAdapter;
import com.meldator.bean.req.GygInfoData;
import com.meldator.bean.req.PublicData;
import com.meldator.bean.req.ShareData;
import com.meldator.bean.resp.BddhResp;
import com.meldator.bean.resp.GygBannerReq;
import com.meldator.bean.resp.ShareResp;
import com.meldator.bean.vo.GygInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;
import com.meldator.utils.GlideImageLoader;
import com.meldator.utils.ImageViewLoadPice;
import com.meldator.utils.ShareUtil;
import com.meldator.utils.Utilst;
import com.meldator.widget.ScrollDisabledListView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class GygPayInfoActivity extends BaseActivity {

    private View ivCallPhone;
    private TextView tvGygTitle;
    private TextView tvGygMoney;
    private TextView tvContent;
    private TextView tvYj;
    private View btnGygPay;

    private View layoutYg;

    private ScrollDisabledListView mRecyclerView;
    private GygPayInfoAdapter mAdapter;
    private View ivShare;
    private ShareUtil shareUtil;
    /**
     * Set only by a successful "version/share" response and read when call handles the share
     * success.
     */
    private ShareResp shareResp;
    /**
     * Holds the "gyg/usrCall" response whose enc_mbl_no is passed to Utilst.showCallPhoe.
     */
    private BddhResp bddhResp;
    /**
     * Tm id from the product response, sent by ddhReq; null until the details load.
     */
    private String strId;
    /**
     * Product id from the product response, sent by ShareReq; null until the details load.
     */
    private String prodId;
    /**
     * Null until "goods/prodInfo" succeeds; the click handlers and onActivityResult check it
     * before using it.
     */
    private GygBannerReq mResp;
    private Banner mBannerAd;
    /**
     * Receives every rec_pic url and is handed to the banner in setBanner.
     */
    private List bannerImages = new ArrayList<>();
    public static String key_TM_ID = "TM_ID";
    /**
     * Extra name for the product id that GygInfoReq reads, so the launching screen must set it.
     */
    public static String key_PROD_ID = "PROD_ID";

    public static String key_TM_Name = "TM_Name";
    public ImageView imageView;
    public TextView tvTitle;
    public TextView tvShuoming;
    public TextView tvDistance;
    public ViewGroup layoutBq;
    /**
     * The same name goes to onPageStart and onPageEnd so that MobclickAgent can pair the two
     * calls.
     */
    String mPageName = "Characteristic therapy for details";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_gyg_pay);
        // The request is asynchronous, and its result is applied later in call.
        GygInfoReq();
        // The contains check keeps the activity from being added to CacheActivity's list twice.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
    }

    @Override
    public void findViews() {
        mBannerAd = (Banner) findViewById(R.id.ms_banner);
        tvGygTitle = (TextView) findViewById(R.id.tvGygTitle);
        tvGygMoney = (TextView) findViewById(R.id.tvGygMoney);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvYj = (TextView) findViewById(R.id.tvYj);
        btnGygPay = findViewById(R.id.btnGygPay);
        layoutYg = findViewById(R.id.layoutYg);
        mRecyclerView = (ScrollDisabledListView) findViewById(R.id.th_recyclerView);
        //禁止ListView自动滚到顶部
        mRecyclerView.setFocusable(false);
        ivCallPhone = findViewById(R.id.ivCallPhone);
        imageView = (ImageView) findViewById(R.id.imageView);
        tvTitle = (TextView) findViewById(R.id.tvYgName);
        tvShuoming = (TextView) findViewById(R.id.tvShuoming);
        tvDistance = (TextView) findViewById(R.id.tvDistance);
        layoutBq = (ViewGroup) findViewById(R.id.layoutBq);
        ivShare = findViewById(R.id.ivShare);
        // Kept for the share success branch, which configures it and then calls operShare.
        shareUtil = new ShareUtil(this);
    }

    @Override
    public void addAction() {
        ivShare.setOnClickListener(this);
        ivCallPhone.setOnClickListener(this);
        btnGygPay.setOnClickListener(this);
        layoutYg.setOnClickListener(this);
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    private void ShareReq() {
        showLoadSmall();
        ShareData mData = new ShareData();
        // Share type "14" is sent together with prodId, which is null if the details have not
        // loaded yet.
        mData.setShare_typ("14");
        mData.setShare_str(prodId);
        BaseReq baseReq = new BaseReq("version/share", mData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    private void GygInfoReq() {

        showLoadFull();
        GygInfoData mData = new GygInfoData();
        mData.setProd_id(getIntent().getStringExtra(key_PROD_ID));
        // The coordinates are turned into strings by concatenation with an empty string.
        mData.setLng(Global.getInstance().getLongitud() + "");
        mData.setLat(Global.getInstance().getLatitude() + "");
        BaseReq baseReq = new BaseReq("goods/prodInfo", mData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }

    private void ddhReq() {
        showLoadSmall();
        PublicData getCodeData = new PublicData();
        // Uses the phone number held in Global and strId from the product response; scene and
        // status are both sent as "2".
        getCodeData.setCall_mbl_no(Global.getInstance().getPhone());
        getCodeData.setTm_id(strId);
        getCodeData.setScene_typ("2");
        getCodeData.setCall_sts("2");
        BaseReq baseReq = new BaseReq("gyg/usrCall", getCodeData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {

        if ("goods/prodInfo".equals(responseBean.getKey())) {

            if (responseBean.isSuccess()) {
                mResp = (GygBannerReq) responseBean;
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
            strId = mResp.getTm_id();
            prodId = mResp.getProd_id();
            tvGygTitle.setText(mResp.getProd_nm());
            tvGygMoney.setText("¥" + mResp.getProd_price());
            tvYj.setText("¥" + mResp.getProd_original_price());
            // The original price is struck through, while tvGygMoney shows the current price, both
            // prefixed with a yen sign.
            tvYj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

            // Each success appends to bannerImages, and setBanner then restarts the banner with
            // the whole list.
            for (int i = 0; i < mResp.getRec_pic().size(); i++) {
                bannerImages.add(mResp.getRec_pic().get(i).getPic_url());
            }
            setBanner();
            tvContent.setText(mResp.getProd_introduce());

            // A synthetic first row holds the product remark.
            GygInfo info1 = new GygInfo();
            info1.setProd_title("商品简介:");
            info1.setProd_title_cont(mResp.getProd_rmk());

            // Inserting at index 0 changes the response's own list, so a rec_ext of 3 entries
            // reaches the adapter as 4 rows with the remark first.
            mResp.getRec_ext().add(0, info1);
            mAdapter = new GygPayInfoAdapter(this, mResp.getRec_ext());
            mRecyclerView.setAdapter(mAdapter);
            tvTitle.setText(mResp.getTm_nm());
            tvShuoming.setText(mResp.getTm_addr());
            // A distance of 1.5 is shown as "1.5km".
            tvDistance.setText(mResp.getTm_dis()+"km");
            tvShuoming.setText(mResp.getTm_addr());

            // One tag view is appended to layoutBq for each rec_intro entry, in list order.
            for (int i = 0; i < mResp.getRec_intro().size(); i++) {
                addItemToBiaoqian(layoutBq, mResp.getRec_intro().get(i).getIntro_nm());
            }

            // The same mipmap is used as placeholder and as error image, and the ImageViewLoadPice
            // transform is sized from imageView.
            Picasso.with(this)
                    .load(mResp.getTm_pic())
                    .placeholder(R.mipmap.gyg_pic_n_1)
                    .error(R.mipmap.gyg_pic_n_1)
                    .transform(ImageViewLoadPice.imgBit(imageView))
                    .into(imageView);

        } else if (id == Constants.WHAT_FILL) {

            showToastText(String.valueOf(args[0]));

        } else if (id == Constants.WHAT_CALL_NewFamily_SUCCESS) {


            // Passes the returned enc_mbl_no and tempDialog to Utilst.showCallPhoe.
            Utilst.showCallPhoe(this, bddhResp.getEnc_mbl_no(), tempDialog);

        } else if (id == Constants.WHAT_CALL_NewFamily_FILL) {

            showToastText(String.valueOf(args[0]));
        } else if (id == Constants.WHAT_CALL_SHARE_SUCCESS) {

            // The share fields must be set before operShare runs.
            shareUtil.shareUtil(shareResp.getDownLink(), shareResp.getTitle(), shareResp.getContent(), shareResp.getPic());
            shareUtil.operShare();
            clossAllLayout();

        } else if (id == Constants.WHAT_CALL_SHARE_FILL) {
            showToastText(String.valueOf(args[0]));
            clossAllLayout();
        }
        clossAllLayout();

    }

    private void addItemToBiaoqian(ViewGroup viewGroup, String desc) {
        // Inflating with a null parent leaves the root's layout attributes unapplied, so addView
        // gives the tag default layout params.
        View viewTemp = View.inflate(getApplicationContext(), R.layout.sxp_item_biaoqian, null);
        TextView textDesc = (TextView) viewTemp.findViewById(R.id.desc);
        textDesc.setText(desc);
        viewGroup.addView(viewTemp);
    }

    @Override
    public void onClick(View v) {
        // Only runs when isFastClick returns false, which drops repeated quick taps.
        if (!Utils.isFastClick()) {
            if (v == btnGygPay) {
                if (!Global.getInstance().isLogin()) {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    // Request code 1; after a successful login, onActivityResult opens
                    // GygSpPayInfoActivity.
                    startActivityForResult(intent, 1);
                } else if (mResp != null) {
                    Intent intent = new Intent(getApplicationContext(), GygSpPayInfoActivity.class);
                    intent.putExtra(GygSpPayInfoActivity.key_TM_ID, mResp.getTm_id());
                    intent.putExtra(GygSpPayInfoActivity.key_PROD_ID, mResp.getProd_id());
                    // The flag is passed as "0" on this path.
                    intent.putExtra(GygSpPayInfoActivity.key_infoflg, "0");
                    startActivity(intent);
                }


            } else if (v == ivCallPhone) {
                if (!Global.getInstance().isLogin()) {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    // Started without a result, so after logging in the user must tap again to
                    // place the call.
                    startActivity(intent);
                } else {
                    ddhReq();
                }
            } else if (v == layoutYg && mResp != null) {

                Intent intent = new Intent(getApplicationContext(), YgXqActivity.class);
                intent.putExtra(YgXqActivity.key_TM_ID, mResp.getTm_id());
                startActivity(intent);


            } else if (v == ivShare) {

                ShareReq();

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Constants.LOGIN_RESULT_OK && mResp != null) {
            Intent intent = new Intent(getApplicationContext(), GygSpPayInfoActivity.class);
            intent.putExtra(GygSpPayInfoActivity.key_TM_ID, mResp.getTm_id());
            intent.putExtra(GygSpPayInfoActivity.key_PROD_ID, mResp.getProd_id());
            startActivity(intent);
        }
    }

    private void setBanner() {
        //设置图片加载器
        mBannerAd.setImageLoader(new GlideImageLoader());
        //设置图片集合
        mBannerAd.setImages(bannerImages);
        //设置默认的动画
        mBannerAd.setBannerAnimation(Transformer.Default);
        //设置自动轮播及轮播时间
        mBannerAd.isAutoPlay(true);
        // Advances the banner every 4000 ms, that is every 4 seconds.
        mBannerAd.setDelayTime(4000);
        //设置指示器位置
        mBannerAd.setIndicatorGravity(6);
        //初始化
        mBannerAd.start();

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }
}
