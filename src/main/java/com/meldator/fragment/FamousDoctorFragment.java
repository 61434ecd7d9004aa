/*
 * Shows two child pages in a ViewPager, switched by two buttons, with an ImageView cursor under
 * the selected button. findViews looks up the views, and addAction then calls updateViewPage to
 * attach the listeners and the adapter, so findViews must run first. Swipes reach onPageSelected,
 * while button taps and EventCurr events go through chageFragment. Both paths recolor the buttons
 * or move the cursor through cursorAnim.
 */
package com.meldator.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.adapter.MyFragmentPagerAdapter;
import com.meldator.bean.vo.EventCurr;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamousDoctorFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    public static FamousDoctorFragment newInstance() {
        return new FamousDoctorFragment();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_activity_zzy);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void call(int callFlag, Object... objects) {

    }

    private List<Fragment> fragments;
    private Button btn_first;
    private Button btn_second;
    private ImageView cursor;
    /**
     * Sets both buttons to a white background with black text; callers then recolor only the
     * selected button's text.
     */
    public void resetButtonColor() {
        btn_first.setBackgroundColor(Color.parseColor("#ffffff"));
        btn_second.setBackgroundColor(Color.parseColor("#ffffff"));
        btn_first.setTextColor(Color.BLACK);
        btn_second.setTextColor(Color.BLACK);
    }

    @Override
    public void findViews() {
        mViewPager = (ViewPager) findViewById(R.id.vp_coupon);
        btn_first=(Button) findViewById(R.id.btn_first);
        btn_second=(Button)  findViewById(R.id.btn_second);
        cursor = (ImageView) findViewById(R.id.cursor_btn);
        cursor.setBackgroundColor(getResources().getColor(R.color.xsp_biaoqian));
        // Posting defers the sizing until after layout, when getWidth returns the laid-out width
        // rather than 0.
        btn_first.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)cursor.getLayoutParams();
                // The cursor spans the button minus its left padding taken twice; a 200px button
                // with 20px padding gives a 160px cursor starting at x=20.
                lp.width = btn_first.getWidth()-btn_first.getPaddingLeft()*2;
                cursor.setLayoutParams(lp);
                cursor.setX(btn_first.getPaddingLeft());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void addAction() {
        updateViewPage();
    }
    private Button[] btnArgs;
    private void updateViewPage(){
        mViewPager.setOnPageChangeListener(this);
        btn_first.setOnClickListener(this);
        btn_second.setOnClickListener(this);
        btnArgs = new Button[]{btn_first,btn_second};

        fragments = new ArrayList<>();
        fragments.add(new ZysFragment());
        fragments.add(new GygListFragment());
        // The page order fixes the indices that btnArgs, chageFragment and EventCurr rely on: 0 is
        // ZysFragment and 1 is GygListFragment.
        MyFragmentPagerAdapter mAdapetr = new MyFragmentPagerAdapter(getChildFragmentManager(), (ArrayList<Fragment>) fragments);
        mViewPager.setAdapter(mAdapetr);
        resetButtonColor();
        btn_first.setTextColor(getResources().getColor(R.color.xsp_biaoqian));
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    /**
     * Button widths are read on first use from onPageSelected or cursorAnim, then reused.
     */
    private int[] widthArgs;
    @Override
    public void onPageSelected(int position) {
        if(widthArgs==null){
            widthArgs = new int[]{btn_first.getWidth(),btn_second.getWidth()};
        }
        resetButtonColor();
        // position indexes btnArgs, so the pager may hold no more pages than there are buttons.
        btnArgs[position].setTextColor(getResources().getColor(R.color.xsp_biaoqian));
        cursorAnim(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    @Override
    public void onClick(View v) {
        // Taps are acted on only when Utils.isFastClick() returns false.
        if(!Utils.isFastClick()){
            if(v==btn_first){
                chageFragment(0);
            }else if(v==btn_second){
                chageFragment(1);
            }
        }
    }
    private void chageFragment(int index){
        mViewPager.setCurrentItem(index);
        // ViewPager calls onPageSelected only when the item changes, so this call moves the cursor
        // even when the tapped page is already shown.
        cursorAnim(index);
    }
    float cursorX = 0;
    /**
     * 移动时的动画方法
     * */
    public void cursorAnim(int curItem) {
        if(widthArgs==null){
            widthArgs = new int[]{btn_first.getWidth(),btn_second.getWidth()};
        }
        cursorX = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)cursor.getLayoutParams();
        // Both buttons' cursor widths subtract the first button's left padding.
        lp.width = widthArgs[curItem]-btnArgs[0].getPaddingLeft()*2;
        cursor.setLayoutParams(lp);
        for (int i = 0; i < curItem; i++) {
            cursorX +=btnArgs[i].getWidth();
        }
        // x is the sum of the widths of the buttons before curItem, plus the current button's left
        // padding; with widths 200 and 300 and 20px padding, item 1 gives width 260 and x 220.
        cursor.setX(cursorX+btnArgs[curItem].getPaddingLeft());
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCurr event) {
        mViewPager.setCurrentItem(event.getCurrentItem(), true);
        // chageFragment sets the same item again without smooth scrolling and also moves the
        // cursor.
        chageFragment(event.getCurrentItem());
    }
    @Override
    public void onSelect(boolean isSelect) {
        super.onSelect(isSelect);
    }

}
