/*
 * Base for list-style fragments that routes UI work through a Handler on the main thread:
 * showLoadFull, showError, clossAllLayout and runCallFunctionInHandler only post Messages, and
 * handleMessage dispatches them by what to the private ...ByHandler methods or to the subclass's
 * call. Subclasses pass their layout id to the four-argument onCreateView, which inflates rootView
 * and then calls findViews. onActivityCreated later calls addAction and creates the Handler, so
 * any message sent before that is dropped. Between onStart and onStop the fragment is registered
 * on the default EventBus, and an EventRefresh event triggers onRefresh. setUserVisibleHint keeps
 * mIsVisible in step and calls the onVisible and onInvisible hooks, with onVisible leading to
 * loadData.
 */
package com.meldator.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessListener;
import com.meldator.R;
import com.meldator.bean.vo.EventRefresh;
import com.meldator.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements Handler.Callback so the Handler built in creatHandler delivers its messages to
 * handleMessage here; ProcessListener results arrive in onDone, and onClick is left for subclasses
 * to implement.
 */
public abstract class BaseFragment extends Fragment implements Handler.Callback, ProcessListener, View.OnClickListener {
    /**
     * A dialog a subclass may show; onDestroy dismisses it only if it is still showing.
     */
    protected Dialog tempDialog;
    private ViewGroup rootView;
    /**
     * Null until onActivityCreated; every send helper checks it and silently drops the message
     * while it is null, and isDestroy treats null as destroyed.
     */
    private Handler mHandler;
    // 是否可见状态
    protected boolean mIsVisible = false;

    /**
     * The loading and error overlays are looked up lazily from rootView on first use and then
     * cached.
     */
    private View layoutLoading;
    private View imgLoading, imgLogo2;
    private View layoutError;
    /**
     * Set after the first showErrorByHandler so the icon click listener is attached only once.
     */
    private boolean iconListenerSet;
    /**
     * Both animations are built together on the first loading show and reused afterwards.
     */
    private RotateAnimation mRotateAnimation;
    private AlphaAnimation alphaAnimation2;
    /**
     * Runs on the Handler's thread; which comes from Message.arg1 and values from Message.obj.
     */
    public abstract void call(int which, Object... values);

    public abstract void findViews();

    public abstract void addAction();

