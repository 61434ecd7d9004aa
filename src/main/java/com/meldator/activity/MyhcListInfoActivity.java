/*
 * Shows one doctor's detail screen, opened with the doctor number (and optionally a tm_id) in the
 * intent extras. onCreate stores the doctor number in the static docNo, also hands it to
 * YyghFrament, and sends the doctor-detail and recommended-site requests. Every reply comes back
 * through onDone, which keeps the response in a field and forwards a matching constant to
 * runCallFunctionInHandler; call() branches on the same constants to fill the views. The heart
 * button and the share button start further requests that return the same way. A click on a
 * recommended-site row calls that site, or opens login first.
 */
package com.meldator.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.CacheActivity;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.adapter.MyFragmentPagerAdapter;
import com.meldator.bean.req.MyhcData;
import com.meldator.bean.req.PublicData;
import com.meldator.bean.req.ScQxData;
import com.meldator.bean.req.ShareData;
import com.meldator.bean.resp.BddhResp;
import com.meldator.bean.resp.MyhcTjgygResp;
import com.meldator.bean.resp.MyhuiListInfoResp;
import com.meldator.bean.resp.ScResp;
import com.meldator.bean.resp.ShareResp;
import com.meldator.bean.vo.BannerRE;
import com.meldator.bean.vo.Biaoqian;
import com.meldator.fragment.BaseFragment;
import com.meldator.fragment.docotrinfo.MtbaodaoFragment;
import com.meldator.fragment.docotrinfo.YyghFrament;
import com.meldator.fragment.docotrinfo.ZlalFragment;
import com.meldator.holder.MainGygHolder;
import com.meldator.likebutton.LikeButton;
import com.meldator.likebutton.OnLikeListener;
import com.meldator.listener.OnItemRecyClickListener;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.Constants;
import com.meldator.utils.ImageViewLoadPice;
import com.meldator.utils.ScreenUtils;
import com.meldator.utils.ShareUtil;
import com.meldator.utils.Utilst;
import com.meldator.widget.MyNestedScrollView;
import com.meldator.widget.TabsView;
import com.meldator.widget.image.CircleImageView;
import com.meldator.widget.textview.ExpandTextView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnLikeListener so that heart-button toggles arrive in liked() and unLiked() below.
 */
public class MyhcListInfoActivity extends BaseActivity implements OnLikeListener {

    /**
     * docNo is static, so each instance of this screen sets it again from its own intent when it
     * resumes.
     */
    public static String KEY_DOC_NO = "docno";
    public static String docNo = "";

    /**
     * Intent extra read only by MyhcTygygReq and sent as tm_id in the gyg/famIn request;
     * getStringExtra gives null when the extra is absent.
     */
    public static String KEY_TM_ID = "tm_id";

    /**
     * Stays null until the delayed runnable in addAction builds the three tab fragments.
     */
    private List<Fragment> fragments;

    private CircleImageView roundRectImageView;
    private TextView tvDname, tvZc;
    private ExpandTextView mTxt, mTxtJj;

    private LinearLayout layoutBodyNear;
    private TabsView mTabs;
    private ViewPager mViewPager;
    private MyNestedScrollView scrollIndicatorDown;
    private ImageView ivMyBq, ivImage1, ivImage2;
    private View ivShare;

    public ViewGroup layoutBq;

    /**
     * onDone sets each response field before it forwards that key's success constant, so call()
     * can read the field instead of its args; each field holds the latest successful reply for its
     * key.
     */
    private MyhuiListInfoResp mResp;
    private MyhcTjgygResp myhcTjgygResp;
    private ScResp scResp;
    private BddhResp bddhResp;
    private ShareResp shareResp;

    private ShareUtil shareUtil;

    private View layoutIsMy;

    private LikeButton likeButton;

    private int mPosition = -1;

