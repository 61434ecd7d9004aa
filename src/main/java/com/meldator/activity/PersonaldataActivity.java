/*
 * Shows the signed-in user's profile, read from the Global singleton, and lets the user replace
 * the avatar, open the phone, name and ID editors, or log out. The avatar path runs from a tap on
 * lHead to ChechPermission, then configCompress and the camera dialog, then takeSuccess and
 * showImg, which turns the compressed image into Base64 and sends it with chHeadReq. onDone routes
 * each server reply by its request key into call through runCallFunctionInHandler, and call
 * updates the screen. mResp is the state they share: onDone writes it and call reads it.
 */
package com.meldator.activity;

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
import com.meldator.bean.req.ExitLoginData;
import com.meldator.bean.req.HeadData;
import com.meldator.bean.resp.HeadResp;
import com.meldator.dialog.showCameraDialog;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;
import com.meldator.utils.Utilst;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 个人信息
 */
public class PersonaldataActivity extends TakePhotoBaseActivity {
    /**
     * Reply to the last successful avatar upload; call reads its PIC_URL_LOC to show and store the
     * new picture.
     */
    private HeadResp mResp;
    private View lId,lHead,lPhone,lName,lAddress,lMedicalhistory,lMember;
    private ImageView civHead;
    private TextView tvName,tvPhone,tvIDCard,tvNoname,tvNoname1;
    private Button btnExitlogin;