    public abstract void onRefresh();

    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, @LayoutRes int resId) {
        rootView = (ViewGroup) inflater.inflate(resId, container, false);
        findViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so EventRefresh is received only while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }
    private boolean isSelect;

    /**
     * Only stores the flag; nothing in this class reacts to it.
     */
    public void onSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
    public boolean isSelect() {
        return isSelect;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tempDialog != null && tempDialog.isShowing()) {
            tempDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, mirroring the register in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // addAction runs before creatHandler, so any message posted from inside addAction is
        // dropped because mHandler is still null.
        addAction();
        creatHandler();
    }

    private void creatHandler() {
        // Once created, the Handler is kept; a later call leaves the existing one in place.
        if (mHandler == null) {
            mHandler = new Handler(this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages that arrive after the activity is gone or finishing are ignored and reported as
        // not handled.
        if (getActivity() == null || getActivity().isFinishing())
            return false;
        if (msg.what == Constants.WHAT_CALL_FUNCTION) {
            // runCallFunctionInHandler passes its varargs array, which is empty rather than null
            // when no values are given, so this branch is reached only when obj is null, as with
            // sendMessageToHanler(what, arg1).
            if (msg.obj == null) {
                call(msg.arg1);
            } else {
                call(msg.arg1, (Object[]) msg.obj);
            }
        } else if (msg.what == Constants.WHAT_CALL_CLOSSAllLAYOUT) {
            clossAllLayoutByHandler();
        } else if (msg.what == Constants.WHAT_CALL_SHOWLOADFULL) {
            showLoadByHandler(true);
        } else if (msg.what == Constants.WHAT_CALL_SHOWLOADSMALL) {
            showLoadByHandler(false);
        } else if (msg.what == Constants.WHAT_CALL_SHOWERROR) {
            // obj is the two-element array built in showError: the message text, then the
            // listener.
            Object[] objs = (Object[]) msg.obj;
            showErrorByHandler((String) objs[0], (OnClickListener) objs[1]);
        } else if (msg.what == Constants.WHAT_CALL_SHOWERROR1) {
            // Four elements in the order showError1 builds them: text, first listener, second
            // listener, type key.
            Object[] objs = (Object[]) msg.obj;
            showErrorHandler((String) objs[0], (OnClickListener) objs[1], (OnClickListener) objs[2], (String) objs[3]);
        }
        // Any other what value is also reported as handled, although nothing is done for it.
        return true;
    }

    /**
     * Only posts a message, so it can be called from any thread; it has no effect before
     * onActivityCreated.
     */
    public void showLoadFull() {
        sendMessageToHanler(Constants.WHAT_CALL_SHOWLOADFULL);
    }

    public void showLoadSmall() {
        sendMessageToHanler(Constants.WHAT_CALL_SHOWLOADSMALL);
    }

    private void showLoadByHandler(boolean full) {
        // The lookup is retried on each call until the layout is found; without R.id.layoutLoading
        // in rootView the call does nothing.
        if (layoutLoading == null) {
            layoutLoading = findViewById(R.id.layoutLoading);
            if (layoutLoading == null) {
                return;
            }
            imgLoading = layoutLoading.findViewById(R.id.imgLoading);
            imgLogo2 = layoutLoading.findViewById(R.id.imgLogo2);
        }
        if (mRotateAnimation == null) {
            // Pivots of 0.5 relative to self spin the image about its own centre, one full turn
            // every 1500 ms, repeating forever.
            mRotateAnimation = new RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mRotateAnimation.setDuration(1500);
            mRotateAnimation.setRepeatMode(Animation.RESTART);
            mRotateAnimation.setRepeatCount(Animation.INFINITE);
            // Alpha goes from 0 to 1 over 1500 ms, and REVERSE plays it back, so each fade-in and
            // fade-out cycle takes 3000 ms.
            alphaAnimation2 = new AlphaAnimation(0, 1);
            alphaAnimation2.setDuration(1500);
            alphaAnimation2.setRepeatMode(Animation.REVERSE);
            alphaAnimation2.setRepeatCount(Animation.INFINITE);
        }
        // The full variant paints the overlay white so the content beneath is hidden, while the
        // small variant keeps it transparent over the content.
        layoutLoading.setBackgroundColor(full ? Color.WHITE : Color.TRANSPARENT);
        imgLoading.startAnimation(mRotateAnimation);
        imgLogo2.startAnimation(alphaAnimation2);
        layoutLoading.setVisibility(View.VISIBLE);
    }

    public void clossAllLayout() {
        sendMessageToHanler(Constants.WHAT_CALL_CLOSSAllLAYOUT);
    }

    private void clossAllLayoutByHandler() {
        // Only a visible loading overlay has its animations cleared; an already hidden one is left
        // as it is.
        if (layoutLoading != null && layoutLoading.getVisibility() == View.VISIBLE) {
            imgLoading.clearAnimation();
            imgLogo2.clearAnimation();
            layoutLoading.setVisibility(View.GONE);
        }
        if (layoutError != null && layoutError.getVisibility() == View.VISIBLE) {
            layoutError.setVisibility(View.GONE);
        }
    }

    /**
     * Packs the arguments into an Object[] that handleMessage unpacks by position.
     */
    public void showError(String error, OnClickListener onClickEmpty) {
        Object[] objs = { error, onClickEmpty };
        sendMessageToHanler(Constants.WHAT_CALL_SHOWERROR, objs);
    }

    public void showError1(String error, OnClickListener onClickEmpty, OnClickListener onClickE, String s ) {
        Object[] objs = { error, onClickEmpty, onClickE, s };
        sendMessageToHanler(Constants.WHAT_CALL_SHOWERROR1, objs);
    }

    /**
     * Looks the error views up again on each call, and error_type picks the icon and the buttons.
     * For example, type lq shows layoutBtn2 and binds onClickEmpty to btnQlq and onClickE to
     * btnYzt, while scys and sctz reuse the single btn with onClickEmpty and different labels.
     */
    void showErrorHandler(String error, final OnClickListener onClickEmpty, final OnClickListener onClickE, String error_type) {
        if (layoutError == null) {
            layoutError = findViewById(R.id.layoutError);

        }
        ImageView iconError = (ImageView) findViewById(R.id.iconEmpty);
        Button btn = (Button) findViewById(R.id.btn);
        View layoutBtn2 = findViewById(R.id.layoutBtn2);
        TextView tvError = (TextView) layoutError.findViewById(R.id.tvError);
        if (tvError != null) {
            tvError.setText(error);
        }
        // Both button areas are hidden first so buttons from an earlier call do not stay visible;
        // each type below shows again only what it needs.
        if (btn != null) {
            btn.setVisibility(View.GONE);
        }
        if (layoutBtn2 != null) {
            layoutBtn2.setVisibility(View.GONE);
        }
                layoutError.setVisibility(View.VISIBLE);
                // A match on this exact error text takes precedence over error_type and only
                // changes the image.
                if ("网络状态不佳".equals(error)) {
                    iconError.setImageResource(R.mipmap.pic_network);
                } else if ("lq".equals(error_type)) {
                    iconError.setImageResource(R.mipmap.pic_click);
                    iconError.setVisibility(View.VISIBLE);
                    layoutBtn2.setVisibility(View.VISIBLE);
                    findViewById(R.id.btnQlq).setOnClickListener(onClickEmpty);
                    findViewById(R.id.btnYzt).setOnClickListener(onClickE);
                } else if ("myOrder".equals(error_type)) {
                    iconError.setImageResource(R.mipmap.pic_click);
                    iconError.setVisibility(View.VISIBLE);
                } else if ("scys".equals(error_type)) {
                    iconError.setImageResource(R.mipmap.pic_click);
                    iconError.setVisibility(View.VISIBLE);
                    btn.setVisibility(View.VISIBLE);
                    btn.setText("收藏医生");
                    btn.setOnClickListener(onClickEmpty);
                }else if ("sctz".equals(error_type)) {
                    iconError.setImageResource(R.mipmap.pic_click);
                    iconError.setVisibility(View.VISIBLE);
                    btn.setVisibility(View.VISIBLE);
                    btn.setText("收藏帖子");
                    btn.setOnClickListener(onClickEmpty);
                }
    }

    void showErrorByHandler(String error, final OnClickListener onClickEmpty) {
        if (layoutError == null) {
            layoutError = findViewById(R.id.layoutError);
        }
        if (!iconListenerSet) {
            // The icon listener is set only on the first showError call. Later calls keep that
            // first listener even if another one is passed.
            View iconEmpty = findViewById(R.id.iconEmpty);
            iconEmpty.setOnClickListener(onClickEmpty);
            iconListenerSet = true;
        }
        // Unlike showErrorHandler, this sets only the text on each call and leaves the buttons
        // untouched.
        TextView tvError = (TextView) layoutError.findViewById(R.id.tvError);
        tvError.setText(error);
        layoutError.setVisibility(View.VISIBLE);
    }

    /**
     * Searches only inside the inflated rootView and returns null before onCreateView has run,
     * which the null checks in the lazy lookups handle.
     */
    public View findViewById(@IdRes int resId) {
        if (rootView != null) {
            return rootView.findViewById(resId);
        }
        return null;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    /**
     * Delivered on the main thread, so onRefresh may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefresh eventRefresh) {
        onRefresh();
    }

    /**
     * which travels in arg1 and the varargs array in obj; call receives them later on the main
     * thread.
     */
    public void runCallFunctionInHandler(int which, Object... values) {
        sendMessageToHanler(Constants.WHAT_CALL_FUNCTION, values, which);
    }

    /**
     * Same as runCallFunctionInHandler but delivered after delayMillis;
     * removeMessages(Constants.WHAT_CALL_FUNCTION) cancels every pending call message, delayed or
     * not.
     */
    public void runCallFunctionInHandlerDelayed(int delayMillis, int which, Object... values) {
        sendMessageToHanlerDelayed(delayMillis, Constants.WHAT_CALL_FUNCTION, values, which);
    }

    public void removeMessages(int what) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
        }
    }

    public void sendMessageToHanler(int what, int arg1) {
        if (mHandler != null) {
            // obtainMessage returns a pooled Message already targeted at mHandler, so sendToTarget
            // needs no handler argument.
            Message message = mHandler.obtainMessage();
            message.what = what;
            message.arg1 = arg1;
            message.sendToTarget();
        }
    }
    public void sendMessageToHanler(int what) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.what = what;
            message.sendToTarget();
        }
    }

    public void sendMessageToHanler(int what, Object obj) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.what = what;
            message.obj = obj;
            message.sendToTarget();
        }
    }

    public void sendMessageToHanler(int what, Object obj, int arg1) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.what = what;
            message.obj = obj;
            message.arg1 = arg1;
            message.sendToTarget();
        }
    }

    public void sendMessageToHanlerDelayed(int delayMillis, int what, Object obj, int arg1) {
        if (mHandler != null) {
            // Builds a new Message directly instead of taking one from the pool, then queues it
            // with the delay.
            Message message = new Message();
            message.what = what;
            message.obj = obj;
            message.arg1 = arg1;
            mHandler.sendMessageDelayed(message, delayMillis);
        }
    }

    public void showToastText(String text) {
        // Shows a toast only while the fragment is visible and its activity is not finishing.
        if (isVisible() && !getActivity().isFinishing()) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isDestroy() {
        // Also true before onActivityCreated, since mHandler is null until then.
        return mHandler == null || getActivity() == null;
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        // By default it returns false; subclasses override it and may return this result.
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super has stored it, then fires onVisible or onInvisible on
        // every call, even when the value did not change.
        if (getUserVisibleHint()) {
            mIsVisible = true;
            onVisible();
        } else {
            mIsVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        // loadData runs each time the fragment becomes visible, not just once.
        loadData();
    }

    /**
     * 加载数据
     */
    protected void loadData() {
    }

    protected void onInvisible() {
    }
}