    /**
     * Reads mResp, which is set only by a successful gyg/famDocDetail reply. share_typ is "0" when
     * is_famous is "0", and "3" for any other value.
     */
    private void ShareReq() {
        showLoadSmall();
        ShareData mData = new ShareData();
        mData.setShare_typ("0".equals(mResp.getIs_famous()) ? "0" : "3");
        mData.setShare_str(docNo);

        BaseReq baseReq = new BaseReq("version/share", mData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    /**
     * Liking and unliking both send this same request, and call() sets the heart from the colFlg
     * in the reply, so the server decides the final state.
     */
    private void ShouCanReq() {
        ScQxData scQxData = new ScQxData();
        scQxData.setDoc_no(docNo);
        BaseReq baseReq = new BaseReq("usr/addDoc", scQxData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }

    /**
     * 获取医生详情请求
     */
    private void MyhcListInfoReq() {

        showLoadFull();

        // The detail request carries only the static docNo, so docNo must already be set from the
        // intent.
        ScQxData mData = new ScQxData();
        mData.setDoc_no(docNo);

        BaseReq baseReq = new BaseReq("gyg/famDocDetail", mData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);

    }

    /**
     * 获取推荐公益谷
     */
    private void MyhcTygygReq() {
        showLoadFull();

        // Asks for recommended sites near the user: the doctor number plus the global latitude and
        // longitude, turned into strings by concatenating with "".
        MyhcData mData = new MyhcData();
        mData.setDoc_no(docNo);
        mData.setLat("" + Global.getInstance().getLatitude());
        mData.setLng("" + Global.getInstance().getLongitud());

        // Passes the optional tm_id straight from the intent, which may be null.
        mData.setTm_id(getIntent().getStringExtra(KEY_TM_ID));

        BaseReq baseReq = new BaseReq("gyg/famIn", mData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }

    /**
     * 立即呼叫 公益谷地点
     */
    private void ddhReq(String tmId) {
        // The reply's masked phone number is dialled in call() under WHAT_CALL_NewFamily_SUCCESS.
        showLoadSmall();

        PublicData publicData = new PublicData();
        // Sends the logged-in user's phone as the caller and tmId as the site, with fixed scene
        // and status codes.
        publicData.setCall_mbl_no(Global.getInstance().getPhone());
        publicData.setTm_id(tmId);
        publicData.setScene_typ("3");
        publicData.setCall_sts("2");

        BaseReq baseReq = new BaseReq("gyg/usrCall", publicData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_myhc_list_info);

        // Must come before the two requests below, because both read the static docNo.
        docNo = getIntent().getStringExtra(KEY_DOC_NO);

        // The appointment tab reads its doctor number from its own static field, so the number is
        // copied there before that tab is created.
        YyghFrament.docNo = docNo;

        MyhcListInfoReq();

        MyhcTygygReq();

        // Keeps the activity from being added to CacheActivity.activityList twice.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }

    }

    @Override
    public void findViews() {
        roundRectImageView = (CircleImageView) findViewById(R.id.roundRectImageView);
        tvDname = (TextView) findViewById(R.id.tvDname);
        tvZc = (TextView) findViewById(R.id.tvZc);

        layoutBq = (ViewGroup) findViewById(R.id.layoutBq);
        mTxt = (ExpandTextView) findViewById(R.id.mTxt);
        mTxtJj = (ExpandTextView) findViewById(R.id.mTxtJj);
        layoutBodyNear = (LinearLayout) findViewById(R.id.layoutBodyNear);
        likeButton = (LikeButton) findViewById(R.id.heart_button);
        ivMyBq = (ImageView) findViewById(R.id.ivMyBg);
        ivImage1 = (ImageView) findViewById(R.id.ivImage1);
        ivImage2 = (ImageView) findViewById(R.id.ivImage2);

        // The heart shows ico_scg when unliked and ico_ysscr when liked.
        likeButton.setUnlikeDrawableRes(R.mipmap.ico_scg);
        likeButton.setLikeDrawableRes(R.mipmap.ico_ysscr);

        ivShare = findViewById(R.id.ivShare);
        layoutIsMy = (View) findViewById(R.id.layoutIsMy);
        scrollIndicatorDown = (MyNestedScrollView) findViewById(R.id.scrollIndicatorDown);
        mTabs = (TabsView) findViewById(R.id.tabslayout);
        mViewPager = (ViewPager) findViewById(R.id.vp_coupon);
    }

    @Override
    public void addAction() {
        shareUtil = new ShareUtil(this);
        likeButton.setOnLikeListener(this);
        ivShare.setOnClickListener(this);

        // The pager, its three fragments and the tab bar are built 500 ms later on a new Handler,
        // so the fragments list and the pager adapter do not exist before then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                fragments = new ArrayList<>();

                fragments.add(new YyghFrament());

                fragments.add(new ZlalFragment());

                fragments.add(new MtbaodaoFragment());

                MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), (ArrayList<Fragment>) fragments);

                mViewPager.setAdapter(adapter);

                // With three pages, a limit of 3 keeps every tab's fragment alive when the user
                // switches tabs.
                mViewPager.setOffscreenPageLimit(3);

                mTabs.setTabs("预约挂号", "治疗案例", "媒体报道");
                // The two listeners keep the tab bar and the pager in step in both directions: a
                // tab click moves the pager, and a swipe moves the tab marker.
                mTabs.setOnTabsItemClickListener(new TabsView.OnTabsItemClickListener() {

                    @Override
                    public void onClick(View view, int position) {
                        mViewPager.setCurrentItem(position, true);
                    }
                });

                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        mTabs.setCurrentTab(position, true);
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

            }
        }, 500);

    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        // The response key, which is the request path, picks the branch; keys not listed here get
        // no handler message.
        if ("gyg/famDocDetail".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (MyhuiListInfoResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS, mResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, responseBean.getErr_msg());
            }
        } else if ("gyg/famIn".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                myhcTjgygResp = (MyhcTjgygResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_Tjgyg_SUCCESS, myhcTjgygResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_Tjgyg_FILL, responseBean.getErr_msg());
            }
        } else if ("usr/addDoc".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                scResp = (ScResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_SUCCESS, scResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FILL, responseBean.getErr_msg());
            }
        } else if ("gyg/usrCall".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                bddhResp = (BddhResp) responseBean;
                // No args are sent on success; call() reads the number from bddhResp instead.
                runCallFunctionInHandler(Constants.WHAT_CALL_NewFamily_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_NewFamily_FILL, responseBean.getErr_msg());
            }
        }else if ("version/share".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                shareResp=(ShareResp)responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_SHARE_SUCCESS, shareResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_SHARE_FILL, responseBean.getErr_msg());
            }
        }
        // Every response, whatever its key, also goes on to the base class.
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_SUCCESS) {
            // Detail branch: fills the header, tags, photo, introduction, heart state,
            // specialities and badges from mResp.
            scrollIndicatorDown.smoothScrollTo(0, 20);
            tvDname.setText(mResp.getDoc_nm());
            tvZc.setText(mResp.getTitle_rem());
            // is_famous "0" sets the famous background and shows all three badges. The intro_level
            // and praise_flg checks further down then set ivImage1 and ivImage2 again, so their
            // final visibility depends on those checks.
            if (mResp.getIs_famous().equals("0")) {
                ivMyBq.setVisibility(View.VISIBLE);
                ivImage1.setVisibility(View.VISIBLE);
                ivImage2.setVisibility(View.VISIBLE);
                layoutIsMy.setBackgroundResource(R.mipmap.bg_ysjj);
            } else {
                layoutIsMy.setBackgroundResource(R.mipmap.bg_ptys);
                ivMyBq.setVisibility(View.GONE);
                ivImage1.setVisibility(View.GONE);
                ivImage2.setVisibility(View.GONE);
            }

            addBqView(mResp.getRec_docintro());

            // Glide loads the photo as a center-cropped bitmap, and setResource wraps it in a
            // RoundedBitmapDrawable made circular; pic_doctor is shown if loading fails.
            Glide.with(getApplicationContext())
                    .load(mResp.getPho_pic())
                    .asBitmap()
                    .centerCrop()
                    .error(R.mipmap.pic_doctor)
                    .into(new BitmapImageViewTarget(roundRectImageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            roundRectImageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            // Text width is the screen width minus 32 dp. For example, on a 1080 px screen where
            // 32 dp is 96 px, this gives 984 px for both expandable texts.
            int whidth = ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 32);

            mTxt.initWidth(whidth);
            mTxt.setMaxLines(3);
            mTxt.setCloseText(mResp.getDoc_introduce());

            // The heart is liked only when col_flg passes the Utilst check and equals "0"; in
            // every other case it starts unliked.
            if (Utilst.isStrNull(mResp.getCol_flg())) {
                likeButton.setLiked(mResp.getCol_flg().equals("0"));
            } else {
                likeButton.setLiked(false);
            }

            // Joins the speciality names with a comma after each one, then drops the last
            // character: A and B become "A,B," and then "A,B".
            StringBuffer sb = new StringBuffer();

            if (Utilst.isLsitNull(mResp.getRec_special())) {
                for (int i = 0; i < mResp.getRec_special().size(); i++) {
                    sb.append(mResp.getRec_special().get(i).getSpecial_nm());
                    sb.append(",");
                }

                mTxtJj.initWidth(whidth);
                mTxtJj.setMaxLines(3);
                mTxtJj.setCloseText(sb.toString().substring(0, sb.length() -1));
            }

            // When intro_level passes the Utilst check, Utilst.srtImageView maps it to the
            // drawable for the first badge; otherwise the badge is hidden.
            if (Utilst.isStrNull(mResp.getIntro_level())) {
                ivImage1.setVisibility(View.VISIBLE);
                ivImage1.setImageResource(Utilst.srtImageView(mResp.getIntro_level()));
            } else {
                ivImage1.setVisibility(View.GONE);
            }

            if (Utilst.isStrNull(mResp.getPraise_flg()) && "0".equals(mResp.getPraise_flg())) {
                ivImage2.setVisibility(View.VISIBLE);
            } else {
                ivImage2.setVisibility(View.GONE);
            }
            clossAllLayout();
        } else if (id == Constants.WHAT_CALL_FILL) {
            showError(String.valueOf(args[0]), null, "");
        }

        if (id == Constants.WHAT_Tjgyg_SUCCESS) {
            // Rows are rebuilt only when the reply carries a list; a null list leaves the previous
            // rows as they were.
            if (myhcTjgygResp.getList() != null) {

                updateNearView();
            }
        } else if (id == Constants.WHAT_Tjgyg_FILL) {
            showToastText(String.valueOf(args[0]));
        }

        if (id == Constants.WHAT_SUCCESS) {
            // The heart follows the server's colFlg, with "0" meaning liked. On failure the heart
            // is cleared, even if the user had just turned it on.
            likeButton.setLiked(scResp.getColFlg().equals("0") ? true : false);
        } else if (id == Constants.WHAT_FILL) {
            showToastText(String.valueOf(args[0]));
            likeButton.setLiked(false);
        }

        if (id == Constants.WHAT_CALL_NewFamily_SUCCESS) {
            // Dials the phone number from the call reply, using the base activity's tempDialog.
            Utilst.showCallPhoe(this, bddhResp.getEnc_mbl_no(), tempDialog);
        } else if (id == Constants.WHAT_CALL_NewFamily_FILL) {
            showToastText(String.valueOf(args[0]));
            clossAllLayout();
        }

        if (id == Constants.WHAT_CALL_SHARE_SUCCESS) {
            // Passes the link, title, text and picture from the share reply to ShareUtil, then
            // opens sharing.
            shareUtil.shareUtil(shareResp.getDownLink(),shareResp.getTitle(),shareResp.getContent(),shareResp.getPic());
            shareUtil.operShare();
            clossAllLayout();
        } else if (id == Constants.WHAT_CALL_SHARE_FILL) {
            showToastText(String.valueOf(args[0]));
            clossAllLayout();
        }

    }

    /**
     * 填充标签背景
     *
     * @param billJrns
     */
    private void addBqView(List<Biaoqian> billJrns) {
        // Clears the old tags first, so a repeated detail reply does not add them twice.
        layoutBq.removeAllViews();

        if (billJrns != null) {

            for (Biaoqian billJrn : billJrns) {
                addItemToBiaoqian(layoutBq, billJrn.getIntro_nm(), true);
            }
        }
    }

    /**
     * Inflates one tag chip into viewGroup. The doctor's own tags pass true and get the blue text
     * and framed background; tags on site rows pass false and keep the layout's default look.
     */
    private void addItemToBiaoqian(ViewGroup viewGroup, String desc, boolean isColor) {
        View viewTemp = View.inflate(getApplicationContext(), R.layout.sxp_item_biaoqian, null);
        TextView textDesc = (TextView) viewTemp.findViewById(R.id.desc);
        textDesc.setText(desc);
        if (isColor) {
            textDesc.setTextColor(getResources().getColor(R.color.color_8EB0DA));
            textDesc.setBackgroundResource(R.drawable.myhclist_jx_background);
        }

        viewGroup.addView(viewTemp);
    }

    @Override
    public void onClick(View v) {

        // Utils.isFastClick drops taps that come too soon after the previous one, so a double tap
        // sends only one share request.
        if (Utils.isFastClick()) {
            return;
        }

        if (v == ivShare) {
            ShareReq();
        }
    }

    @Override
    public void liked(LikeButton likeButton) {
        // A user who is not logged in is sent to login with request code 1, and onActivityResult
        // then finishes the toggle; otherwise the collect request goes out at once.
        if (!Global.getInstance().isLogin()) {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            startActivityForResult(intent, 1);
        } else {
            ShouCanReq();
        }
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        // Same as liked(): both directions send the same toggle request.
        if (!Global.getInstance().isLogin()) {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            startActivityForResult(intent, 1);
        } else {
            ShouCanReq();
        }
    }


    /**
     * One holder for each recommended-site row added to layoutBodyNear, kept in the order the rows
     * were added.
     */
    private List<MainGygHolder> nearHolders;

    /***
     * 推荐公益谷
     */
    private onItemClickListener mNearBankItemClickListener = new onItemClickListener() {

        @Override
        public void onItemOlick(int position) {
            // Opens the site detail screen for the item at position, passing its tm_id and
            // distance from the latest gyg/famIn reply.
            Intent intent = new Intent(getApplicationContext(), YgXqActivity.class);
            intent.putExtra(YgXqActivity.key_TM_ID, myhcTjgygResp.getList().get(position).getTm_id());
            intent.putExtra(YgXqActivity.key_distance, myhcTjgygResp.getList().get(position).getTm_dis());
            startActivity(intent);
        }
    };

    private void updateNearView() {

        // The difference between the number of sites and the current child count decides how many
        // rows to add or remove. For example, 3 sites and 1 child add 2 rows. With 2 sites and 4
        // children, the loop twice removes the child at index 1 and the first holder.
        int chazhi = myhcTjgygResp.getList().size() - layoutBodyNear.getChildCount();
        if (nearHolders == null) {
            nearHolders = new ArrayList<MainGygHolder>();
        }
        while (chazhi != 0) {
            if (chazhi > 0) {
                View viewTemp = View.inflate(this, R.layout.sxp_item_main_gyg, null);
                layoutBodyNear.addView(viewTemp);
                MainGygHolder holder = new MainGygHolder(viewTemp);
                holder.setListener(mNearBankItemClickListener);
                nearHolders.add(holder);
                chazhi--;
            } else {
                layoutBodyNear.removeViewAt(1);
                nearHolders.remove(0);
                chazhi++;
            }
        }
        // Each holder gets its index and is bound to the site at that index, so holders and list
        // items pair up by position.
        for (int i = 0; i < nearHolders.size(); i++) {

            MainGygHolder holder = nearHolders.get(i);

            holder.position = i;

            setDataToNearView(myhcTjgygResp.getList().get(i), holder, myhcTjgygResp.getList().get(i).getRec_tmintro());
        }
    }

    private void setDataToNearView(final BannerRE prefMer, MainGygHolder holder, List<Biaoqian> billJrns) {

        // Clears tags from the holder's earlier binding before adding this site's tags.
        holder.layoutBq.removeAllViews();

        if (billJrns != null) {

            for (Biaoqian billJrn : billJrns) {

                addItemToBiaoqian(holder.layoutBq, billJrn.getIntro_nm(), false);
            }
        }

        holder.tvTitle.setText(prefMer.getTm_nm());

        // tm_dis is shown as it arrives with "km" appended, so a value of 1.2 shows as "1.2km".
        holder.tvDistance.setText(prefMer.getTm_dis() + "km");

        holder.tvShuoming.setText(prefMer.getArea_nm() + prefMer.getDetail_addr());

        // The picture is loaded only when pho_pic is non-null and non-empty; otherwise the image
        // view keeps whatever it already showed.
        if (prefMer.getPho_pic() != null && !prefMer.getPho_pic().equals("")) {
            Picasso.with(this).load(prefMer.getPho_pic()).placeholder(R.mipmap.gyg_pic_n_1).error(R.mipmap.gyg_pic_n_1)
                    .transform(ImageViewLoadPice.imgBit(holder.imageView)).into(holder.imageView);
        }
        // prefMer is captured, so each row calls its own site. Without a login the user is sent to
        // login with request code 2, and onActivityResult ignores that code.
        holder.setOnItemClick(new OnItemRecyClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                if (!Global.getInstance().isLogin()) {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivityForResult(intent, 2);
                } else {
                    ddhReq(prefMer.getTm_id());
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of the tabs' own requests (the roster's login) go on to their fragments. The
        // like button's login (code 1) sends the collect request when it succeeded (result 5),
        // and clears the like state otherwise; the call row's login (code 2) only logs in.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1) {
            return;
        }
        if (resultCode == Constants.LOGIN_RESULT_OK) {

            ShouCanReq();

        } else {
            likeButton.setLiked(false);
        }
    }

    /**
     * The same page name is passed to MobclickAgent.onPageStart in onResume and onPageEnd in
     * onPause, so the two calls form one page visit.
     */
    String mPageName = "Famous doctor details";
    @Override
    public void onResume() {
        super.onResume();
        docNo = getIntent().getStringExtra(KEY_DOC_NO);
        MobclickAgent.onPageStart(mPageName); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName); // 保证 onPageEnd 在onPause
    }
}
