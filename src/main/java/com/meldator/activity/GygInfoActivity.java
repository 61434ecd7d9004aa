/*
 * Shows the detail page of one item identified by the TM_ID intent extra. On creation it requests
 * PTS1000004.dow; onDone stores a successful response in mResp and hands each outcome to call
 * through runCallFunctionInHandler, where the name, address, tags, banner, image list and
 * destination coordinates are filled in. Until that response is stored mResp is null, so onClick
 * ignores every tap. Once the user is logged in, the phone icon or button item "4" sends
 * PTS1000046.dow, whose response supplies the number shown in a confirmation dialog that opens the
 * dialer. Other button items open further activities chosen by their APL_INDEX.
 */
package com.meldator.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.bumptech.glide.Glide;
import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.CacheActivity;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.adapter.GygInfoBtnAdapter;
import com.meldator.banner.BannerGygInfo;
import com.meldator.bean.req.GygInfoData;
import com.meldator.bean.req.PublicData;
import com.meldator.bean.resp.BddhResp;
import com.meldator.bean.resp.GygInfoResp;
import com.meldator.bean.vo.Biaoqian;
import com.meldator.bean.vo.BtnRec;
import com.meldator.bean.vo.GygInfo;
import com.meldator.daohan.Location;
import com.meldator.daohan.NativeDialog;
import com.meldator.dialog.CommomDialog;
import com.meldator.fragment.BaseFragment;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.Constants;
import com.meldator.utils.DividerItemDecoration;
import com.meldator.utils.ImageViewLoadPice;
import com.meldator.widget.FlowLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GygInfoActivity extends BaseActivity {
    private BannerGygInfo mBannerAd;
    private RecyclerView rvBtn;
    private TextView tvGygName, tvAddress,tvDistance;
    private TextView tvCkJs;
    private View layoDh;
    private View ivCallPhone;
    // 必须的参数
    public static String key_TM_ID = "TM_ID";
    private GygInfoResp mResp;
    public LinearLayout llGroup;
    public FlowLayout layoutBq;
    private GygInfoBtnAdapter mAdapter;

    /**
     * Built once, when the activity object is created, from Global's latitude and longitude; a
     * later position change does not update it, and it is the start point given to NativeDialog.
     */
    private Location loc_now = new Location(Global.getInstance().getLatitude(),
            Global.getInstance().getLongitud(), "当前位置");
    /**
     * Null until call builds it from the detail response's coordinates.
     */
    private Location loc_end = null;
    private BddhResp bddhResp;
    public static String key_distance="distance";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_gyg_info);
        // The details are requested as soon as the layout is set; everything shown on the page
        // waits for this response.
        GygInfoReq();
        // The contains check keeps this instance from being added to the shared CacheActivity list
        // twice.
        if (!CacheActivity.activityList.contains(this))
            CacheActivity.addActivity(this);
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void findViews() {
        rvBtn = (RecyclerView) findViewById(R.id.rvBtn);
        tvDistance= (TextView) findViewById(R.id.tvDistance);
        tvGygName = (TextView) findViewById(R.id.tvGygName);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvCkJs = (TextView) findViewById(R.id.tvCkJs);
        roundRectImageView = (ImageView) findViewById(R.id.roundRectImageView);
        layoDh = findViewById(R.id.layoDh);
        mBannerAd = (BannerGygInfo) findViewById(R.id.ms_banner);
        llGroup = (LinearLayout) findViewById(R.id.ll_group);
        layoutBq = (FlowLayout) findViewById(R.id.layoutBq);
        ivCallPhone = findViewById(R.id.ivCallPhone);
        // A missing distance extra hides the label; an extra of "3.2" is shown as 距离3.2km.
        if (getIntent().getStringExtra(key_distance)==null){
            tvDistance.setVisibility(View.GONE);
        }else{
            tvDistance.setText("距离"+getIntent().getStringExtra(key_distance)+"km");
        }
    }

    @Override
    public void addAction() {
        tvCkJs.setOnClickListener(this);
        layoDh.setOnClickListener(this);
        ivCallPhone.setOnClickListener(this);
        rvBtn.addItemDecoration(new DividerItemDecoration(this, 1));
        rvBtn.addItemDecoration(new DividerItemDecoration(this, 0));
        // The adapter starts empty and is filled only when a successful detail response has a
        // non-empty rec_tmapl list.
        mAdapter = new GygInfoBtnAdapter(this);
        rvBtn.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setItemClickListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                BtnRec btnRec = mAdapter.getItem(position);
                Intent intent = null;
                // APL_INDEX picks the target: "1" and "2" pass ids taken from the loaded response,
                // "3" forwards this activity's own TM_ID extra, "4" starts the phone request, and
                // any other value does nothing.
                if (btnRec.getAPL_INDEX().equals("1")) {
                    intent = new Intent(getApplicationContext(), TsServiceActivity.class);
                    intent.putExtra(TsServiceActivity.key_TM_ID, mResp.getTm_id());
                    intent.putExtra(TsServiceActivity.key_TM_name, mResp.getTm_nm());
                } else if (btnRec.getAPL_INDEX().equals("2")) {
                    intent = new Intent(getApplicationContext(), DoctorListAvtivity.class);
                    intent.putExtra(DoctorListAvtivity.key_TM_ID, mResp.getTm_id());
                } else if (btnRec.getAPL_INDEX().equals("3")) {
                    intent = new Intent(getApplicationContext(), YyghActivity.class);
                    intent.putExtra(YyghActivity.KEY_TMID, getIntent().getStringExtra(key_TM_ID));
                } else if (btnRec.getAPL_INDEX().equals("4")) {
                    // Same login gate as the phone icon: a user who is not logged in goes to
                    // LoginActivity with request code 1 and no request is sent.
                    if (Global.getInstance().isLogin()) {
                        ddhReq();
                    } else {
                        Intent intent1 = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivityForResult(intent1, 1);
                    }

                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows the full-page loader and sends the id under PTS1000004.dow; the reply comes back
     * through onDone carrying that key.
     */
    private void GygInfoReq() {
        showLoadFull();
        GygInfoData mData = new GygInfoData();
        mData.setTM_ID(getIntent().getStringExtra(key_TM_ID));
        BaseReq baseReq = new BaseReq("PTS1000004.dow", mData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }

    /**
     * Sends the logged-in user's phone and the TM_ID extra, with fixed scene and status values of
     * "2"; a success reply supplies the number that showCallPhoe displays.
     */
    private void ddhReq() {
        showLoadSmall();
        PublicData getCodeData = new PublicData();
        getCodeData.setCall_mbl_no(Global.getInstance().getPhone());
        getCodeData.setTm_id(getIntent().getStringExtra(key_TM_ID));
        getCodeData.setScene_typ("2");
        getCodeData.setCall_sts("2");
        BaseReq baseReq = new BaseReq("PTS1000046.dow", getCodeData);

        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("PTS1000004.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                // Stored before call is triggered so that call and onClick can read it; from this
                // point onClick acts on taps.
                mResp = (GygInfoResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FILL, responseBean.getMSG_DAT());
            }
        } else if ("PTS1000046.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                bddhResp = (BddhResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_NewFamily_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_NewFamily_FILL, responseBean.getMSG_DAT());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_SUCCESS) {
            // The photo is loaded only for a non-empty URL; otherwise the view keeps the image
            // from the layout.
            if (mResp.getPho_pic() != null && !mResp.getPho_pic().equals("")) {
                Picasso.with(this).load(mResp.getPho_pic())
                        .placeholder(R.mipmap.gyg_pic_n_1)
                        .error(R.mipmap.gyg_pic_n_1)
                        .transform(ImageViewLoadPice.imgBit(roundRectImageView))
                        .into(roundRectImageView);
            }
            if (mResp.getRec_tmapl() != null && !mResp.getRec_tmapl().isEmpty()) {
                mAdapter.setData(mResp.getRec_tmapl());
                mAdapter.notifyDataSetChanged();
            }
            tvGygName.setText(mResp.getTm_nm());
            tvAddress.setText("导航 " + mResp.getDETAIL_ADDR());
            // 设置标签
            addBqView(mResp.getRec_tmintro());
            // The banner is shown and scrolled only when there are carousel items; with none it is
            // hidden rather than left blank.
            if (mResp.getRec_tmlbt() != null && !mResp.getRec_tmlbt().isEmpty()) {
                mBannerAd.setVisibility(View.VISIBLE);
                mBannerAd.setSource(mResp.getRec_tmlbt());
                mBannerAd.startScroll();
            } else {
                mBannerAd.setVisibility(View.GONE);
            }
            // A missing or empty rec_tmrmk list leaves llGroup with whatever views it already
            // held.
            if (mResp.getRec_tmrmk() != null && !mResp.getRec_tmrmk().isEmpty()) {
                addGroupImage(mResp.getRec_tmrmk().size());
            }

            // Double.parseDouble throws if hos_lat or hos_lng is null or not numeric, so the
            // response must carry both coordinates as numbers for the navigation dialog to get its
            // end point.
            loc_end = new Location(Double.parseDouble(mResp.getHos_lat()),
                    Double.parseDouble(mResp.getHos_lng()), mResp.getAdd_nm());
        } else if (id == Constants.WHAT_FILL) {
            showToastText(String.valueOf(args[0]));

        } else if (id == Constants.WHAT_CALL_NewFamily_SUCCESS) {
            showCallPhoe(bddhResp.getEnc_mbl_no());
        } else if (id == Constants.WHAT_CALL_NewFamily_FILL) {
            showToastText(String.valueOf(args[0]));
            clossAllLayout();
        }

        // Runs after every message id, including ids that match none of the branches above.
        clossAllLayout();
    }

    // 显示标签
    private void addBqView(List<Biaoqian> billJrns) {
        // Clearing first stops repeated calls from stacking duplicate tags; a null list leaves the
        // layout empty.
        layoutBq.removeAllViews();
        if (billJrns != null) {
            for (Biaoqian billJrn : billJrns) {
                addItemToBiaoqian(layoutBq, billJrn.getIntro_nm(), false);
            }
        }
    }

    /**
     * The isColor argument is not read; each tag is a freshly inflated item whose desc text is set
     * before it is added.
     */
    private void addItemToBiaoqian(FlowLayout viewGroup, String desc, boolean isColor) {
        View viewTemp = View.inflate(getApplicationContext(), R.layout.sxp_item_biaoqian, null);
        TextView textDesc = (TextView) viewTemp.findViewById(R.id.desc);
        textDesc.setText(desc);
        viewGroup.addView(viewTemp);
    }

    private void addGroupImage(int size) {
        // Creates one ImageView per entry, stretched to full width with its height following the
        // image; each entry is cast to GygInfo, and Glide loads its pic_url into that view.
        llGroup.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Glide.with(this).load(((GygInfo) mResp.getRec_tmrmk().get(i)).getPic_url()).into(imageView);

            llGroup.addView(imageView);
        }
    }

    private ImageView roundRectImageView;

    @Override
    public void onClick(View v) {
        // Utils.isFastClick filters out rapid repeat taps before any action is taken.
        if (!Utils.isFastClick()) {
            Intent intent = null;
            if (mResp != null) {
                if (v == tvCkJs) {
                    // The introduction dialog opens only when the response has introduction text.
                    if (!TextUtils.isEmpty(mResp.getTm_introduce())) {
                        showDialog();
                    }
                } else if (v == layoDh) {
                    // The dialog gets the start location captured at construction and the end
                    // location built from the response.
                    NativeDialog msgDialog = new NativeDialog(this, loc_now, loc_end);
                    msgDialog.show();
                } else if (v == ivCallPhone) {
                    if (Global.getInstance().isLogin()) {
                        ddhReq();
                    } else {
                        startActivityForResult(new Intent(getApplicationContext(), LoginActivity.class), 1);
                    }
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        }
    }

    private void showDialog() {
        new CommomDialog(this, R.style.dialog, mResp.getTm_introduce(), true, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // When confirm is false this listener does nothing.
                if (confirm) {
                    dialog.dismiss();
                }
            }
        }).setTitle(mResp.getTm_nm() + "介绍").show();
    }

    /*
     * 拨打电话
     */
    protected Dialog tempDialog;

    /**
     * autoDismiss(false) together with setCancelable(false) keeps the dialog open until one of its
     * two buttons is pressed, and each button dismisses it itself; confirming opens the dialer
     * through ACTION_DIAL with the number filled in, which does not place the call by itself.
     */
    private void showCallPhoe(final String phoneNumber) {
        tempDialog = new AlertDialogWrapper.Builder(this)
                .setTitle("提示")// 标题
                .setMessage("确定拨打电话：" + phoneNumber)
                .autoDismiss(false)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

}
