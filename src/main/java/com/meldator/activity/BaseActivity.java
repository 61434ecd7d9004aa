/*
 * Base for the app's activities that routes UI updates through a Handler bound to the activity.
 * Every setContentView overload calls initView, which binds the title and toolbar and then calls
 * the subclass's findViews and addAction. Public helpers such as showLoadFull, showError,
 * clossAllLayout and runCallFunctionInHandler only post messages. handleMessage then dispatches
 * them to the private ByHandler methods or to the subclass's call. The class also forwards
 * activity results to the share SDK and reports resume and pause to analytics.
 */
package com.meldator.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cloudfin.common.activity.CommonBaseActivity;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessListener;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

public abstract class BaseActivity extends CommonBaseActivity implements ProcessListener, Handler.Callback, View.OnClickListener {
    protected Dialog tempDialog;
    private Handler mHandler;
    private Toolbar butBack;
    private TextView tvTitle;

    private View layoutLoading;
    private View layoutError;
    private View imgLoading;
    private RotateAnimation mRotateAnimation;
    private AlphaAnimation alphaAnimation2;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every send helper uses mHandler, so none of them may be called before this onCreate has
        // run.
        mHandler = new Handler(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
    }
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initView();
    }
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initView();
    }
    private void initView(){
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // Re-applies the current title now that tvTitle may exist, so the overridden setTitle
        // copies it into the custom title view.
        setTitle(getTitle());

        butBack = (Toolbar)findViewById(R.id.toolbar);
        if(butBack != null) {

            butBack.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back navigation is skipped whenever Utils.isFastClick() reports true for
                    // this tap.
                    if(!Utils.isFastClick()) {

                        onBackPressed();
                    }
                }
            });
        }

        // Subclass hooks run after the shared views are bound, and again on every later
        // setContentView call.
        findViews();
        addAction();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if(tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void showToastText(String str){
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages that arrive after the activity has started finishing are dropped, so no
        // subclass call or view change runs on a closing screen.
        if(isFinishing()){
            return false;
        }
        if (msg.what == Constants.WHAT_CALL_FUNCTION) {
            // A null obj makes call receive an empty argument array instead of a null one.
            if (msg.obj==null) {
                call(msg.arg1);
            }else{
                call(msg.arg1,(Object[])msg.obj);
            }
        } else if (msg.what == Constants.WHAT_CALL_CLOSSAllLAYOUT){
            this.clossAllLayoutByHandler();
        }else if (msg.what == Constants.WHAT_CALL_SHOWLOADFULL){
            this.showLoadByHandler(true);
        }else if (msg.what == Constants.WHAT_CALL_SHOWLOADSMALL){
            this.showLoadByHandler(false);
        }else if (msg.what == Constants.WHAT_CALL_SHOWERROR){
            Object[] objs = (Object[]) msg.obj;
            // Relies on the three-element array built by showError, in the order error text, click
            // listener, type.
            showErrorByHandler((String)objs[0],(View.OnClickListener)objs[1],(String)objs[2]);
        } else {
            // Any other what code is used directly as the call id. obj must be null or an
            // Object[], and a null obj reaches call as a null array, for example from
            // sendMessageToHanler(what, int).
            call(msg.what, (Object[])msg.obj);
        }
        return true;
    }

    public void showLoadFull(){
        this.sendMessageToHanler(Constants.WHAT_CALL_SHOWLOADFULL);
    }
    public void showLoadSmall(){
        this.sendMessageToHanler(Constants.WHAT_CALL_SHOWLOADSMALL);
    }
    /**
     * The loading layout is looked up lazily. If the current layout has none, nothing is shown,
     * and the lookup is retried on the next call.
     */
    private void showLoadByHandler(boolean isBig) {
        if(layoutLoading==null){
            layoutLoading = findViewById(R.id.layoutLoading);
            if(layoutLoading==null){
                return;
            }
            imgLoading = layoutLoading.findViewById(R.id.imgLoading);
        }
        if(mRotateAnimation == null) {
            // Built once and reused: a full 0 to 360 degree turn about the view centre every 1500
            // ms, repeating forever.
            mRotateAnimation = new RotateAnimation(0, 360
                    , RotateAnimation.RELATIVE_TO_SELF, 0.5f
                    , RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            mRotateAnimation.setDuration(1500);
            mRotateAnimation.setRepeatMode(Animation.RESTART);
            mRotateAnimation.setRepeatCount(-1);
            alphaAnimation2 = new AlphaAnimation(0.1f, 1.0f);
            alphaAnimation2.setDuration(1500);
            alphaAnimation2.setRepeatMode(Animation.REVERSE);
            alphaAnimation2.setRepeatCount(-1);
        }

        // Full mode paints the overlay white and hides the content, while small mode keeps it
        // transparent so the content stays visible.
        layoutLoading.setBackgroundColor(isBig ? Color.WHITE : Color.TRANSPARENT);

        imgLoading.startAnimation(mRotateAnimation);
        layoutLoading.setVisibility(View.VISIBLE);

    }
    public void clossAllLayout(){
        // Closing is delayed by 200 ms. If showLoadSmall() is called right after clossAllLayout(),
        // the loader appears and is then hidden when the delayed close arrives.
        this.sendMessageToHanlerDelayed(200 ,Constants.WHAT_CALL_CLOSSAllLAYOUT ,null ,0);
    }
    private void clossAllLayoutByHandler(){
        if (layoutLoading!=null&&layoutLoading.getVisibility()==View.VISIBLE) {
            // Stops the endless rotation before hiding, so the animation does not keep running on
            // a gone view.
            imgLoading.clearAnimation();
            layoutLoading.setVisibility(View.GONE);
        }
        if (layoutError!=null&& layoutError.getVisibility()==View.VISIBLE) {
            layoutError.setVisibility(View.GONE);
        }
    }
    public void showError(String error,View.OnClickListener listener,String type){
        Object[] objs = {error,listener,type};
        this.sendMessageToHanler(Constants.WHAT_CALL_SHOWERROR,objs);
    }
    /**
     * The layout must contain layoutError, because tvError is looked up inside it. iconEmpty and
     * btnSend are looked up from the whole activity on every call.
     */
    private void showErrorByHandler(String error,View.OnClickListener listener,String type) {
        if(layoutError==null){
            layoutError = findViewById(R.id.layoutError);
        }
        ImageView iconEmpty = (ImageView) findViewById(R.id.iconEmpty);
        View btnSend = findViewById(R.id.btnSend);
        if(btnSend!=null) {
            btnSend.setOnClickListener(listener);
        }
        TextView tvError = (TextView) layoutError.findViewById(R.id.tvError);
        if(tvError!=null){
            tvError.setText(error);
        }
        layoutError.setVisibility(View.VISIBLE);

        // If the error text equals the network message, the network picture is used. Otherwise
        // type myTz picks the click picture and makes the icon and button visible. Any other case
        // leaves the icon as it was.
        if ("网络状态不佳".equals(error)) {
            iconEmpty.setImageResource(R.mipmap.pic_network);
        } else if ("myTz".equals(type)){
            iconEmpty.setImageResource(R.mipmap.pic_click);
            iconEmpty.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.VISIBLE);
        }

    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI so that share and login flows started from any subclass
        // can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public abstract BaseFragment getFragment();

    public abstract void addAction();

    public abstract void findViews();

    /**
     * 请求后，需要在Handler中调用指定方法
     */
    public abstract void call(int arg1, Object... obj);

    @Override
    public boolean onDone(BaseResp responseBean) {
        // Returns false by default; subclasses that handle responses override it.
        return false;
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing so its window is not left attached to a
        // destroyed activity.
        if(tempDialog!=null&&tempDialog.isShowing()){
            tempDialog.dismiss();
        }

    }

    // 像handler中发送信息，调用call方法。
    public void runCallFunctionInHandler(int callID, Object... obj) {
        // The callID is carried in arg1 and the arguments in obj, and handleMessage routes them to
        // call.
        this.sendMessageToHanler(Constants.WHAT_CALL_FUNCTION, obj, callID);
    }

    public void runCallFunctionInHandlerDelayed(int millis, int callID, Object... obj) {
        this.sendMessageToHanlerDelayed(millis, Constants.WHAT_CALL_FUNCTION, obj, callID);
    }

    public void removeMessages(int currnet) {
        // Matches only the what code, not arg1. Passing WHAT_CALL_FUNCTION therefore drops every
        // pending call request, whatever its id.
        mHandler.removeMessages(currnet);
    }

    public void sendMessageToHanler(int what, int currnet) {
        Message message = mHandler.obtainMessage();
        message.what = what;
        message.arg1 = currnet;
        message.sendToTarget();
    }

    public void sendMessageToHanler(int what) {
        Message message = mHandler.obtainMessage();
        message.what = what;
        message.sendToTarget();
    }

    public void sendMessageToHanler(int what, Object obj) {
        Message message = mHandler.obtainMessage();
        message.what = what;
        message.obj = obj;
        message.sendToTarget();
    }
    public void sendMessageToHanler(int what, Object obj,int arg1) {
        Message message = mHandler.obtainMessage();
        message.what = what;
        message.obj = obj;
        message.arg1 = arg1;
        message.sendToTarget();
    }

    public void sendMessageToHanlerDelayed(int delayMillis, int what, Object obj, int arg1) {
        // Unlike the immediate variants, this builds a new Message and lets sendMessageDelayed
        // target mHandler.
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        message.arg1 = arg1;
        mHandler.sendMessageDelayed(message, delayMillis);
    }

    public boolean isDialogShowing(){
        return tempDialog!=null&&tempDialog.isShowing();
    }
}
