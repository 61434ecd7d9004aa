/*
 * Hosts the app's four main tabs in a ViewPager that cannot be swiped; the bottom menu buttons,
 * EventTab events and saved state switch pages through chageFragment, and index tracks the current
 * page. Each onResume starts the Application's LocationService. The listener stores the first fix
 * with positive coordinates in Global and shuts location down; onStop stops it if no such fix
 * arrived. Creation also starts an automatic update check and a storage permission request. Back
 * press exits the app.
 */
package com.meldator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cloudfin.common.utils.Global;
import com.meldator.Application;
import com.meldator.R;
import com.meldator.adapter.MainPagerAdapter;
import com.meldator.bean.vo.EventTab;
import com.meldator.fragment.BaseFragment;
import com.meldator.service.LocationService;
import com.meldator.utils.DownLoadUtils;
import com.meldator.widget.CustomViewPager;
import com.meldator.widget.MenuTabButtonView;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public static final String KEY_INDEX = "KEY_INDEX";
    private CustomViewPager mViewPager;
    private MenuTabButtonView menuDiscount;
    private MenuTabButtonView menuOrder;
    private MenuTabButtonView menuForum;
    private MenuTabButtonView menuWealth;
    /**
     * Current tab. It starts at -1, so the first chageFragment call always goes through, whatever
     * tab it asks for. It is written to the saved state under KEY_INDEX.
     */
    private int index = -1;
    public static boolean isUpPage = false;
    private MainPagerAdapter mAdapter;
    private LocationService locationService;
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onConnectHotSpotMessage(String message, int code) {
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix is accepted only when it is non-null, its type is not 167, and both longitude
            // and latitude are greater than zero.
            if (location != null && location.getLocType() != 167) {
                Double lg = location.getLongitude();
                Double la = location.getLatitude();
                if (!(lg <= 0) && !(la <= 0)) {
                    Global.getInstance().setLoaclCity(location.getCity());
                    Global.getInstance().setLocation(location.getLatitude(), location.getLongitude());
                    // The stored address is the city, district and street joined with no
                    // separator.
                    Global.getInstance().setAddress(location.getAddress().city + location.getAddress().district + location.getAddress().street);
                    Global.getInstance().syncCache(MainActivity.this);
                    // After the first accepted fix, location stops until the next onResume.
                    // Nulling the field makes onStop skip its own stop.
                    locationService.unregisterListener(mListener);
                    locationService.stop();
                    locationService = null;
                    Log.e("==定位===", "--进度--" + location.getLongitude());
                    Log.e("==定位===", "--纬度--" + location.getLatitude());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        slideCloseEnable(false);
        // Opens the tab passed under KEY_INDEX in the launching intent, or tab 0.
        chageFragment(getIntent().getIntExtra(KEY_INDEX, 0));
        checkVersion();//检查更新
        //获取权限
        getPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen requests a new location fix.
        getBaidu();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reopens the tab saved under KEY_INDEX, or tab 0 if none was saved.
        // The pager may already have moved index to the restored page, so reset it to refresh the buttons.
        index = -1;
        chageFragment(savedInstanceState.getInt(KEY_INDEX, 0));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_INDEX, index);
    }

    @Override
    public void findViews() {
        mViewPager = findViewById(R.id.mViewPager);
        View layoutBottom = findViewById(R.id.layoutBottom);
        menuDiscount = layoutBottom.findViewById(R.id.menuDiscount);
        menuOrder = layoutBottom.findViewById(R.id.menuOrder);
        menuForum = layoutBottom.findViewById(R.id.menuForum);
        menuWealth = layoutBottom.findViewById(R.id.menuWealth);
    }

    @Override
    public void addAction() {
        menuDiscount.setOnClickListener(this);
        // The first button starts selected to match tab 0.
        menuDiscount.setIsSelect(true);
        menuOrder.setOnClickListener(this);
        menuForum.setOnClickListener(this);
        menuWealth.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setPagingEnabled(false);//禁止滑动
        // Keeps up to three pages on each side of the current one, so switching among the four
        // tabs the buttons select does not destroy any of them.
        mViewPager.setOffscreenPageLimit(3);
        mAdapter = new MainPagerAdapter(this);
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    public BaseFragment getFragment() {
        // Returns the page for the current index from the adapter.
        return mAdapter.getItem(index);
    }

    private void checkVersion() {
        DownLoadUtils mDownLoadUtils = new DownLoadUtils(this);
        mDownLoadUtils.setIsAuto(true);
        mDownLoadUtils.checkUpdate();
    }

    @Override
    public void call(int what, Object... objects) {

    }

    /**
     * Maps each bottom button to its page position, 0 through 3.
     */
    @Override
    public void onClick(View view) {
        if (view == menuDiscount) {
            chageFragment(0);
        } else if (view == menuOrder) {
            chageFragment(1);
        } else if (view == menuForum) {
            chageFragment(2);
        } else if (view == menuWealth) {
            chageFragment(3);
        }
    }

    /**
     * Does nothing when the requested tab is already current. Otherwise it sets index, jumps the
     * pager there without animation, and marks only the matching button selected. A value outside
     * 0 to 3 changes index and the pager but leaves the buttons as they were.
     */
    private void chageFragment(int newIndex) {
        if (index != newIndex) {
            index = newIndex;
            mViewPager.setCurrentItem(index, false);
            if (newIndex == 0) {
                menuDiscount.setIsSelect(true);
                menuWealth.setIsSelect(false);
                menuOrder.setIsSelect(false);
                menuForum.setIsSelect(false);
            } else if (newIndex == 1) {
                menuOrder.setIsSelect(true);
                menuDiscount.setIsSelect(false);
                menuWealth.setIsSelect(false);
                menuForum.setIsSelect(false);
            } else if (newIndex == 2) {
                menuOrder.setIsSelect(false);
                menuDiscount.setIsSelect(false);
                menuWealth.setIsSelect(false);
                menuForum.setIsSelect(true);
            } else if (newIndex == 3) {
                menuOrder.setIsSelect(false);
                menuDiscount.setIsSelect(false);
                menuWealth.setIsSelect(true);
                menuForum.setIsSelect(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back press goes to Application.get().exit() instead of the default handling for this
        // activity.
        Application.get().exit();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps index in step when the pager changes page; after chageFragment this writes the
        // same value again. The adapter is then told which page was selected.
        index = position;
        mAdapter.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventTab eventTab) {
        // Runs on the main thread, so an EventTab posted from anywhere can switch tabs safely
        // through chageFragment.
        chageFragment(eventTab.getTab());
    }

    private void getBaidu() {
        //获取locationservice实例
        locationService = ((Application) getApplication()).locationService;
        //注册监听
        locationService.registerListener(mListener);
        // Applies the service's default client options before each start.
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();// 定位SDK
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a search that has not yet produced an accepted fix is still registered here, so
        // only that case needs stopping.
        if (locationService != null) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
    }

    //权限
    private void getPermission() {
        // Asks for the storage permission group; both callbacks are empty, so the outcome is not
        // used.
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                    }
                });

    }
}
