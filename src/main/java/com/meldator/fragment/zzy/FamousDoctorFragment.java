/*
 * Hosts a two-page ViewPager with two tab labels, a sliding highlight view and a search button.
 * addAction wires the adapter and listeners and records the highlight width. Page changes from a
 * swipe, a tab tap or an EventCurr event all reach pageChangedListener, which slides the highlight
 * to pos times that width and swaps the label colours. The search button opens SearchActivity with
 * the city held in MainFragment's static fields, and onResume and onPause bracket the page for
 * MobclickAgent analytics.
 */
package com.meldator.fragment.zzy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.SearchActivity;
import com.meldator.adapter.FamousDoctorAdapter;
import com.meldator.bean.vo.EventCurr;
import com.meldator.fragment.BaseFragment;
import com.meldator.fragment.MainFragment;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamousDoctorFragment extends BaseFragment {
    public static FamousDoctorFragment newInstance() {
        return new FamousDoctorFragment();
    }

    public TextView butMeail, butManual;
    public View vSelevtBg;
    private View butSeach;
    private ViewPager viewPager;

    private int offsetWidth = 0;

    private int pos = 0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_activity_zzy);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void call(int id, Object... args) {

    }

    @Override
    public void findViews() {
        butMeail = (TextView) findViewById(R.id.btn_first);
        butManual = (TextView) findViewById(R.id.btn_second);
        vSelevtBg = findViewById(R.id.vSelevtBg);
        butSeach = findViewById(R.id.butSeach);

        viewPager = (ViewPager) findViewById(R.id.vp_coupon);
    }

    @Override
    public void addAction() {
        butSeach.setOnClickListener(this);
        viewPager.setAdapter(new FamousDoctorAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(pageChangedListener);
        // The highlight's layout width is the step per page, so page 1 puts it one highlight width
        // to the right; it is read here, after findViews has looked up vSelevtBg.
        offsetWidth = vSelevtBg.getLayoutParams().width;
        butMeail.setOnClickListener(this);
        butManual.setOnClickListener(this);
    }
    /**
     * Delivered on the main thread because it moves the ViewPager; the event's item index becomes
     * the current page, which then runs onPageSelected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCurr event) {
      viewPager.setCurrentItem(event.getCurrentItem());
    }

    private ViewPager.OnPageChangeListener pageChangedListener = new ViewPager.OnPageChangeListener() {

        // Set by onPageScrollStateChanged; until a drag or settle starts, onPageScrolled leaves
        // the highlight alone.
        private boolean isAnim = false;

        @Override
        public void onPageSelected(final int position) {
            pos = position;
            vSelevtBg.clearAnimation();

            // The start offset and distance are fixed when the animation is built: with
            // offsetWidth 200 and the highlight at 0, selecting page 1 gives x = 200, so it slides
            // from 0 to 200 over 200 ms. The clearAnimation call above stops any earlier slide
            // first.
            Animation _animation = new Animation() {

                float start = vSelevtBg.getTranslationX();
                float x = pos * offsetWidth - start;
                @Override
                protected void applyTransformation(float interpolatedTime,
                                                   Transformation t) {
                    vSelevtBg.setTranslationX(start + x * interpolatedTime);
                }
            };
            _animation.setDuration(200l);
            vSelevtBg.startAnimation(_animation);

            // Page 0 shows the first label white and the second red; any other page swaps them.
            if (position == 0) {
                butMeail.setTextColor(getResources().getColor(R.color.xsp_white));
                butManual.setTextColor(getResources().getColor(R.color.xsp_red));
            } else {
                butMeail.setTextColor(getResources().getColor(R.color.xsp_red));
                butManual.setTextColor(getResources().getColor(R.color.xsp_white));
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // Tracks the finger: dragging halfway from page 0 gives positionOffset 0.5 and, with
            // offsetWidth 200, a translation of 100. An offset of 0 is skipped so that a finished
            // settle does not move the highlight back to 0.
            if (isAnim && positionOffset != 0) {
                vSelevtBg.setTranslationX(offsetWidth * positionOffset);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // In ViewPager, state 1 is dragging and 2 is settling; both turn tracking on, and idle
            // (0) leaves the flag as it is.
            if (state == 1) {
                isAnim = true;
            } else if (state == 2) {
                isAnim = true;

            }
        }
    };
    @Override
    public void onSelect(boolean select) {
        super.onSelect(select);

    }


    @Override
    public void onClick(View view) {
        // Clicks are dropped while Utils.isFastClick() returns true; the tabs only change the page
        // and let onPageSelected restyle them.
        if (!Utils.isFastClick()) {
            if (view == butManual) {
                viewPager.setCurrentItem(1);
            } else if (view == butMeail) {
                viewPager.setCurrentItem(0);
            }else if(view==butSeach){
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("cityId", MainFragment.cityId);
                intent.putExtra(SearchActivity.KEY_Name, MainFragment.cityName);
                startActivity(intent);
            }
        }

    }


    /**
     * Page name passed to MobclickAgent so that onPageStart in onResume and onPageEnd in onPause
     * refer to the same page.
     */
    String mPageName = "The doctor list";



    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }
}
