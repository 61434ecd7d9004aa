/*
 * Shows the signed-in user's profile (avatar, name, phone, masked ID number) from the Global
 * singleton and routes taps to the editing screens, avatar capture, patient management or logout.
 * An avatar change runs from the permission check through compression setup and the camera dialog
 * into takeSuccess, then showImg Base64-encodes the picture and chHeadReq posts it as
 * "usr/chgUsrPho". Logout posts "usr/usrLogOut" through the same ProcessManager. Both replies
 * reach onDone, which stores the avatar reply in mResp and forwards a what code through
 * runCallFunctionInHandler to call, where views and Global are updated. findViews must have run
 * before addAction, because addAction uses the views it assigns.
 */
package com.meldator.activity.user;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.graphics.BitmapFactory;
import com.cloudfin.common.permission.Permission;
import com.cloudfin.common.permission.PermissionResult;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.CacheActivity;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.ModifyIDActivity;
import com.meldator.activity.ModifyNameActivity;
import com.meldator.activity.ModifyPhoneNumberActivity;
import com.meldator.activity.TakePhotoBaseActivity;
import com.meldator.bean.DyzBean;
import com.meldator.bean.req.ExitLoginData;
import com.meldator.bean.req.PostData;
import com.meldator.bean.resp.PostResp;
import com.meldator.dialog.showCameraDialog;
import com.meldator.fragment.BaseFragment;
import com.meldator.receiver.EventHelper;
import com.meldator.utils.Constants;
import com.meldator.utils.Utilst;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * 个人资料
 */
public class PersonaldataActivity extends TakePhotoBaseActivity {
    private View lId;//身份证
    private View lHead;//头像
    private View lPhone;//手机号码
    private View lName;//姓名
    private Button btnExitlogin;

    private ImageView civHead;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvNoname, tvNoname1;
    private TextView tvIDCard;
    private View layoutJzgl;//就诊人管理

    /**
     * Avatar-upload reply, written by onDone just before it posts WHAT_CALL_HEAD_SUCCESS and read
     * in call to get the new picture URL; only valid after a successful upload.
     */
    private PostResp mResp;

