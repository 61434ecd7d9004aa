/*
 * Lets the user rate a consultation. On creation it requests the tag list (PTS4000026.dow) and
 * shows the returned tags in a multi-select FlowTagLayout. As the user changes them, three star
 * ratings and the selected tag IDs are kept in fields. On submit, onClick checks that tags and all
 * three ratings are set, then submitBaioResp sends them with the PSY_ORD_ID and DOC_NO extras as
 * PTS4000027.dow. onDone stores each successful response in a field and passes a code to
 * runCallFunctionInHandler; call then fills the tag adapter, or, depending on IS_MARK, opens
 * XinLiZiXunSuccessActivity or shows a confirmation dialog.
 */
package com.meldator.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.CacheActivity;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.adapter.TagAdapter;
import com.meldator.bean.req.XlzxpjData;
import com.meldator.bean.resp.PinjiaResp;
import com.meldator.bean.resp.XinLiZiXunPinjiaResp;
import com.meldator.bean.vo.XinLiZiXunPinjiaBean;
import com.meldator.bean.vo.XinLiZiXunPinjiaInfo;
import com.meldator.dialog.DwDialog;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;
import com.meldator.widget.group.FlowTagLayout;
import com.meldator.widget.group.OnTagSelectListener;

import java.util.ArrayList;
import java.util.List;

public class XinLiZiXunPinjiaActivity extends BaseActivity {

    /**
     * These are the intent extra keys a caller sets; submitBaioResp reads both with
     * getStringExtra, so a missing extra gives null to the request bean.
     */
    public static String KEY_PSY_ORD_ID = "PSY_ORD_ID";
    public static String KEY_DOC_NO = "DOC_NO";

    private RatingBar rbScore, rbScore2, rbScore3;


    private EditText etTs;
    private View btnSubmit;

