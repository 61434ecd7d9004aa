/*
 * Sets up the process-wide application object. The instance initializer registers WeChat and QQ
 * platform keys when the object is constructed, before onCreate runs. onCreate then runs the
 * shared library setup in init, stores the instance and context for static access, configures the
 * share SDK, and creates the location service. It also registers a WeChat API handle and
 * initialises analytics with the channel read from manifest meta-data.
 */
package com.meldator;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.util.Log;

import com.cloudfin.common.utils.CommonConfig;
import com.cloudfin.common.utils.Global;
import com.meldator.service.LocationService;
import com.meldator.service.Service;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.common.QueuedWork;

public class Application extends com.cloudfin.common.app.Application {
    private static Application mInstance;
    private Context mContext;
    public Vibrator mVibrator;
    public LocationService locationService;
    public IWXAPI api;

    /**
     * Returns null until onCreate has assigned mInstance, so callers running earlier get no
     * instance.
     */
    public static Application getInstance() {
        return mInstance;
    }

    {
        //微信
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        //QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // init runs before mContext and mInstance are assigned, so anything reached from init that
        // calls getInstance(), get() or getContext() sees null.
        init();
        mContext = getApplicationContext();
        mInstance = this;

        Config.DEBUG =true;
        QueuedWork.isUseThreadPool=false;
        UMShareAPI.get(this);

        locationService = new LocationService(getApplicationContext());

        // The handle is kept in the public field api for other code to use; registerApp is called
        // with the same id that created it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // The channel argument comes from getWebEnv and is an empty string when the manifest has
        // no UMENG_CHANNEL entry.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", getWebEnv(), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");
    }


    public void init() {
        super.init(BuildConfig.DEBUG);
        CommonConfig.init(this);
        Service.init();
        Global.getInstance().init(this);
        // Stored in a public field so other code can reach the vibrator through the application
        // instance.
        mVibrator =(Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        CommonConfig.UmengDeviceInfo(this);
    }

    public Context getContext() {
        return mContext;
    }


    public static Application get() {
        return getInstance();
    }

    /**
     * Reads the UMENG_CHANNEL meta-data value from this package's manifest. It returns an empty
     * string when the key is absent, when there is no meta-data bundle, or when the package lookup
     * throws NameNotFoundException.
     */
    public String getWebEnv()
    {
        String msg = "";
        try
        {
            ApplicationInfo appInfo = getApplicationContext()
                    .getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo != null
                    && appInfo.metaData != null) {
                msg = appInfo.metaData.getString("UMENG_CHANNEL", "");
                Log.e("渠道======", msg);
            } else {
                Log.e("", "需要在AndroidManifest.xml中配置UMENG_CHANNEL meta数据");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return msg;
    }

}