    private Bitmap bt;
    /**
     * Both permissions must be granted before the camera dialog opens: CAMERA to take the photo,
     * and external storage to write the capture file under
     * Environment.getExternalStorageDirectory().
     */
    private String[] REQUEST_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,};

    /**
     * Page name passed to both MobclickAgent.onPageStart and onPageEnd; the two calls must use the
     * same value so each start is matched by its end.
     */
    String mPageName = "data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_personal_data);
        // The contains check keeps this activity from being registered twice in the shared
        // CacheActivity list if onCreate runs again.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
    }

    @Override
    public void findViews() {
        lId = findViewById(R.id.lId);
        lHead = findViewById(R.id.lHead);
        lPhone = findViewById(R.id.lPhone);
        lName = findViewById(R.id.lName);
        layoutJzgl = findViewById(R.id.layoutJzgl);

        civHead = (ImageView) findViewById(R.id.civHead);
        tvName = (TextView) findViewById(R.id.tvName);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvIDCard = (TextView) findViewById(R.id.tvIDCard);
        tvNoname = (TextView) findViewById(R.id.tvNoname);
        tvNoname1 = (TextView) findViewById(R.id.tvNoname1);

        btnExitlogin = (Button) findViewById(R.id.btnExitlogin);
    }

    @Override
    public void addAction() {
        lId.setOnClickListener(this);
        lHead.setOnClickListener(this);
        lPhone.setOnClickListener(this);
        layoutJzgl.setOnClickListener(this);
        lName.setOnClickListener(this);
        btnExitlogin.setOnClickListener(this);
        // Loads the cached avatar URL as a bitmap and replaces the default target so the image is
        // drawn as a circle; if loading fails, the ico_wsm icon is shown instead.
        Glide.with(this).load(Global.getInstance().getUSR_PHO_URL())
                .asBitmap()
                .centerCrop()
                .error(R.mipmap.ico_wsm)
                .into(new BitmapImageViewTarget(civHead) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        civHead.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Sends the Base64 image text to the server and shows the small loading indicator; the reply
     * comes back asynchronously through onDone with the key "usr/chgUsrPho".
     */
    private void chHeadReq(String head) {
        showLoadSmall();
        PostData mData = new PostData();
        mData.setUsr_pho_url(head);
        BaseReq baseReq = new BaseReq("usr/chgUsrPho", mData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }

    /**
     * Logout request built from the phone number and token held in Global; the reply returns
     * through onDone with the key "usr/usrLogOut".
     */
    private void UserExit() {
        showLoadSmall();
        ExitLoginData dt = new ExitLoginData();
        dt.setMbl_no(Global.getInstance().getPhone());
        dt.setToken_id(Global.getInstance().getTokenId());
        BaseReq baseReq = new BaseReq("usr/usrLogOut", dt);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("usr/chgUsrPho".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (PostResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_HEAD_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_HEAD_FILL, responseBean.getErr_msg());
            }
        } else if ("usr/usrLogOut".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                runCallFunctionInHandler(Constants.WHAT_CALL_EXIT_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_EXIT_FILL, responseBean.getErr_msg());
            }
        }
        // Replies with any other key fall through to the base class unchanged, and every reply
        // still ends with the base handling.
        return super.onDone(responseBean);
    }

    @Override
    public void call(int what, Object... datas) {
        if (what == Constants.WHAT_CALL_HEAD_SUCCESS) {
            showToastText("头像上传成功");
            // The new avatar is loaded from the card_pic_url field of the reply, drawn as a circle
            // like in addAction, then saved to Global and synced to the cache so later screens and
            // the next addAction show it.
            Glide.with(this).load(mResp.getCard_pic_url())
                    .asBitmap()
                    .centerCrop()
                    .error(R.mipmap.ico_wsm)
                    .into(new BitmapImageViewTarget(civHead) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            civHead.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            Global.getInstance().setUSR_PHO_URL(mResp.getCard_pic_url());
            Global.getInstance().syncCache(this);
        } else if (what == Constants.WHAT_CALL_HEAD_FILL) {
            // datas[0] is the server error message passed by onDone for a failed upload.
            showToastText(String.valueOf(datas[0]));
        } else if (what == Constants.WHAT_CALL_EXIT_SUCCESS) {
            exit();
        } else if (what == Constants.WHAT_CALL_EXIT_FILL) {
            // Local logout runs whether the server logout succeeded or failed, so the user always
            // leaves this screen signed out.
            exit();
        }
        clossAllLayout();
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Hands every image from the take result to showImg, which decides whether an upload is
        // sent.
        showImg(result.getImages());


    }

    /**
     * 展示图片
     */
    private void showImg(ArrayList<TImage> images) {
        // An upload is sent only when the number of images is odd, and then only the last image is
        // used, from its compressed path. With three images, index 2 is decoded, Base64-encoded
        // and posted.
        if (images.size() % 2 == 1) {
            String imgUrl = new String(images.get(images.size() - 1).getCompressPath());
            bt = BitmapFactory.decodeFile(imgUrl);
            chHeadReq(Utilst.getBitmapStrBase64(bt));
            // Flags that user info changed so other screens holding that shared flag can refresh.
            Constants.isSetUserInfo = true;
        }
    }

    /**
     * 设置压缩
     */
    private void configCompress() {
        // Limits are 102400 bytes and the larger of width and height in pixels; with 800 and 800
        // the max pixel is 800. enableReserveRaw keeps the uncompressed file alongside the
        // compressed one.
        int maxSize = 102400;
        int width = 800;
        int height = 800;
        boolean showProgressBar = true;
        boolean enableRawFile = true;
        CompressConfig config;
        config = new CompressConfig.Builder()
                .setMaxSize(maxSize)
                .setMaxPixel(width >= height ? width : height)
                .enableReserveRaw(enableRawFile)
                .create();
        // Compression has to be set on the TakePhoto instance before the camera dialog opens,
        // since the permission callback calls this just before creating the dialog.
        getTakePhoto().onEnableCompress(config, showProgressBar);
    }

    @Override
    public void onClick(View v) {
        // Utils.isFastClick filters rapid repeat taps so a double tap doesn't open a screen or
        // dialog twice.
        if (!Utils.isFastClick()) {
            if (v == lHead) {
                ChechPermission();
            } else if (v == lPhone) {
                startActivity(new Intent(getApplicationContext(), ModifyPhoneNumberActivity.class));
            } else if (v == lName) {
                startActivity(new Intent(getApplicationContext(), ModifyNameActivity.class));
            } else if (v == lId) {
                //直接修改身份证
                if (!"".equals(Global.getInstance().getUSR_ID())) {
                    // The ID number can only be entered once: when Global already holds a
                    // non-empty ID, the edit screen is not opened.
                    showToastText("身份证不可修改");
                } else {
                    startActivity(new Intent(getApplicationContext(), ModifyIDActivity.class));
                }
            } else if (v == btnExitlogin) {
                showExitLogin();
            } else if (v == layoutJzgl) {
                startActivity(new Intent(getApplicationContext(), JzrXxActivity.class));
            }
        }
    }

    private void ChechPermission() {
        Permission.checkPermisson(this, REQUEST_PERMISSIONS, new PermissionResult() {
            @Override
            public void success() {
                // Capture target is a fixed file under external storage, so each new photo
                // overwrites the previous one; the parent folders are created first so the camera
                // can write there.
                File file = new File(Environment.getExternalStorageDirectory(), "/" + Constants.imgPath + "/DoctorImg.png");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                configCompress();
                // The dialog gets the shared TakePhoto instance, so its result comes back through
                // takeSuccess on this activity.
                showCameraDialog dialog = new showCameraDialog(PersonaldataActivity.this, getTakePhoto(), imageUri, true, 1);
                dialog.show();
            }

            @Override
            public void fail() {
                showToastText("获取相机图片权限，请去设置界面允许获取相机权限");
            }
        });
    }

    private void exit() {
        // Hides the name and logout button, clears the stored user, then posts a "postLogin" event
        // so listeners can react to the logout before this screen closes.
        tvName.setVisibility(View.GONE);
        btnExitlogin.setVisibility(View.GONE);
        Global.getInstance().clearUser(this);
        EventHelper.getInstance().postEvent(new DyzBean("postLogin", ""));
        finish();
    }

    private void showExitLogin() {
        tempDialog = new AlertDialogWrapper.Builder(this)
                .setMessage("您确定要退出医馆家吗?")
                .autoDismiss(false).setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        UserExit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        // Values are re-read from Global on every resume, so edits made in the Modify screens
        // appear when the user returns. The placeholder labels show only when the name or phone is
        // empty, and the ID is shown through Utils.ChangeUserNum.
        if (TextUtils.isEmpty(Global.getInstance().getUSR_NM())) {
            tvNoname1.setVisibility(View.VISIBLE);
        } else {
            tvNoname1.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(Global.getInstance().getPhone())) {
            tvNoname.setVisibility(View.VISIBLE);
        } else {
            tvNoname.setVisibility(View.GONE);
        }
        tvPhone.setText(Global.getInstance().getPhone());
        tvName.setText(Global.getInstance().getUSR_NM());
        tvIDCard.setText(Utils.ChangeUserNum(Global.getInstance().getUSR_ID()));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }
}