    private FlowTagLayout mMobileFlowTagLayout;
    private TagAdapter mMobileTagAdapter;
    private XinLiZiXunPinjiaResp mResp;
    private PinjiaResp pingPinjiaResp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_xlzx_pj);
        // The tag request starts before the activity is registered in CacheActivity; the contains
        // check keeps this instance from being listed twice.
        SelectBaioResp();
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
    }

    @Override
    public void findViews() {

        rbScore = (RatingBar) findViewById(R.id.rbScore);
        rbScore2 = (RatingBar) findViewById(R.id.rbScore2);
        rbScore3 = (RatingBar) findViewById(R.id.rbScore3);
        etTs = (EditText) findViewById(R.id.etTs);
        btnSubmit = findViewById(R.id.btnSubmit);
        mMobileFlowTagLayout = (FlowTagLayout) findViewById(R.id.mobile_flow_layout);
    }

    @Override
    public void addAction() {
        btnSubmit.setOnClickListener(this);
        mMobileTagAdapter = new TagAdapter(this);
        // 多选模式
        mMobileFlowTagLayout.setTagCheckedMode(2);
        mMobileFlowTagLayout.setAdapter(mMobileTagAdapter);
        mMobileFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Each selection change rebuilds strBiao from scratch as LAB_IDs each followed by
                // "|", so positions 0 and 2 with IDs 5 and 9 give "5|9|", trailing bar included.
                // An empty or null selection resets it to "", which onClick rejects.
                if (null != selectedList && selectedList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i : selectedList) {
                        // The selected index is the adapter position, which matches the list index
                        // call used when it built each bean.
                        XinLiZiXunPinjiaBean infro = (XinLiZiXunPinjiaBean) mMobileTagAdapter.getItem(i);
                        sb.append(infro.getLAB_ID() + "|");
                    }
                    strBiao = sb.toString();
                    System.out.println("------dssd--------" + strBiao);
                } else {
                    strBiao = "";
                }
            }
        });

        rbScore.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float is truncated, so 3.5 stars become 3 and any rating below 1 becomes 0,
                // which onClick treats as not rated.
                strRat = (int) rating;
                System.out.println("-------strRat-----" + strRat);
            }
        });
        rbScore2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                strRat2 = (int) rating;
                System.out.println("-------strRat2-----" + strRat2);
            }
        });
        rbScore3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                strRat3 = (int) rating;
                System.out.println("--------strRat3----" + strRat3);
            }
        });


    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    /**
     * 查询评价标签
     */
    private void SelectBaioResp() {
        showLoadSmall();
        BaseReq baseReq = new BaseReq("PTS4000026.dow");
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    /**
     * Zero ratings and an empty tag string mean nothing has been chosen yet. Only the listeners in
     * addAction write them; onClick and submitBaioResp read them.
     */
    private int strRat = 0, strRat2 = 0, strRat3 = 0;
    private String strBiao = "";

    /**
     * 上传评价结果
     */
    private void submitBaioResp() {

        showLoadSmall();
        XlzxpjData mData = new XlzxpjData();
        // Both IDs come from the launching intent's extras under KEY_DOC_NO and KEY_PSY_ORD_ID.
        mData.setDOC_NO(getIntent().getStringExtra(KEY_DOC_NO));
        mData.setPSY_ORD_ID(getIntent().getStringExtra(KEY_PSY_ORD_ID));
        // The ratings go out as decimal strings, so a rating of 4 is sent as "4".
        mData.setSR_LVL(strRat + "");
        mData.setSA_LVL(strRat2 + "");
        mData.setSQ_LVL(strRat3 + "");
        // Every ASCII space is removed from the remark, so "very good" is sent as "verygood";
        // other whitespace is kept.
        mData.setCOMM_RMK(etTs.getText().toString().replaceAll(" ", ""));
        mData.setLAB_IDS(strBiao);

        BaseReq baseReq = new BaseReq("PTS4000027.dow", mData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }


    @Override
    public boolean onDone(BaseResp responseBean) {

        // The response key tells the two requests apart, and each cast relies on the success
        // response for that key being the matching type. Both branches defer UI work to call
        // through runCallFunctionInHandler, and the result of super.onDone is returned for every
        // key.
        if ("PTS4000026.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                //将结果发给callback中
                mResp = (XinLiZiXunPinjiaResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FILL, responseBean.getMSG_DAT());
            }
        }else if ("PTS4000027.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                //将结果发给callback中
                pingPinjiaResp = (PinjiaResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, responseBean.getMSG_DAT());
            }
        }
        return super.onDone(responseBean);
    }


    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_SUCCESS) {
            List<XinLiZiXunPinjiaBean> dataSource = new ArrayList<>();
            // Each tag bean gets its list index together with LAB_NM and LAB_ID, so the adapter
            // order equals the REC order.
            for (int i = 0; i < mResp.getREC().size(); i++) {
                dataSource.add(new XinLiZiXunPinjiaBean(i,
                        ((XinLiZiXunPinjiaInfo) mResp.getREC().get(i)).getLAB_NM(),
                        ((XinLiZiXunPinjiaInfo) mResp.getREC().get(i)).getLAB_ID()));
            }
            mMobileTagAdapter.onlyAddAll(dataSource);

        } else if (id == Constants.WHAT_FILL) {
            showToastText(String.valueOf(args[0]));
        }

        // This chain is separate from the one above, but each id matches at most one branch, and
        // clossAllLayout at the end runs for every id.
        if (id ==Constants.WHAT_CALL_SUCCESS) {

            // IS_MARK "0" leads to the success screen with the MK_NM, MK_TYP, VLM_AMT and MK_RATE
            // values; any other value only shows the dialog.
            if (pingPinjiaResp.getIS_MARK().equals("0")) {

                // CacheActivity.finishActivity is called before the new activity is started.
                CacheActivity.finishActivity();
                Intent intent = new Intent(getApplicationContext(),
                        XinLiZiXunSuccessActivity.class);
                intent.putExtra(XinLiZiXunSuccessActivity.MK_NM,
                        pingPinjiaResp.getMK_NM());
                intent.putExtra(XinLiZiXunSuccessActivity.MK_TYP,
                        pingPinjiaResp.getMK_TYP());
                intent.putExtra(XinLiZiXunSuccessActivity.VLM_AMT,
                        pingPinjiaResp.getVLM_AMT());
                intent.putExtra(XinLiZiXunSuccessActivity.MK_RATE,
                        pingPinjiaResp.getMK_RATE());
                startActivity(intent);
            } else {
                showDialog();
            }
        } else if (id == Constants.WHAT_CALL_FILL) {
            showToastText(String.valueOf(args[0]));
        }
        clossAllLayout();
    }

    /**
     * 提交成功的提示框
     */
    private void showDialog() {
        new DwDialog(this, R.style.dialog, "提交成功", true, new DwDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only a confirm closes MyOrderActivity, this activity and the dialog; otherwise
                // the listener does nothing.
                if (confirm) {
                    CacheActivity.finishSingleActivityByClass(MyOrderActivity.class);
                    XinLiZiXunPinjiaActivity.this.finish();
                    dialog.dismiss();
                }
            }
        }).setTitle("提示").show();
    }

    @Override
    public void onClick(View v) {
        // The checks run in this order: tags, overall rating, service attitude, consultation
        // attitude. Only the first failing check is toasted, and a click dropped by
        // Utils.isFastClick does nothing.
        if (!Utils.isFastClick()) {
            if (btnSubmit == v) {
                if (TextUtils.isEmpty(strBiao)) {
                    showToastText("请选择您对医生的映像");
                } else if (strRat == 0) {
                    showToastText("请选择您对医生的综合评价");
                } else if (strRat2 == 0) {
                    showToastText("请对医生的服务态度做出评价");
                } else if (strRat3 == 0) {
                    showToastText("请对医生的咨询态度做出评价");
                } else {
                    submitBaioResp();
                }
            }

        }
    }
}
