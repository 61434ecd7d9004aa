/*
 * Shows the user's list of 就诊人 entries fetched from "usr/patientList", deletes one through a
 * confirm dialog that sends "usr/delPatient", and opens AddPersonActivity to add or edit an entry.
 * When started with key_pay set to "gm", a tap instead returns the tapped entry as the activity
 * result. Replies arrive in onDone, which stores the reply in mResp and posts a message id through
 * runCallFunctionInHandler; call then updates the adapter, shows errors, and stops the
 * pull-to-refresh. mResp and deletePositon are shared by the click handlers, the dialog and these
 * callbacks, so a list reply must arrive before any item click reads mResp.
 */
package com.meldator.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.BaseActivity;
import com.meldator.adapter.JzrXxAdapter;
import com.meldator.bean.req.JzrData;
import com.meldator.bean.resp.JzrResp;
import com.meldator.fragment.BaseFragment;
import com.meldator.listener.OnItemRecyClickListener;
import com.meldator.listener.OnRemoveItemClickListener;
import com.meldator.utils.Constants;
import com.meldator.utils.Utilst;
import com.meldator.widget.ItemRemoveRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class JzrXxActivity extends BaseActivity {
    /**
     * Intent extra key; the value "gm" turns off the widget's isOppen flag in findViews and makes
     * item taps return a result.
     */
    public static String key_pay = "pay";
    private JzrXxAdapter mAdapter;
    private SmartRefreshLayout refreshLayout;
    private ItemRemoveRecyclerView mRecyclerView;
    //添加
    private View btnAdd;

    /**
     * Last successful reply from either request; click handlers, the dialog and call index into
     * its getRec_conn() by adapter position, so those positions assume the adapter shows this same
     * list.
     */
    private JzrResp mResp;
    /**
     * Set by onDeleteClick; read later by the dialog's positive button and by the WHAT_SUCCESS
     * branch of call.
     */
    private int deletePositon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_jzr);
        // The full-screen loader stays up until call runs clossAllLayout or showError.
        showLoadFull();
        selectJzrResp();
    }

    @Override
    public void findViews() {
        btnAdd = findViewById(R.id.btnAdd);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (ItemRemoveRecyclerView) findViewById(R.id.ultimateRecyclerView);

        if ("gm".equals(getIntent().getStringExtra(key_pay))) {
            mRecyclerView.isOppen = false;
        }
    }

    @Override
    public void addAction() {
        // Only pull-to-refresh is used, and each refresh re-requests the whole list.
        refreshLayout.setEnableLoadmore(false);
        btnAdd.setOnClickListener(this);
        mAdapter = new JzrXxAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                selectJzrResp();
            }
        });

        mRecyclerView.setOnItemClickListener(new OnRemoveItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps do nothing unless the extra equals "gm"; in that case the entry's id, name
                // and number go back with RESULT_OK under the keys card, name and no, and the
                // activity closes.
                if ("gm".equals(getIntent().getStringExtra(key_pay))) {
                    Intent intent = new Intent();
                    intent.putExtra("card", mResp.getRec_conn().get(position).getConn_id());
                    intent.putExtra("name", mResp.getRec_conn().get(position).getConn_nm());
                    intent.putExtra("no", mResp.getRec_conn().get(position).getConn_no());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onDeleteClick(int position) {
                deletePositon = position;
                // The last remaining entry cannot be deleted, so a toast replaces the dialog;
                // deletePositon is still stored but no request is sent.
                if(mResp.getRec_conn().size() == 1){
                    showToastText("为了给您带来优质体验，不支持删除");
                }else {
                    deleteDialog();
                }
            }
        });

        mAdapter.setXgListener(new OnItemRecyClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the edit form prefilled from the entry; the list reloads on return only if
                // AddPersonActivity has set addPersong (see onResume).
                Intent intent = new Intent(getApplicationContext(), AddPersonActivity.class);
                intent.putExtra(AddPersonActivity.KEY_Title,"修改就诊人信息");
                intent.putExtra(AddPersonActivity.KEY_Name,mResp.getRec_conn().get(position).getConn_nm());
                intent.putExtra(AddPersonActivity.KEY_idcard,mResp.getRec_conn().get(position).getConn_id());
                intent.putExtra(AddPersonActivity.KEY_oss,mResp.getRec_conn().get(position).getDEFAULT_FLG());
                intent.putExtra(AddPersonActivity.KEY_no,mResp.getRec_conn().get(position).getConn_no());
                startActivity(intent);
            }
        });
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static flag is shared with AddPersonActivity and is cleared before reloading, so
        // each time it is set causes exactly one reload.
        if (AddPersonActivity.addPersong){
            AddPersonActivity.addPersong = false;
            showLoadSmall();
            selectJzrResp();
        }
    }

    private void selectJzrResp(){
        // Both requests pass this activity as the callback, and onDone tells the replies apart by
        // key.
        BaseReq baseReq = new BaseReq("usr/patientList");
        ProcessManager.getInstance().addProcess(this,baseReq,this);
    }

    private void deleteResp(String connNo){
        showLoadSmall();
        JzrData mData = new JzrData();
        mData.setConn_no(connNo);
        // The entry is identified to the server by its conn_no, not by its list position.
        BaseReq baseReq = new BaseReq("usr/delPatient",mData);
        ProcessManager.getInstance().addProcess(this,baseReq,this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if("usr/patientList".equals(responseBean.getKey())){
            if(responseBean.isSuccess()){
                mResp = (JzrResp)responseBean;
                // A successful reply with a null or empty list takes the failure path and shows
                // 暂无数据 through showError.
                if(null!= mResp.getRec_conn() && !mResp.getRec_conn().isEmpty()){
                    runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_SUCCESS,mResp);
                }else{
                    runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_FILL,"暂无数据");
                }
            }else{
                runCallFunctionInHandler(Constants.WHAT_CALL_gyg_list_FILL,responseBean.getErr_msg());
            }
        }else if("usr/delPatient".equals(responseBean.getKey())){
            if(responseBean.isSuccess()){
                // The delete reply also replaces mResp; the list reload started in call overwrites
                // it again.
                mResp = (JzrResp)responseBean;
                runCallFunctionInHandler(Constants.WHAT_SUCCESS,mResp);
            }else{
                runCallFunctionInHandler(Constants.WHAT_FILL,responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if(id == Constants.WHAT_CALL_gyg_list_SUCCESS){
            // The adapter's list is replaced only when Utilst.isLsitNull returns true;
            // notifyDataSetChanged runs either way.
            if(Utilst.isLsitNull(mResp.getRec_conn())){
                mAdapter.setListData(mResp.getRec_conn());
            }
            mAdapter.notifyDataSetChanged();
            clossAllLayout();
        }else if(id==Constants.WHAT_CALL_gyg_list_FILL){
            showError(String.valueOf(args[0]),null,"");
        }else if(id ==Constants.WHAT_SUCCESS){
            // The row is removed locally first, then the full list is reloaded so the adapter and
            // mResp line up again.
            mAdapter.removeItem(deletePositon);
            showLoadSmall();
            selectJzrResp();
        }else if(id == Constants.WHAT_FILL){
            showToastText(String.valueOf(args[0]));
            clossAllLayout();
        }
        // Runs for every id, so the pull indicator stops after success, failure and delete alike.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are ignored.
        if (Utils.isFastClick()) {
            return;
        }
        if (view == btnAdd) {
            Intent intent = new Intent(getApplicationContext(), AddPersonActivity.class);
            intent.putExtra(AddPersonActivity.KEY_Title,"添加就诊人信息");
            startActivity(intent);
        }
    }

    private void deleteDialog() {
        // With autoDismiss(false) and setCancelable(false), the dialog closes only through the
        // dismiss calls in its two buttons.
        tempDialog = new AlertDialogWrapper.Builder(this)
                .setTitle("提示").setMessage("是否确认删除").autoDismiss(false).setCancelable(false)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // deletePositon is read when "是" is pressed, and the entry's conn_no is
                        // taken from the current mResp.
                        deleteResp(mResp.getRec_conn().get(deletePositon).getConn_no());
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