    /**
     * Both permissions are passed together to Permission.checkPermisson before the camera dialog
     * may open.
     */
    private String[] REQUEST_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Last decoded avatar bitmap, the source of the Base64 string that is uploaded.
     */
    private Bitmap bt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_personal_data);
        // The contains check keeps this instance from being registered twice in CacheActivity's
        // list.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
    }

    @Override
    public void findViews() {
        lId = (View) findViewById(R.id.lId);
        lHead = (View) findViewById(R.id.lHead);
        lPhone = (View) findViewById(R.id.lPhone);
        lName = (View) findViewById(R.id.lName);
        lAddress = (View) findViewById(R.id.lAddress);
        lMedicalhistory = (View) findViewById(R.id.lMedicalhistory);
        lMember = (View) findViewById(R.id.lMember);
        civHead = (ImageView) findViewById(R.id.civHead);
        tvName = (TextView) findViewById(R.id.tvName);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvIDCard = (TextView) findViewById(R.id.tvIDCard);
        tvNoname = (TextView) findViewById(R.id.tvNoname);
        tvNoname1 = (TextView) findViewById(R.id.tvNoname1);
        btnExitlogin = (Button) findViewById(R.id.btnExitlogin);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so values changed in ModifyNameActivity or
        // ModifyPhoneNumberActivity appear on return; each placeholder label shows only while its
        // value is empty.
        if(TextUtils.isEmpty(Global.getInstance().getUSR_NM())){
            tvNoname1.setVisibility(View.VISIBLE);
        }else{
            tvNoname1.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(Global.getInstance().getPhone())){
            tvNoname.setVisibility(View.VISIBLE);
        }else{
            tvNoname.setVisibility(View.GONE);
        }
        tvPhone.setText(Global.getInstance().getPhone());
        tvName.setText(Global.getInstance().getUSR_NM());
        String usrid = Global.getInstance().getUSR_ID();
        // The ID is shown through Utils.ChangeUserNum, not as stored.
        tvIDCard.setText(Utils.ChangeUserNum(usrid));
    }

    @Override
    public void addAction() {
        lId.setOnClickListener(this);
        lHead.setOnClickListener(this);
        lPhone.setOnClickListener(this);
        lAddress.setOnClickListener(this);
        lMedicalhistory.setOnClickListener(this);
        lMember.setOnClickListener(this);
        lName.setOnClickListener(this);
        btnExitlogin.setOnClickListener(this);

        // Loads the stored avatar URL, falling back to ico_wsm on error; the setResource override
        // wraps the bitmap in a circular drawable so the avatar is drawn round.
        Glide.with(this).load(Global.getInstance().getUSR_PHO_URL()).asBitmap()
                .centerCrop()
                .error(R.mipmap.ico_wsm).into(new BitmapImageViewTarget(civHead) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(PersonaldataActivity.this.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                civHead.setImageDrawable(circularBitmapDrawable);
            }
        });
    }


    /**
     * Head is a Base64 string, URL-encoded because Base64 can contain '+', '/' and '='; the reply
     * comes back in onDone under the same key.
     */
    private void chHeadReq(String Head) {
        showLoadSmall();
        HeadData mData = new HeadData();
        mData.setUSR_PHO_URL(URLEncoder.encode(Head));
        BaseReq baseReq = new BaseReq("PTS1000011.dow", mData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }

    // 退出
    private void UserExit() {
        // Sends the phone number and token to log out on the server; the reply is handled in
        // onDone.
        showLoadSmall();
        ExitLoginData eData = new ExitLoginData();
        eData.setMBL_NO(Global.getInstance().getPhone());
        eData.setTOKENID(Global.getInstance().getTokenId());
        BaseReq baseReq = new BaseReq("PTS1000006.dow", eData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {

        // Only these two keys are handled here; every reply still reaches super.onDone, and UI
        // work is handed to call through runCallFunctionInHandler.
        if ("PTS1000011.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (HeadResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_HEAD_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_HEAD_FILL, responseBean.getMSG_DAT());
            }
        } else if ("PTS1000006.dow".equals(responseBean.getKey())) {

            if (responseBean.isSuccess()) {

                runCallFunctionInHandler(Constants.WHAT_CALL_EXIT_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_EXIT_FILL, responseBean.getMSG_DAT());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int what, Object... obj) {
        if (what == Constants.WHAT_CALL_HEAD_SUCCESS) {
            showToastText("头像上传成功");

            Glide.with(this).load(mResp.getPIC_URL_LOC()).asBitmap()
                    .centerCrop()
                    .error(R.mipmap.ico_wsm).into(new BitmapImageViewTarget(civHead) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(PersonaldataActivity.this.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    civHead.setImageDrawable(circularBitmapDrawable);
                }
            });
            // Saves the new URL and syncs the cache, so the next addAction loads the new avatar.
            Global.getInstance().setUSR_PHO_URL(mResp.getPIC_URL_LOC() );//保存头像
            Global.getInstance().syncCache(getApplicationContext());
        } else if (what == Constants.WHAT_CALL_HEAD_FILL) {
            showToastText(String.valueOf(obj[0]));
        } else if (what == Constants.WHAT_CALL_EXIT_SUCCESS) {
            // Success and failure both call exit, so local user data is cleared whatever the
            // server answers.
            exit();
        } else if (what == Constants.WHAT_CALL_EXIT_FILL) {
            exit();
        }
        // Runs for every what value and hides the loading view shown by showLoadSmall.
        clossAllLayout();
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }


    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);

        showImg(result.getImages());

    }

    private void showImg(ArrayList<TImage> images) {
        // Only an odd image count uploads anything, and then only the last image. For example,
        // size 1 gives 1 % 2 == 1 and uploads index 0, while size 2 uploads nothing.
        if (images.size() % 2 == 1) {
            String url = new String(images.get(images.size() - 1).getCompressPath());
            System.out.println("----url---===----"+url);
            // Decodes the compressed copy, not the raw capture.
            bt = BitmapFactory.decodeFile(url);
            chHeadReq(Utilst.getBitmapStrBase64(bt));  // 上传 Base64 头像

        }

    }

    private void configCompress() {

        // 102400 is 100 × 1024; setMaxPixel gets the larger of width and height, here 800, and
        // enableReserveRaw keeps the uncompressed file as well.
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


        // ChechPermission calls this before showing the camera dialog, so the TakePhoto instance
        // already has compression on when the capture returns.
        getTakePhoto().onEnableCompress(config, showProgressBar);
    }

    @Override
    public void onClick(View v) {
        // Utils.isFastClick filters rapid repeat taps, so one tap cannot open two screens or two
        // dialogs.
        if (!Utils.isFastClick()) {
            if (v == lHead) {
                ChechPermission();
            } else if (v == lPhone) {
                startActivity(new Intent(getApplicationContext(), ModifyPhoneNumberActivity.class));
            } else if (v == lName) {
                startActivity(new Intent(getApplicationContext(), ModifyNameActivity.class));
            } else if (v == lId) {
                // The ID editor opens only when the stored ID equals the empty string; any other
                // value, including null, shows the toast instead.
                if (!"".equals(Global.getInstance().getUSR_ID())) {
                    showToastText("身份证不可修改");
                } else {
                    startActivity(new Intent(getApplicationContext(), ModifyIDActivity.class));
                }
            } else if (v == btnExitlogin) {
                showExitLogin();
            }

        }
    }

    private void ChechPermission() {
        Permission.checkPermisson(PersonaldataActivity.this, REQUEST_PERMISSIONS, new PermissionResult() {
            @Override
            public void success() {
                // Fixed path under external storage; the parent directories are made first so a
                // file can be written at this Uri.
                File file = new File(Environment.getExternalStorageDirectory(), "/DoctorImage/DoctorImg.png");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                configCompress();

                new showCameraDialog(PersonaldataActivity.this, getTakePhoto(), imageUri, true).show();
            }

            @Override
            public void fail() {
                showToastText("获取相机，请去设置界面允许获取相机权限");
            }
        });
    }

    /**
     * Hides the name and logout button, clears the user through Global.clearUser and closes the
     * screen.
     */
    private void exit() {
        tvName.setVisibility(View.GONE);
        btnExitlogin.setVisibility(View.GONE);
        Global.getInstance().clearUser(this);
        PersonaldataActivity.this.finish();
    }

    private void showExitLogin() {

        // autoDismiss(false) and setCancelable(false) mean each button must dismiss the dialog
        // itself, and only the positive button starts UserExit; the dialog is kept in tempDialog.
        tempDialog = new AlertDialogWrapper.Builder(this).setMessage("您确定要退出医馆家吗?")
                .autoDismiss(false)
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        UserExit();

                    }

                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }


}
