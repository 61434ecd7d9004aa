/*
 * Shows two collection fragments, doctors then posts, in a ViewPager switched by two buttons, with
 * a colored cursor view under the selected button. Button clicks go through chageFragment, which
 * sets the page and moves the cursor; any page change then reaches onPageSelected, which recolors
 * the buttons and moves the cursor again. Cursor size and position come from button widths, which
 * exist only after layout, so widthArgs is filled on first use. Page start and end are reported to
 * MobclickAgent on resume and pause.
 */
package com.meldator.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.BaseActivity;
import com.meldator.adapter.MyFragmentPagerAdapter;
import com.meldator.fragment.BaseFragment;
import com.meldator.fragment.collect.CollectionDoctorFragment;
import com.meldator.fragment.collect.CollectionPostFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyScActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    private ViewPager mViewPager;

    private List<Fragment> fragments;

    private Button btn_first;
    private Button btn_second;
    private ImageView cursor;

    /**
     * Indexed by page position, so its order must match the order of fragments.
     */
    private Button[] btnArgs;
    /**
     * Captured once on first use and reused for every later cursor move.
     */
    private int[] widthArgs;

    /**
     * Left edge of the cursor, rebuilt from zero on each cursorAnim call.
     */
    float cursorX = 0;

    String mPageName = "collection";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_tabview);
    }

    @Override
    public void findViews() {
        mViewPager = (ViewPager) findViewById(R.id.vp_coupon);
        btn_first = (Button) findViewById(R.id.btn_first);
        btn_second = (Button) findViewById(R.id.btn_second);

        cursor = (ImageView) findViewById(R.id.cursor_btn);
        cursor.setBackgroundColor(getResources().getColor(R.color.xsp_red));
        // Posting waits until the button is laid out, so getWidth is non-zero. For example, width
        // 180 and padding 20 give a cursor 140 wide at x 20.
        btn_first.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
                lp.width = btn_first.getWidth() - btn_first.getPaddingLeft()*2;
                cursor.setLayoutParams(lp);
                cursor.setX(btn_first.getPaddingLeft());
            }
        });
    }

    @Override
    public void addAction() {
        mViewPager.setOnPageChangeListener(this);
        btn_first.setOnClickListener(this);
        btn_second.setOnClickListener(this);

        btnArgs  = new Button[]{btn_first,btn_second};

        fragments = new ArrayList<Fragment>();
        fragments.add(new CollectionDoctorFragment());
        fragments.add(new CollectionPostFragment());

        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), (ArrayList<Fragment>) fragments);
        mViewPager.setAdapter(adapter);

        // Initial look for page 0: both buttons white with black text, then the first one red.
        resetButtonColor();
        btn_first.setTextColor(getResources().getColor(R.color.xsp_red));
    }

    public void resetButtonColor(){
        btn_first.setBackgroundColor(Color.parseColor("#ffffff"));
        btn_second.setBackgroundColor(Color.parseColor("#ffffff"));
        btn_first.setTextColor(Color.BLACK);
        btn_second.setTextColor(Color.BLACK);
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void call(int id, Object... args) {

    }

    @Override
    public void onClick(View v) {
        if (Utils.isFastClick()){
            return;
        }

        if (v == btn_first){
            chageFragment(0);
        }else if (v == btn_second){
            chageFragment(1);
        }
    }


    private void chageFragment(int index){
        mViewPager.setCurrentItem(index);
        cursorAnim(index);
    }

    public void cursorAnim(int curItem) {
        // tapping the current tab does not fire onPageSelected, so widths may not be measured yet
        if(widthArgs == null){
            widthArgs  = new int[]{btn_first.getWidth(),btn_second.getWidth()};
        }
        cursorX = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        // The width subtracts twice the first button's left padding whichever item is selected.
        lp.width = widthArgs[curItem] - btnArgs[0].getPaddingLeft()*2;
        cursor.setLayoutParams(lp);
        // x is the sum of the widths of all buttons left of curItem plus that button's left
        // padding; for index 1 with the first button 180 wide and padding 20, x is 200.
        for (int i = 0; i< curItem; i++){
            cursorX+=btnArgs[i].getWidth();
        }
        cursor.setX(cursorX+btnArgs[curItem].getPaddingLeft());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if(widthArgs == null){
            widthArgs  = new int[]{btn_first.getWidth(),btn_second.getWidth()};
        }
        // Colors change only here, since onClick calls chageFragment without recoloring; tapping
        // the tab already shown keeps its existing red.
        resetButtonColor();
        btnArgs[position].setTextColor(getResources().getColor(R.color.xsp_red));
        cursorAnim(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onResume() {
        // Paired with onPageEnd in onPause under the same mPageName.
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(mPageName);
    }
}
