// Stand-in for the maker's common library (com.cloudfin.common): a small working replacement written from the app's calls.
package com.cloudfin.common.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cloudfin.common.bean.vo.EventExit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen: registered with the default EventBus while it exists (so subclasses' @Subscribe
 * methods work), finishes on {@link EventExit}, and closes on a swipe from the left edge to the right
 * unless {@link #slideCloseEnable(boolean)} turned that off.
 */
public class CommonBaseActivity extends AppCompatActivity {
    /** A swipe must start this close to the left edge (dp) and travel at least this far (dp). */
    private static final int EDGE_DP = 40;
    private static final int MIN_SWIPE_DP = 100;

    private boolean slideClose = true;
    private GestureDetector slideDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        final float density = getResources().getDisplayMetrics().density;
        slideDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                if (e1.getX() <= EDGE_DP * density && dx >= MIN_SWIPE_DP * density
                        && Math.abs(dx) > 2 * Math.abs(dy) && velocityX > 0) {
                    finish();
                    return true;
                }
                return false;
            }
        });
    }

    /** Turns the swipe-to-close gesture on or off (on by default). */
    public void slideCloseEnable(boolean enable) {
        slideClose = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (slideClose && slideDetector != null) {
            slideDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventExit event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
