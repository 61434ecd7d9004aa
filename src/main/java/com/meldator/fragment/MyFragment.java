/*
 * Shows the signed-in user's profile screen and routes its menu entries to other screens. Requests
 * for user info and for share content go through ProcessManager with this fragment as listener.
 * onDone matches each response by its key, stores it in a field and passes a message id to
 * runCallFunctionInHandler; call then reads that field to update the view or start sharing.
 * Entries that need a session are held in nextIntent while LoginActivity runs, and are started
 * from onActivityResult once it returns a success code. onResume switches the header between
 * logged-in and logged-out states, and repeats the info request when logged in.
 */
package com.meldator.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.LoginActivity;
import com.meldator.activity.MyOrderActivity;
import com.meldator.activity.post.MyPostActivity;
import com.meldator.activity.user.AboutActivity;
import com.meldator.activity.user.CouponActivity;
import com.meldator.activity.user.JyzsActivity;
import com.meldator.activity.user.MyFreeCenterActivity;
import com.meldator.activity.user.MyScActivity;
import com.meldator.activity.user.PersonaldataActivity;
import com.meldator.bean.req.ShareData;
import com.meldator.bean.resp.InfoResp;
import com.meldator.bean.resp.ShareResp;
import com.meldator.utils.Constants;
import com.meldator.utils.ShareUtil;
import com.meldator.utils.Utilst;
import com.umeng.analytics.MobclickAgent;

public class MyFragment extends BaseFragment {
    /**
     * Page name passed to MobclickAgent in both onResume and onPause, so start and end events pair
     * up under one name.
     */
    String mPageName = "My";
    private View lMyCollection;
    private View lHead;
    private View lComplaint, lShare, lMycoupon,myTiezi;
    /**
     * Destination chosen in onClick while the user is sent to log in; only onActivityResult reads
     * it.
     */
    private Intent nextIntent;
    private ImageView ivHead;
    public static MyFragment newInstance() {
        MyFragment fragment = new MyFragment();
        return fragment;
    }

