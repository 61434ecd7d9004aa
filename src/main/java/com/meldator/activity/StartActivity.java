/*
 * Splash screen that settles the starting city before opening MainActivity. onCreate asks for the
 * location permission group and starts a 7-second timer. If every permission is granted, the
 * location service starts, and the first usable fix stores city, coordinates and address in Global
 * and then requests the open city list. That response comes back through onDone and is handed to
 * call via the handler, which picks cityId and checks whether the located city is served. The
 * start flag is shared by the timer, the listener and call: once navigation or the fallback has
 * run it is false, and later results are ignored.
 */
package com.meldator.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Global;
import com.meldator.Application;
import com.meldator.R;
import com.meldator.bean.resp.CityResp;
import com.meldator.bean.vo.CityInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.service.LocationService;
import com.meldator.utils.ACache;
import com.meldator.utils.Constants;
import com.meldator.utils.Utilst;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends BaseActivity {

    /**
     * Stays true until the first navigation to MainActivity; the timer, the location listener and
     * call all stop acting once it is false.
     */
    private boolean start = true;

    /**
     * Default city code, also restored by both fallback paths; overwritten in call when the
     * located city name matches an entry of the fetched list.
     */
    public static String cityId = "44010000";
    public static String cityName = null;
    protected Dialog tempDialog;
    public static boolean quanxian = false;
    public static boolean dwsb = false; //定位失败
    /**
     * Set to false only in goMainWithoutCity, when the located city is absent from the fetched
     * list.
     */
    public static Boolean isYkt = true;
    private CityResp mResp;
    /**
     * Names of every city in the fetched list, filled in call and checked against Global's local
     * city.
     */
    List<String> cityList = new ArrayList<>();
    private LocationService locationService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_start);
        slideCloseEnable(false);
        getPermission();  //获取权限
        // If neither location nor the city list has led to navigation after 7000 ms, fall back to
        // the default city; the per-second ticks are ignored.
        new CountDownTimer(7000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (start) {
                    start = false;
                    fallbackToDefaultCity();
                }
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void findViews() {
    }

    @Override
    public void addAction() {

    }

    private void goMainActivity() {
        // finish() makes isFinishing() true, so only the first call of this method opens
        // MainActivity; later calls from the timer or from call do nothing.
        if (!isFinishing()) {
            start = false;
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
            finish();
        }
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    public void getAllCityList() {
        BaseReq baseReq = new BaseReq("gyg/openCityList");
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        // Results are passed to call through runCallFunctionInHandler; the response is also kept
        // in mResp because call reads it from there, not from args.
        if ("gyg/openCityList".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (CityResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_Tjgyg_SUCCESS, mResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_Tjgyg_FILL, responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_Tjgyg_SUCCESS) {
            // The list is cached even when start is already false, so it is stored whichever path
            // opened MainActivity.
            ACache.get(this).put(Constants.allCity, mResp.getRec_city());
            if (!start) {
                return;
            }
            for (int i = 0; i < mResp.getRec_city().size(); i++) {
                // When Utilst.isStrNull(cityName) holds, an entry whose name equals cityName sets
                // cityId; otherwise the fallback runs inside the loop, and goMainActivity does
                // nothing after its first run.
                if (Utilst.isStrNull(cityName)) {
                    if (cityName.equals(((CityInfo) mResp.getRec_city().get(i)).getCity_nm())) {
                        cityId = (((CityInfo) mResp.getRec_city().get(i)).getCity_id());
                    }
                } else {
                    fallbackToDefaultCity();
                }
                cityList.add(((CityInfo) mResp.getRec_city().get(i)).getCity_nm());
            }
            // If Global's local city is one of the fetched names, MainActivity opens with isYkt
            // unchanged; otherwise goMainWithoutCity clears isYkt and resets to the default city.
            if (cityList.contains(Global.getInstance().getLoaclCity())) {
                goMainActivity();
            } else {
                goMainWithoutCity();
            }
        } else if (id == Constants.WHAT_Tjgyg_FILL) {
            fallbackToDefaultCity();
        }
    }

    @Override
    public void onClick(View v) {

    }


    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes of type TypeServerError or 62 are skipped and the listener stays registered
            // for a later fix, until start turns false or onStop unregisters it.
            if (start && location != null && ((location.getLocType() != BDLocation.TypeServerError) && (location.getLocType() != 62))) {
                System.out.println("--------城市-------" + location.getCity());
                System.out.println("---------经纬度-------" + location.getLatitude() + "----" + location.getLongitude());
                // When Utilst.isStrNull(location.getCity()) holds, the reported city is used,
                // otherwise the fixed default name; Global still receives the raw getCity() value
                // either way.
                if (Utilst.isStrNull(location.getCity())) {
                    cityName = location.getCity();
                } else {
                    cityName = "广州市";
                }
                Global.getInstance().setLoaclCity(location.getCity());
                Global.getInstance().setLocation(location.getLatitude(), location.getLongitude());
                Global.getInstance().setAddress(location.getAddress().city + location.getAddress().district + location.getAddress().street);
                Global.getInstance().syncCache(StartActivity.this);
                // The service is stopped and dropped after the first usable fix, so onStop later
                // finds it null and only one city list request is made.
                locationService.unregisterListener(mListener);
                locationService.stop();
                locationService = null;
                getAllCityList();
                return;
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Null after a successful fix, or when permission was never fully granted, in which case
        // there is nothing to stop.
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
    }

    private void checkSuccess() {
        // Reached only when every requested location permission is granted; the shared service
        // from Application gets its default option before it starts.
        locationService = ((Application) getApplication()).locationService;
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();

    }

    private void getPermission() {
        XXPermissions.with(this)
                .permission(Permission.Group.LOCATION)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // With only part of the group granted, nothing starts here, and the
                        // 7-second timer is what opens MainActivity.
                        if (isAll) {
                            checkSuccess();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // Both branches fall back, whether or not the denial is permanent.
                        if (quick) {
                            fallbackToDefaultCity();
                        } else {
                            fallbackToDefaultCity();
                        }
                    }
                });
    }

    /**
     * Marks the location failure in dwsb, opens MainActivity, then restores the default city id
     * and local city name and saves them through syncCache.
     */
    private void fallbackToDefaultCity() {
        dwsb = true;
        goMainActivity();
        cityId = "44010000";
        Global.getInstance().setLoaclCity("广州市");
        Global.getInstance().syncCache(this);
    }

    /**
     * Used when the located city is not in the open city list: clears isYkt, then resets to the
     * same defaults as the fallback.
     */
    private void goMainWithoutCity() {
        isYkt = false;
        goMainActivity();
        cityId = "44010000";
        Global.getInstance().setLoaclCity("广州市");
        Global.getInstance().syncCache(this);
    }
}
