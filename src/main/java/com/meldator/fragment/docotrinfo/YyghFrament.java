/*
 * Shows a doctor's registration schedule for the number held in the static docNo and lets the user
 * act on a row. onStart sends doc/docRegList through ProcessManager, and each reply reaches
 * onDone. onDone stores the typed response in a field and posts a message id through
 * runCallFunctionInHandler, and call then updates the views for that id. A tapped schedule row
 * either requests gyg/usrCall, whose reply opens a dial prompt, or requests gyg/gygHyLst, whose
 * reply fills a bottom dialog of slots; picking a slot opens MyhcPayActivity. Both paths send a
 * logged-out user to LoginActivity first and resume in onActivityResult using mTmId or mPosition.
 */
package com.meldator.fragment.docotrinfo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.LoginActivity;
import com.meldator.activity.MyhcPayActivity;
import com.meldator.adapter.MyhcDialogAdapter;
import com.meldator.adapter.YuyeAdapter;
import com.meldator.bean.req.AnlieListData;
import com.meldator.bean.req.MyhcData;
import com.meldator.bean.req.PublicData;
import com.meldator.bean.resp.BddhResp;
import com.meldator.bean.resp.MyhcYyghListResp;
import com.meldator.bean.resp.MyhcYyghResp;
import com.meldator.bean.vo.MyhcYyghInfo;
import com.meldator.bean.vo.MyhcYyghListInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.Constants;
import com.meldator.utils.Utilst;
import com.meldator.widget.ScrollDisabledListView;

public class YyghFrament extends BaseFragment implements onItemClickListener {

