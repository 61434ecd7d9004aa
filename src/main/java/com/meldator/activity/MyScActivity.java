/*
 * Two-tab screen for the user's saved items. A ViewPager holds a doctor fragment and a post
 * fragment, two buttons act as tabs, and a cursor ImageView sits under the selected one. A button
 * tap sets the pager page and moves the cursor; a swipe calls onPageSelected, which sets the
 * button colors and moves the cursor. The cursor's width and x come from the button widths, which
 * exist only after layout, so the widths are stored in widthArgs on first use.
 */
package com.meldator.activity;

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
import com.meldator.adapter.MyFragmentPagerAdapter;
import com.meldator.fragment.BaseFragment;
import com.meldator.fragment.CollectionDoctorFragment;
import com.meldator.fragment.CollectionPostFragment;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的收藏
 */
public class MyScActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private Button btn_first;
    private Button btn_second;
    private ImageView cursor;
    /**
     * The index of each button matches its pager position, so cursorAnim and onPageSelected can
     * look it up by page.
     */
    private Button[] btnArgs;
    /**
     * Button widths are stored once, at the first cursorAnim or onPageSelected call; later size
     * changes are not picked up.
     */
    private int[] widthArgs;
    /**
     * The x offset is rebuilt from zero on every cursorAnim call.
     */
    float cursorX = 0;

    private List<Fragment> fragments;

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
        cursor.setBackgroundColor(getResources().getColor(R.color.title));

        // Posting runs after layout, so getWidth is no longer zero. A button 300 wide with padding
        // 20 gives a cursor 260 wide at x 20.
        btn_first.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
                lp.width = btn_first.getWidth() - btn_first.getPaddingLeft() * 2;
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

        btnArgs = new Button[]{
                btn_first,
                btn_second
        };
        fragments = new ArrayList<>();
        fragments.add(new CollectionDoctorFragment());
        fragments.add(new CollectionPostFragment());

        // The cast holds because fragments was created as an ArrayList just above.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), (ArrayList<Fragment>) fragments);
        mViewPager.setAdapter(adapter);
        // Both tabs are reset, then the first is colored, because page 0 is shown first and no
        // page-selected event has run yet.
        resetButtonColor();
        btn_first.setTextColor(getResources().getColor(R.color.title));
    }

    /**
     * Gives both buttons a white background and black text; callers then color the selected one.
     */
    public void resetButtonColor() {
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
        if (Utils.isFastClick()) {
            return;
        }
        if (v == btn_first) {
            chageFragment(0);
        } else if (v == btn_second) {
            chageFragment(1);
        }
    }

    /**
     * When the page changes, setCurrentItem also calls onPageSelected, which runs cursorAnim again
     * for the same index.
     */
    private void chageFragment(int index) {
        mViewPager.setCurrentItem(index);
        cursorAnim(index);
    }

    public void cursorAnim(int curItem) {
        // 选中当前页时不会触发 onPageSelected，宽度可能尚未获取
        if (widthArgs == null) {
            widthArgs = new int[]{btn_first.getWidth(),
                    btn_second.getWidth()};
        }
        cursorX = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        // The padding of the first button is used for every tab. Widths {300, 360} with padding 20
        // give a cursor 320 wide for tab 1.
        lp.width = widthArgs[curItem] - btnArgs[0].getPaddingLeft() * 2;
        cursor.setLayoutParams(lp);

        // Adds the current widths of all buttons to the left of the selected one; for tab 1 that
        // is 300, so the cursor starts at 300 plus tab 1's left padding.
        for (int i = 0; i < curItem; i++) {
            cursorX += btnArgs[i].getWidth();
        }
        cursor.setX(cursorX + btnArgs[curItem].getPaddingLeft());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // 解决获取控件宽度为0
        if (widthArgs == null) {
            widthArgs = new int[]{btn_first.getWidth(),
                    btn_second.getWidth()};
        }

        // Resets both buttons before coloring the selected one, so only one tab is ever colored.
        resetButtonColor();
        btnArgs[position].setTextColor(getResources().getColor(R.color.title));
        cursorAnim(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