    protected Dialog tempDialog;
    private TextView tvName,tvDjDl,myRed,tvRedYhq,myNumber;
    private View lMyMfhd,layoutJyzs,myOrder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_my);
    }


    @Override
    public void findViews() {
        lMyCollection = (View) findViewById(R.id.lMyCollection);
        lHead = (View) findViewById(R.id.lHead);
        lComplaint = (View) findViewById(R.id.lComplaint);
        lShare = (View) findViewById(R.id.lShare);
        lMycoupon = (View) findViewById(R.id.lMycoupon);
        myTiezi = (View) findViewById(R.id.myTiezi);
        ivHead = (ImageView) findViewById(R.id.ivHead);
        tvName = (TextView) findViewById(R.id.tvName);
        tvDjDl=(TextView) findViewById(R.id.tvDjDl);
        myNumber=(TextView) findViewById(R.id.myNumber);
        myRed=(TextView) findViewById(R.id.myRed);
        tvRedYhq=(TextView) findViewById(R.id.tvRedYhq);
        lMyMfhd=(View) findViewById(R.id.lMyMfhd);
        layoutJyzs=(View) findViewById(R.id.layoutJyzs);
        myOrder=(View) findViewById(R.id.myOrder);
    }
    @Override
    public void addAction() {
        // The ShareUtil is created here because call uses it when a share response arrives, and a
        // share can only be requested after these listeners are set.
        shareUtil = new ShareUtil(getActivity());
        lMyMfhd.setOnClickListener(this);
        layoutJyzs.setOnClickListener(this);
        myOrder.setOnClickListener(this);
        lHead.setOnClickListener(this);
        lComplaint.setOnClickListener(this);
        lMycoupon.setOnClickListener(this);
        lShare.setOnClickListener(this);
        lMyCollection.setOnClickListener(this);
        myTiezi.setOnClickListener(this);
    }

    /**
     * Last successful user-info response; UpdateUI reads it, so it only holds data after onDone
     * has stored a success.
     */
    private InfoResp infoResp;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First user-info query; its result comes back through onDone and then call.
        searchReq();
    }

    @Override
    public void onRefresh() {

    }


    /**
     * 更新ui
     */
    private void UpdateUI(){
        // The header is filled only for a logged-in session; without one only the name is cleared,
        // leaving counts and avatar as onResume set them.
        if (Global.getInstance().isLogin()){
            tvName.setText(infoResp.getUsr_nm());
            // Loads the avatar URL as a bitmap centre-cropped to the view, falling back to ico_wsm
            // on error; the custom target swaps the plain bitmap for a circular drawable.
            Glide.with(getActivity()).load(infoResp.getPho_url())
                    .asBitmap().centerCrop()
                    .error(R.mipmap.ico_wsm).into(new BitmapImageViewTarget(ivHead) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(getActivity().getResources(),
                                    resource);
                    circularBitmapDrawable.setCircular(true);
                    ivHead.setImageDrawable(circularBitmapDrawable);
                }
            });
            myNumber.setText(Utilst.getStringNull(infoResp.getOrd_num()));
            // The order count is hidden when the server sends "0" and shown for any other value.
            myNumber.setVisibility("0".equals(infoResp.getOrd_num())?View.INVISIBLE:View.VISIBLE);
            // The red marker is hidden only when card_flg is "1".
            myRed.setVisibility("1".equals(infoResp.getCard_flg())?View.INVISIBLE:View.VISIBLE);
            // For mk_num "3" the label reads 共3张 and is visible; for "0" it is hidden.
            tvRedYhq.setText("共" + Utilst.getStringNull(infoResp.getMk_num()) + "张");
            tvRedYhq.setVisibility(!"0".equals(infoResp.getMk_num())?View.VISIBLE:View.INVISIBLE);
            // Copies the returned profile fields into the Global singleton and then calls
            // syncCache, so other code reading Global sees the values from this response.
            Global.getInstance().setUSR_PHO_URL(infoResp.getPho_url());
            Global.getInstance().setPhone(infoResp.getMbl_no());
            Global.getInstance().setUSR_NM(infoResp.getUsr_nm());
            Global.getInstance().setUSR_ID(infoResp.getUsr_id());
            Global.getInstance().syncCache(getActivity());
        } else {
            tvName.setText("");
        }
    }

    private ShareUtil shareUtil;
    /**
     * 分享请求
     */
    private void ShareReq() {
        // The loading indicator shown here is followed by clossAllLayout in call, which runs for
        // every message id.
        showLoadSmall();
        ShareData mData = new ShareData();
        // The share type is fixed for every share request sent from this screen.
        mData.setShare_typ("16");
        BaseReq baseReq = new BaseReq("version/share", mData);
        ProcessManager.getInstance().addProcess(getActivity(), baseReq, this);
    }
    /**
     * 请求
     */
    private void searchReq() {
        BaseReq baseReq = new BaseReq("usr/qryUsrInfo");
        ProcessManager.getInstance().addProcess(getActivity(), baseReq, this);
    }

    private ShareResp shareResp;

    @Override
    public boolean onDone(BaseResp responseBean) {
        // Responses are told apart only by their request key; a key matching neither branch goes
        // straight to the base handler.
        if ("version/share".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                // Kept in a field because call reads shareResp rather than the handler argument.
                shareResp = (ShareResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_SHARE_SUCCESS, shareResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_SHARE_FILL, responseBean.getErr_msg());
            }
        }else if ("usr/qryUsrInfo".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                infoResp=(InfoResp) responseBean;
               runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS,infoResp);
            } else {
                // A failed info query posts WHAT_CALL_FILL, which call handles only through the
                // trailing clossAllLayout.
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_SHARE_SUCCESS) {
            // Fills ShareUtil with link, title, text and image from the stored response before
            // operShare opens the share.
            shareUtil.shareUtil(shareResp.getDownLink(),
                    shareResp.getTitle(),
                    shareResp.getContent(),
                    shareResp.getPic());
            shareUtil.operShare();
        } else if (id == Constants.WHAT_CALL_SHARE_FILL) {
            showToastText(String.valueOf(args[0]));
        }else if (id==Constants.WHAT_CALL_SUCCESS){
            UpdateUI();
        }

        // Runs after every id, including ones no branch matches, such as WHAT_CALL_FILL.
        clossAllLayout();
    }


    @Override
    public void onClick(View v) {
        // Clicks that Utils.isFastClick reports as too quick are ignored.
        if (!Utils.isFastClick()) {
            Intent intent = null;

            // About, share and the layoutJyzs screen start at once and return, so they never pass
            // the login check below.
            if (v ==lComplaint) {
                Intent intent1 = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent1);
                return;
            } else if (v == lShare) {//分享
                MobclickAgent.onEvent(getContext(),"download");
                ShareReq();
                return;
            }else if (v==lMyMfhd){//免费会诊
                intent=new Intent(getActivity(), MyFreeCenterActivity.class);
            } else if (v==layoutJyzs){
                Intent intent1 = new Intent(getActivity(), JyzsActivity.class);
                // layoutJyzs opens JyzsActivity with empty phone and id extras.
                intent1.putExtra(JyzsActivity.KEY_Phone, "");
                intent1.putExtra(JyzsActivity.KEY_TM_ID,
                        "");
                startActivity(intent1);
                return;
            }
            // The remaining entries only pick an intent, and the login gate below decides whether
            // it starts now or after login. lMyMfhd also reaches this gate, since its branch above
            // does not return.
            if (v==lHead){
                intent=new Intent(getActivity(), PersonaldataActivity.class);
            }else if (v==lMycoupon){
                intent=new Intent(getActivity(), CouponActivity.class);
            }
            if (v==lMyCollection){
                intent=new Intent(getActivity(), MyScActivity.class);
            }else if(v==myOrder){
                intent=new Intent(getActivity(), MyOrderActivity.class);
            }else if (v==myTiezi){
                intent=new Intent(getActivity(), MyPostActivity.class);
            }
            // When logged out, any click reaching here opens login, even one whose intent is still
            // null; after login a null nextIntent starts nothing.
            if (!Global.getInstance().isLogin()) {
                showLogin(intent);
            } else {
                 if (intent!=null){
                     startActivity(intent);
                 }
            }

        }
    }

    /**
     * 显示登陆
     * @param nextInten
     */
    public void showLogin(Intent nextInten) {
        // Overwrites any earlier pending destination, so only the most recently tapped entry opens
        // after login.
        nextIntent=nextInten;
        showDialogLogin();
    }
    /**
     * 跳转登陆页面
     */
    private void showDialogLogin() {
        if (!Global.getInstance().isLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // Request code 1 is passed, but onActivityResult checks only the result code.
            startActivityForResult(intent, 1);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("---------登录实名------------"+resultCode);
        // Either a login or a real-name success code starts the pending screen. Any other result
        // starts nothing, and nextIntent keeps its value until the next showLogin.
        if (resultCode==Constants.LOGIN_RESULT_OK||resultCode==Constants.REAL_RESULT_OK) {
            if(nextIntent!=null){
                startActivity(nextIntent);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        // When logged in, the name is shown instead of tvDjDl and the info query is sent again, so
        // the header is refilled on every resume.
        if (Global.getInstance().isLogin()){
           tvName.setVisibility(View.VISIBLE);
            tvDjDl.setVisibility(View.GONE);
            searchReq();
        }else {
            tvDjDl.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            myNumber.setVisibility(View.INVISIBLE);
            myRed.setVisibility(View.INVISIBLE);
            tvRedYhq.setVisibility(View.INVISIBLE);
            ivHead.setImageResource(R.mipmap.ico_wsm);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page started in onResume under the same name.
        MobclickAgent.onPageEnd(mPageName);
    }
}
