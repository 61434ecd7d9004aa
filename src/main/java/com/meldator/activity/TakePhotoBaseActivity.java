/*
 * Lazily builds one TakePhoto helper per activity. It passes the activity's creation, saved state
 * and activity results to that helper before the base class sees them, so the helper can restore a
 * pending pick or capture. The outcome then comes back through the three result callbacks on this
 * same object.
 */
package com.meldator.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;

/**
 * 需要拍照/选图的页面基类：getTakePhoto() 取得 TakePhoto，生命周期和 onActivityResult
 * 转给它；结果回到 takeSuccess / takeFail / takeCancel（子类覆盖 takeSuccess 取图片）。
 */
public abstract class TakePhotoBaseActivity extends BaseActivity implements TakePhoto.TakeResultListener {
    private TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The helper is restored from the bundle before BaseActivity.onCreate runs, so it already
        // holds its saved state during the base class's setup.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Passing this twice makes the activity both the host and the listener, so every
            // result lands in takeSuccess, takeFail or takeCancel below.
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
        showToastText(msg == null ? "获取图片失败" : msg);
    }

    @Override
    public void takeCancel() {
    }
}
