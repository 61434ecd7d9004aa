/*
 * Shows the screen that follows a successful post and lets the user share that post or open it.
 * Both share buttons send a "version/share" request built from the post id in the starting intent.
 * The reply arrives in onDone, which hands success or failure to call through
 * runCallFunctionInHandler. On success, call fills ShareUtil with the returned link, title,
 * decoded content and picture, then opens the share panel. The view-post button opens
 * PostDetailsActivity for the same id and closes this screen.
 */
package com.meldator.activity.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.BaseActivity;
import com.meldator.bean.req.ShareData;
import com.meldator.bean.resp.ShareResp;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;
import com.meldator.utils.ShareUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 发布成功
 */

public class IssueSucceedActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_fbcg);
    }

    private View ivWx;//微信
    private View ivWxpy;//微信朋友圈
    private View tvCheckLook;//查看帖子
    private ShareUtil shareUtil;
    @Override
    public void findViews() {
        ivWx = findViewById(R.id.ivWx);
        ivWxpy = findViewById(R.id.ivWxpy);
        tvCheckLook = findViewById(R.id.tvCheckLook);
        shareUtil = new ShareUtil(this);
    }
    /**
     * Intent extra key that whoever starts this screen must fill with the post id; the share
     * request and the details button both read it.
     */
    public static String key_inf_id = "inf_id";
    @Override
    public void addAction() {
        ivWx.setOnClickListener(this);
        ivWxpy.setOnClickListener(this);
        tvCheckLook.setOnClickListener(this);
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    //分享请求
    private void ShareReq(){
        // The loading view shown here is cleared by clossAllLayout in both branches of call.
        showLoadSmall();
        ShareData mData = new ShareData();
        mData.setShare_typ("4");
        mData.setShare_str(getIntent().getStringExtra(key_inf_id));
        BaseReq baseReq = new BaseReq("version/share", mData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }
    private ShareResp shareResp;
    @Override
    public boolean onDone(BaseResp responseBean) {
        //分享请求
        if ("version/share".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                // Kept in a field because call reads shareResp from here, not from its arguments.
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
        if (id == Constants.WHAT_CALL_SHARE_SUCCESS) {//分享成功
            try {
                // The server sends the content URL-encoded, so it is decoded as UTF-8 before
                // sharing. UTF-8 is always supported in Java, so the catch does not run in
                // practice.
                shareUtil.shareUtil(shareResp.getDownLink(), shareResp.getTitle(),
                        URLDecoder.decode(shareResp.getContent(), "UTF-8"), shareResp.getPic());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            shareUtil.operShare();
            clossAllLayout();
        } else if (id == Constants.WHAT_CALL_SHARE_FILL) {//分享失败
            showToastText(String.valueOf(args[0]));
            clossAllLayout();
        }
    }

    @Override
    public void onClick(View view) {
        if (!Utils.isFastClick()) {
            // Both share buttons send the same request, and the clicked view is not passed on.
            if (view == ivWx || view == ivWxpy) {

                ShareReq();

            }else if (view == tvCheckLook){

                Intent intent = new Intent(getApplicationContext(), PostDetailsActivity.class);
                intent.putExtra(PostDetailsActivity.KEY_info_id,getIntent().getStringExtra(key_inf_id));
                startActivity(intent);
                // Finishing means Back from the details screen skips this success screen.
                finish();
            }
        }
    }
}
