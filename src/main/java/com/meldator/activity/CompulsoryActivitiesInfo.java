/*
 * Shows the details of one promotional event, either as a coupon screen or a free-clinic screen,
 * chosen by the "mfq" type extra. onCreate sends a detail request to ProcessManager, and every
 * server reply comes back through onDone. onDone picks the reply by its key string, stores it in a
 * field and passes a Constants code to runCallFunctionInHandler. call() then fills the views or
 * shows a toast. mResp is the shared state: it is set by the detail reply and also by the sign-up
 * reply, and the click handlers, the doctor list and the sign-up result screen all read from it.
 */
package com.meldator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.CacheActivity;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.adapter.TymyAdapter;
import com.meldator.bean.req.FreeData;
import com.meldator.bean.req.PublicData;
import com.meldator.bean.req.ShareData;
import com.meldator.bean.resp.BddhResp;
import com.meldator.bean.resp.FreeResp;
import com.meldator.bean.resp.ShareResp;
import com.meldator.bean.vo.FreeInfo;
import com.meldator.bean.vo.MyhcListInfo;
import com.meldator.daohan.Location;
import com.meldator.daohan.NativeDialog;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;
import com.meldator.utils.GlideImageLoader;
import com.meldator.utils.ShareUtil;
import com.meldator.utils.Utilst;
import com.meldator.widget.ScrollDisabledListView;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class CompulsoryActivitiesInfo extends BaseActivity {
    /**
     * Intent extra that carries the event id; it is sent as pro_id in both the detail request and
     * the sign-up request.
     */
    public static final String KEY_proId = "id";
    /**
     * Intent extra whose value "mfq" selects coupon mode; any other value, or none, selects clinic
     * mode. findViews, call, onResume and onPause each check it again.
     */
    public static final String KEY_type = "type";
    private FreeResp mResp;
    private BddhResp bddhResp;
    private TextView tvAddres, tvTime, tvNumber, tvContent, tvKindlyInfo, tvYyxx, tvMfContent, tvMfTitle, tvName, tvMfAddres;
    public TextView tvShuoming, tvTitle, tvDistance;
    private Button btn;
    public ImageView imageView, btnMfSts;
    public ViewGroup layoutBq;
    private View layoutDh, layoutDh1, fraLayout, ViewTymy, ivCallPhone, ivShare, ivSts, ivSts1, layoutYg, layoutmfq, layoutYz, layoutTymy;
    private Banner bannerFree;
    /**
     * Raw list of picture URLs filled from rec_pic in clinic mode, then handed to the banner in
     * setBanner.
     */
    private List bannerImages = new ArrayList<>();
    private TymyAdapter mAdapter;
    private ShareUtil shareUtil;
    private ShareResp shareResp;
    private String shareSts, shareStr;
    /**
     * Built once when the activity object is constructed from Global's stored coordinates, and
     * never reassigned, so it keeps that position for the life of the screen.
     */
    private Location loc_now = new Location(Global.getInstance().getLatitude(), Global.getInstance().getLongitud(), "当前位置");
    /**
     * Stays null unless the detail reply has a latitude that Utilst.isStrNull accepts; it is the
     * destination passed to NativeDialog.
     */
    private Location loc_end = null;
    private ScrollDisabledListView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The detail request is sent right after the layout is set, so the reply depends only on
        // the intent extras and Global's coordinates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_mfhd_info);
        Compulsory();
        // The contains check keeps this screen from being added to CacheActivity's list twice.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
    }


    @Override
    public void findViews() {
        mRecyclerView = findViewById(R.id.mRecyclerView);
        bannerFree = findViewById(R.id.ms_banner);
        tvName = findViewById(R.id.tvName);
        tvNumber = findViewById(R.id.tvNumber);
        tvContent = findViewById(R.id.tvContent);
        ivSts = findViewById(R.id.ivSts);
        ivSts1 = findViewById(R.id.ivSts1);
        layoutYg = findViewById(R.id.layoutYg);
        btnMfSts = findViewById(R.id.btnMfSts);
        btn = findViewById(R.id.btn);
        ivCallPhone = findViewById(R.id.ivCallPhone);
        imageView = findViewById(R.id.imageView);
        tvTitle = findViewById(R.id.tvYgName);
        tvShuoming = findViewById(R.id.tvShuoming);
        tvDistance = findViewById(R.id.tvDistance);
        layoutYz = findViewById(R.id.layoutYz);
        layoutmfq = findViewById(R.id.layoutmfq);
        layoutDh = findViewById(R.id.layoutDh);
        layoutDh1 = findViewById(R.id.layoutDh1);
        ViewTymy = findViewById(R.id.ViewTymy);
        layoutTymy = findViewById(R.id.layoutTymy);
        tvMfTitle = findViewById(R.id.tvMfTitle);
        tvMfContent = findViewById(R.id.tvMfContent);
        tvMfAddres = findViewById(R.id.tvMfAddres);
        tvTime = findViewById(R.id.tvTime);
        tvAddres = findViewById(R.id.tvAddres);
        tvYyxx = findViewById(R.id.tvYyxx);
        tvKindlyInfo = findViewById(R.id.tvKindlyInfo);
        layoutBq = findViewById(R.id.layoutBq);
        fraLayout = findViewById(R.id.fraLayout);
        ivShare = findViewById(R.id.ivShare);
        shareUtil = new ShareUtil(this);//分享
        // Coupon mode shows layoutmfq and hides the clinic layouts; clinic mode does the reverse.
        // shareSts is set here and later sent as share_typ.
        if (("mfq").equals(getIntent().getStringExtra(KEY_type))) {
            layoutmfq.setVisibility(View.VISIBLE);
            layoutYz.setVisibility(View.GONE);
            fraLayout.setVisibility(View.GONE);
            setTitle("优惠券详情");
            shareSts = "15";
        } else {
            layoutmfq.setVisibility(View.GONE);
            layoutYz.setVisibility(View.VISIBLE);
            fraLayout.setVisibility(View.VISIBLE);
            setTitle("义诊详情");
            shareSts = "11";
        }
    }

    @Override
    public void addAction() {
        ivShare.setOnClickListener(this);
        btnMfSts.setOnClickListener(this);
        ivCallPhone.setOnClickListener(this);
        btn.setOnClickListener(this);
        layoutYg.setOnClickListener(this);
        layoutDh.setOnClickListener(this);
        layoutDh1.setOnClickListener(this);
        mRecyclerView.setFocusable(false);
        // position indexes mResp.getRec_doc(), the same list given to TymyAdapter in call(), so
        // each row maps to its doctor entry.
        mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String sts = ((MyhcListInfo) mResp.getRec_doc().get(position)).getDoc_typ();
                String docNo = ((MyhcListInfo) mResp.getRec_doc().get(position)).getDoc_no();
                ((MyhcListInfo) mResp.getRec_doc().get(position)).getIs_famous();

                // Only a doctor whose doc_typ is "1" opens a detail page keyed by doc_no; any
                // other value only shows a toast.
                if ("1".equals(sts)) {
                    Intent intent = new Intent(getApplicationContext(), MyhcListInfoActivity.class);
                    intent.putExtra(MyhcListInfoActivity.KEY_DOC_NO, docNo);
                    startActivity(intent);
                } else {
                    showToastText("该医生为活动特邀名医，暂未入驻医馆家");
                }
            }
        });
    }

    @Override
    public BaseFragment getFragment() {
        // No fragment is hosted by this screen.
        return null;
    }


    //分享
    private void ShareReq() {
        // shareStr is set to the event id only when the detail reply is shown; until then the
        // request carries whatever shareStr held before.
        showLoadSmall();
        ShareData mData = new ShareData();
        mData.setShare_typ(shareSts);
        mData.setShare_str(shareStr);
        BaseReq baseReq = new BaseReq("version/share", mData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    /**
     * Coordinates are sent as text by string concatenation, so a latitude of 31.2 becomes "31.2".
     * The reply comes back under the key "activity/activityInfo".
     */
    private void Compulsory() {// 活动详情
        showLoadFull();
        FreeData mData = new FreeData();
        mData.setPro_id(getIntent().getStringExtra(KEY_proId));
        mData.setLng(Global.getInstance().getLongitud() + "");
        mData.setLat(Global.getInstance().getLatitude() + "");
        BaseReq baseReq = new BaseReq("activity/activityInfo", mData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }


    /**
     * Uses the same event id as the detail request. A successful reply replaces mResp, and call()
     * reads the coupon code and order number from it.
     */
    private void YyOrLq() {// 参与报名
        showLoadSmall();
        FreeData mData = new FreeData();
        mData.setPro_id(getIntent().getStringExtra(KEY_proId));
        BaseReq baseReq = new BaseReq("activity/freeActivityReg", mData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    /**
     * Sends the logged-in user's phone and the given tm_id, along with fixed scene and status
     * codes. The reply's enc_mbl_no is what gets dialled.
     */
    private void ddhReq(String tmId) {//拨打接口
        showLoadSmall();
        PublicData getCodeData = new PublicData();
        getCodeData.setCall_mbl_no(Global.getInstance().getPhone());
        getCodeData.setTm_id(tmId);
        getCodeData.setScene_typ("3");
        getCodeData.setCall_sts("2");
        BaseReq baseReq = new BaseReq("gyg/usrCall", getCodeData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        // Each key must match the path passed to BaseReq exactly, or the reply falls through to
        // super.onDone unhandled.
        if ("activity/activityInfo".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                // Cast to FreeResp because the "activity/activityInfo" request was built with
                // FreeData; the success code makes call() fill every view from this object.
                mResp = (FreeResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FILL, responseBean.getErr_msg());
            }
        } else if ("activity/freeActivityReg".equals(responseBean.getKey())) {  //报名成功
            if (responseBean.isSuccess()) {
                // Overwrites the detail reply, so after a sign-up mResp holds the sign-up fields.
                mResp = (FreeResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_DIALOG_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_DIALOG_FILL, responseBean.getErr_msg());
            }
        } else if ("gyg/usrCall".equals(responseBean.getKey())) {//拨打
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
        // Every reply, handled or not, is also passed to the base class, and its result is
        // returned.
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        // Two separate if chains: the first handles sign-up results, the second handles all other
        // codes. clossAllLayout at the end runs for every id.
        if (id == Constants.WHAT_DIALOG_SUCCESS) {  //报名成功
            Intent intent = new Intent(getApplicationContext(), BmSuccessActivity.class);
            intent.putExtra("COUPON_CODE", mResp.getCoupon_code());
            intent.putExtra("PRO_ORDNO", mResp.getPro_ordno());
            intent.putExtra("yg", mResp.getTm_nm());
            intent.putExtra("time", mResp.getSta_tm() + " ~ " + mResp.getEnd_tm());
            intent.putExtra("address", mResp.getPro_addr());
            intent.putExtra("name", "报名成功");
            startActivity(intent);
            // The screen added itself to CacheActivity in onCreate, so finishActivity applies to
            // it once the success screen has been started.
            CacheActivity.finishActivity();
        } else if (id == Constants.WHAT_DIALOG_FILL) {//报名失败
            showToastText(String.valueOf(args[0]));
        }
        if (id == Constants.WHAT_SUCCESS) {//进来首次请求
            shareStr = mResp.getPro_id();
            tvName.setText(mResp.getPro_nm());
            tvMfTitle.setText(mResp.getPro_nm());

            tvMfContent.setText(mResp.getPro_content());
            tvContent.setText(mResp.getPro_content());
            // Builds the booking count label from pro_num, for example 12 gives "已预约12人".
            tvNumber.setText("已预约" + mResp.getPro_num() + "人");

            tvTitle.setText(mResp.getTm_nm());
            tvShuoming.setText(mResp.getTm_addr());
            // The distance is shown as given, with "km" added, so "2.5" becomes "2.5km".
            tvDistance.setText(mResp.getTm_dis() + "km");

            tvTime.setText(mResp.getSta_tm() + " ~ " + mResp.getEnd_tm());
            tvMfAddres.setText(mResp.getPro_addr());
            tvAddres.setText(mResp.getPro_addr());
            tvYyxx.setText(mResp.getMeet_info());
            tvKindlyInfo.setText(mResp.getKindly_info());
            if (Utilst.isStrNull(mResp.getPro_lat())) {
                // Longitude is parsed alongside latitude, so both must be numeric text whenever
                // latitude passes the check.
                loc_end = new Location(Double.parseDouble(mResp.getPro_lat()), Double.parseDouble(mResp.getPro_lng()), mResp.getPro_addr());
            }
            // The doctor heading and its divider are shown only when Utilst.isLsitNull accepts
            // rec_doc; otherwise both are hidden and no adapter is set.
            if (Utilst.isLsitNull(mResp.getRec_doc())) {
                //特邀名医
                layoutTymy.setVisibility(View.VISIBLE);
                ViewTymy.setVisibility(View.VISIBLE);
                mAdapter = new TymyAdapter(this, mResp.getRec_doc());
                mRecyclerView.setAdapter(mAdapter);
            } else {
                layoutTymy.setVisibility(View.GONE);
                ViewTymy.setVisibility(View.GONE);
            }
            for (int i = 0; i < mResp.getRec_intro().size(); i++) {
                // Tags are appended, not replaced, so layoutBq gains one child for each intro
                // entry every time this branch runs.
                addItemToBiaoqian(layoutBq, ((FreeInfo) mResp.getRec_intro().get(i)).getIntro_nm());
            }
            // The same image is used as the placeholder and the error image, so a failed load
            // looks like a load that has not finished.
            Glide.with(this).load(mResp.getTm_pic()).centerCrop().placeholder(R.mipmap.gyg_pic_n_1).error(R.mipmap.gyg_pic_n_1).into(imageView);

            // The banner is built only in clinic mode, matching the layouts findViews makes
            // visible. With no pictures it starts with an empty list.
            if (!("mfq").equals(getIntent().getStringExtra(KEY_type))) {
                if (Utilst.isLsitNull(mResp.getRec_pic())) {
                    for (int i = 0; i < mResp.getRec_pic().size(); i++) {
                        bannerImages.add(((FreeInfo) mResp.getRec_pic().get(i)).getPic_url());
                    }
                }
                setBanner();
            }
            // sts "1" to "4" set the status images and the button. "2" leaves btn as laid out,
            // only "4" shows ivSts1 and greys the text, and any other value changes nothing here.
            if ("1".equals(mResp.getSts())) {
                btnMfSts.setImageResource(R.mipmap.btn_ylq);
                ivSts.setBackgroundResource(R.mipmap.ico_jxz);
                btnBg(R.drawable.ybm, "已报名");
                tvName.setTextColor(getResources().getColor(R.color.color_333333));
                tvContent.setTextColor(getResources().getColor(R.color.color_666666));
            } else if ("2".equals(mResp.getSts())) {
                btnMfSts.setImageResource(R.mipmap.btn_swks);
                ivSts.setBackgroundResource(R.mipmap.ico_wks);
                tvName.setTextColor(getResources().getColor(R.color.color_333333));
                tvContent.setTextColor(getResources().getColor(R.color.color_666666));
            } else if ("3".equals(mResp.getSts())) {
                btnMfSts.setImageResource(R.mipmap.btn_ljbm);
                ivSts.setBackgroundResource(R.mipmap.ico_jxz);
                btnBg(R.drawable.rect_rounded_border_and_fill, "立即报名");
                tvName.setTextColor(getResources().getColor(R.color.color_333333));
                tvContent.setTextColor(getResources().getColor(R.color.color_666666));
            } else if ("4".equals(mResp.getSts())) {
                btnMfSts.setImageResource(R.mipmap.btn_yjs);
                ivSts.setBackgroundResource(R.mipmap.ico_yjs);
                ivSts1.setVisibility(View.VISIBLE);
                btnBg(R.drawable.end, "已结束");
                tvName.setTextColor(getResources().getColor(R.color.color_999999));
                tvContent.setTextColor(getResources().getColor(R.color.color_999999));
            }
        } else if (id == Constants.WHAT_FILL) {//进来失败
            showToastText(String.valueOf(args[0]));
        } else if (id == Constants.WHAT_CALL_NewFamily_SUCCESS) {
            // Dials the encrypted number from the usrCall reply through Utilst.showCallPhoe.
            Utilst.showCallPhoe(this, bddhResp.getEnc_mbl_no(), tempDialog);
        } else if (id == Constants.WHAT_CALL_NewFamily_FILL) {
            showToastText(String.valueOf(args[0]));
        } else if (id == Constants.WHAT_CALL_SHARE_SUCCESS) {//分享
            // The share sheet is filled from the share reply before operShare opens it.
            shareUtil.shareUtil(shareResp.getDownLink(), shareResp.getTitle(), shareResp.getContent(), shareResp.getPic());
            shareUtil.operShare();
            clossAllLayout();
        } else if (id == Constants.WHAT_CALL_SHARE_FILL) {
            showToastText(String.valueOf(args[0]));
            clossAllLayout();
        }
        // Runs after every code, including those that have already called it above.
        clossAllLayout();
    }


    /**
     * Sets the main button's background and label together, so the status branches in call() stay
     * consistent.
     */
    private void btnBg(int drawable1, String str) {
        btn.setBackgroundResource(drawable1);
        btn.setText(str);
    }

    /**
     * 添加标签
     */
    private void addItemToBiaoqian(ViewGroup viewGroup, String desc) {
        // Inflated with no parent, so the item gets its layout params only when addView attaches
        // it.
        View viewTemp = View.inflate(getApplicationContext(), R.layout.sxp_item_biaoqian, null);
        TextView textDesc = viewTemp.findViewById(R.id.desc);
        textDesc.setText(desc);
        viewGroup.addView(viewTemp);
    }

    @Override
    public void onClick(View view) {
        // A click is handled only when Utils.isFastClick returns false; otherwise the tap is
        // ignored.
        if (!Utils.isFastClick()) {

            if (view == ivCallPhone) {
                if (Global.getInstance().isLogin()) {//拨打电话
                    // Reads tm_id from mResp, so it depends on a detail reply having arrived.
                    ddhReq(mResp.getTm_id());
                } else {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    // Request code 2: after this login the user taps call again.
                    startActivityForResult(intent, 2);
                }
            } else if (view == btn) {
                if (!Global.getInstance().isLogin()) {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    // Request code 1 makes onActivityResult start the sign-up once login succeeds.
                    startActivityForResult(intent, 1);
                } else {
                    YyOrLq();
                }
            } else if (view == layoutYg) {
                Intent intent = new Intent(getApplicationContext(), YgXqActivity.class);
                intent.putExtra(YgXqActivity.key_TM_ID, mResp.getTm_id());
                startActivity(intent);
            } else if (view == layoutDh) {
                // Both navigation rows open the same dialog, from the stored current position to
                // the event location.
                NativeDialog msgDialog = new NativeDialog(this, loc_now, loc_end);
                msgDialog.show();
            } else if (view == layoutDh1) {
                NativeDialog msgDialog = new NativeDialog(this, loc_now, loc_end);
                msgDialog.show();
            } else if (view == btnMfSts) {
                if (!Global.getInstance().isLogin()) {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    YyOrLq();
                }
            } else if (view == ivShare) {
                ShareReq();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful login from the sign-up buttons (request code 1) goes on to the sign-up.
        if (requestCode == 1 && resultCode == Constants.LOGIN_RESULT_OK) {//如果登录成功
            // Other request codes, including 2 from the call button, get no follow-up here.
            YyOrLq();
        }
    }

    /**
     * bannerImages must be filled before this runs, because the list is passed once before start.
     */
    private void setBanner() {
        Banner banner = bannerFree;
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(bannerImages);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        banner.isAutoPlay(true);
        // The delay is in milliseconds, so each picture stays for 4 seconds.
        banner.setDelayTime(4000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The page name is chosen from the same unchanged extra as in onPause, so each onPageStart
        // is paired with an onPageEnd of the same name.
        if (("mfq").equals(getIntent().getStringExtra(KEY_type))) {
            MobclickAgent.onPageStart("Free coupon details");
        } else {
            MobclickAgent.onPageStart("Free clinic hall details");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must use the same name as onResume so the analytics session for this page is closed.
        if (("mfq").equals(getIntent().getStringExtra(KEY_type))) {
            MobclickAgent.onPageEnd("Free coupon details");
        } else {
            MobclickAgent.onPageEnd("Free clinic hall details");
        }
    }
}