    /**
     * Read at request time by this fragment and by ZlalFragment, so both query the same doctor; it
     * starts as an empty string.
     */
    public static String docNo = "";
    private ScrollDisabledListView mRecyclerView;
    /**
     * Last successful doc/docRegList reply; the row click handler indexes its list by the tapped
     * position.
     */
    private MyhcYyghResp myhcYyghResp;
    private YuyeAdapter mAdapter;
    private TextView tvError;
    private View ivError;
    /**
     * Last successful gyg/usrCall reply; its getEnc_mbl_no value is the number offered in the dial
     * prompt.
     */
    private BddhResp bddhResp;
    /**
     * Last successful gyg/gygHyLst reply, read by showDialog for the date header and the slot
     * rows.
     */
    private MyhcYyghListResp mListResp;
    /**
     * Slot dialog; null until the first showDialog, and onActivityResult checks that before
     * resuming a slot pick.
     */
    private Dialog mDialog;
    private MyhcDialogAdapter myhcDialogAdapter;
    /**
     * Dialog slot position kept across a login round trip; -1 until a slot is tapped.
     */
    private int mPosition = -1;
    /**
     * Remembers the tm_id of a call-path row tapped while logged out, so the call request can go
     * on after LoginActivity returns.
     */
    private String mTmId;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_item_yygh);
    }

    @Override
    public void onStart() {
        super.onStart();
        SelectYygheResp();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * The reply comes back later through onDone, matched by the doc/docRegList key.
     */
    private void SelectYygheResp() {
        MyhcData mData = new MyhcData();
        mData.setDoc_no(docNo);
        BaseReq baseReq = new BaseReq("doc/docRegList", mData);
        ProcessManager.getInstance().addProcess(getActivity(), baseReq, this);

    }

    //联系订挂号接口
    private void ddhReq(String tmId) {
        // The caller phone comes from Global, which is why both callers reach this only after a
        // login check; the scene and status codes are fixed strings.
        showLoadSmall();
        PublicData getCodeData = new PublicData();
        getCodeData.setCall_mbl_no(Global.getInstance().getPhone());
        getCodeData.setTm_id(tmId);
        getCodeData.setScene_typ("3");
        getCodeData.setCall_sts("2");
        BaseReq baseReq = new BaseReq("gyg/usrCall", getCodeData);
        ProcessManager.getInstance().addProcess(getActivity(), baseReq, this);
    }

    /**
     * Hospital id and date come from the tapped schedule row; the loading indicator shown here is
     * cleared by clossAllLayout in call.
     */
    private void SelectAnlieListResp(String HosID, String date) {
        showLoadSmall();
        AnlieListData mListData = new AnlieListData();
        mListData.setDoc_no(docNo);
        mListData.setHos_id(HosID);
        mListData.setReg_date(date);
        BaseReq baseReq = new BaseReq("gyg/gygHyLst", mListData);
        ProcessManager.getInstance().addProcess(getActivity(), baseReq, this);
    }

    /**
     * Matches each reply by its request key, keeps the typed response and hands a message id to
     * runCallFunctionInHandler so view work happens in call. Each cast relies on a key producing
     * its matching response class; failures pass only the error message as the argument.
     */
    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("doc/docRegList".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                myhcYyghResp = (MyhcYyghResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_CALL_SUCCESS);

            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_CALL_FILL, responseBean.getErr_msg());
            }
        } else if ("gyg/usrCall".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                bddhResp = (BddhResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_NewFamily_SUCCESS);

            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_NewFamily_FILL, responseBean.getErr_msg());
            }
        } else if ("gyg/gygHyLst".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mListResp = (MyhcYyghListResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_DIALOG_SUCCESS);

            } else {
                runCallFunctionInHandler(Constants.WHAT_DIALOG_FILL, responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }

    /**
     * Dispatches on the id posted from onDone; each id matches one branch, and clossAllLayout at
     * the end runs for every id, including the schedule ids.
     */
    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_CALL_SUCCESS) {


            // When Utilst.isLsitNull holds, the rows are shown, the footer text marks the end of
            // the list and the image is hidden; otherwise the empty-state text and image appear.
            if (Utilst.isLsitNull(myhcYyghResp.getList())) {

                mAdapter = new YuyeAdapter(getActivity(), myhcYyghResp.getList());
                mRecyclerView.setAdapter(mAdapter);
                mRecyclerView.setFocusable(false);
                tvError.setText("已经到底啦");
                ivError.setVisibility(View.GONE);

            } else {
                tvError.setText("暂无数据，敬请期待");
                ivError.setVisibility(View.VISIBLE);
            }


        } else if (id == Constants.WHAT_CALL_CALL_FILL) {

            showToastText(String.valueOf(args[0]));


        } else if (id == Constants.WHAT_CALL_NewFamily_SUCCESS) {

            showCallPhoe(bddhResp.getEnc_mbl_no());

        } else if (id == Constants.WHAT_CALL_NewFamily_FILL) {

            showToastText(String.valueOf(args[0]));
            clossAllLayout();

        }

        if (id == Constants.WHAT_DIALOG_SUCCESS) {

            showDialog();
            clossAllLayout();
        } else if (id == Constants.WHAT_DIALOG_FILL) {

            showToastText(String.valueOf(args[0]));
            clossAllLayout();

        }

        clossAllLayout();
    }

    @Override
    public void findViews() {
        mRecyclerView = (ScrollDisabledListView) findViewById(R.id.ultimateRecyclerView);
        mRecyclerView.setFocusable(false);

        tvError = (TextView) findViewById(R.id.tvError);
        ivError = findViewById(R.id.ivError);
    }

    @Override
    public void addAction() {
        // A row whose reg_sts, reg_num and surplus_num are all "0" takes the phone-call path. Any
        // other row loads the slot list unless reg_sts is "2", which does nothing. For example,
        // sts "0" with surplus "3" is not all zeros and not "2", so it opens the slot dialog.
        mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                String sts = myhcYyghResp.getList().get(position).getReg_sts();
                String reg = myhcYyghResp.getList().get(position).getReg_num();
                String surplus = myhcYyghResp.getList().get(position).getSurplus_num();

                if ("0".equals(sts) && "0".equals(reg) && "0".equals(surplus)) {
                    if (!Global.getInstance().isLogin()) {
                        // Kept so onActivityResult, under request code 2, can send the call
                        // request once login finishes.
                        mTmId = myhcYyghResp.getList().get(position).getTm_id();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 2);
                    } else {
                        ddhReq(myhcYyghResp.getList().get(position).getTm_id());
                    }
                } else if (!"2".equals(sts)) {
                    SelectAnlieListResp(myhcYyghResp.getList().get(position).getHos_id(), myhcYyghResp.getList().get(position).getReg_date());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * autoDismiss is off, so each button dismisses the dialog itself. ACTION_DIAL only opens the
     * dialer with the number filled in, so the user still places the call there.
     */
    private void showCallPhoe(final String moblie) {

        tempDialog = new AlertDialogWrapper.Builder(getActivity())
                .setTitle("提示")
                .setMessage("确定拨打电话：" + moblie)
                .autoDismiss(false)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + moblie));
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

    /**
     * Builds a new dialog on each call from mListResp: a date header and a RecyclerView whose
     * adapter reports slot taps back through this fragment's onItemOlick.
     */
    private void showDialog() {
        mDialog = new Dialog(getActivity(), R.style.position_dialog_theme);


        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_list, null);

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        TextView tvClose = (TextView) view.findViewById(R.id.tvClose);
        TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
        tvDate.setText(Utils.changeDate(mListResp.getReg_date(), "yyyy年MM月dd日"));
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        myhcDialogAdapter = new MyhcDialogAdapter(getActivity(), this);
        mRecyclerView.setAdapter(myhcDialogAdapter);
        myhcDialogAdapter.refreshDatas(mListResp.getRec());


        mDialog.setCanceledOnTouchOutside(true);

        mDialog.show();
        mDialog.setContentView(view);

        // The window is sized after show and setContentView; a 1080x1920 display gives a 1080x960
        // dialog at the bottom.
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        lp.width = d.getWidth(); // 宽度设置为屏幕宽度
        lp.height = d.getHeight() / 2; // 高度设置为屏幕的一半
        lp.gravity = Gravity.BOTTOM; // 显示在底部

        mDialog.getWindow().setAttributes(lp);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mDialog.cancel();
            }
        });

    }

    /**
     * A slot whose surplus_num is "0" only gets a toast and the dialog stays open; any other slot
     * closes the dialog and opens MyhcPayActivity with that slot's reg_no.
     */
    private void goActivity(int positon) {
        MyhcYyghListInfo info = myhcDialogAdapter.getItem(positon);
        if (info.getSurplus_num().equals("0")) {
            showToastText("已满");
        } else {
            mDialog.dismiss();
            Intent intent = new Intent(getActivity(), MyhcPayActivity.class);
            intent.putExtra(MyhcPayActivity.KEY_RegNo, info.getReg_no());
            intent.putExtra("0", "0");
            startActivity(intent);
        }
    }

    @Override
    public void onItemOlick(int position) {
        mPosition = position;
        if (!Global.getInstance().isLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, 1);
        } else {
            goActivity(position);
        }
    }

    /**
     * Result code 5 is taken as a finished login. Request code 2 resumes the call request;
     * otherwise nothing happens unless a slot dialog has been built.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Constants.LOGIN_RESULT_OK) {
            if (requestCode == 2) {
                ddhReq(mTmId);
            } else if (mDialog != null) {
                mDialog.dismiss();
                // Uses the position stored by onItemOlick; the dialog is dismissed here because
                // goActivity dismisses it only for a slot that is not full.
                goActivity(mPosition);
            }

        }
    }
}
