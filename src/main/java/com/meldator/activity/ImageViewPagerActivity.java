/*
 * Shows a pager of images whose URLs come in the intent's IMG_URLS list, with a "current/total"
 * counter and a save button. initParam turns the list into an array, a list and a per-position
 * flag map before the pager adapter is built. Saving runs a background task that has Glide fetch
 * the image at original size, copies it to a new file and asks the media scanner to index it. The
 * flag map stops the same page from being saved while a save is running or after it has succeeded.
 */
package com.meldator.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.cloudfin.common.utils.CacheActivity;
import com.cloudfin.common.utils.LogUtils;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.adapter.PhotoPagerAdapter;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageViewPagerActivity extends BaseActivity {

    public static final String IMG_URLS = "mImageUrls";
    private ViewPager viewPager;
    private String[] mImageUrls; //图片地址数组
    private TextView mTvSave;
    /**
     * Maps each page position to whether a save has been started. Only a failure sets the flag
     * back to false, so an image saved once is not saved again while this screen is open.
     */
    private Map<Integer, Boolean> mDownloadingFlagMap = new HashMap<Integer, Boolean>();
    private int mCurrentPosition = 0;
    private TextView tvNum;
    private ArrayList<String> urlList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_big_img);
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);

        }
    }


    @Override
    public void findViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tvNum = (TextView) findViewById(R.id.tv_num);
        mTvSave = (TextView) findViewById(R.id.tv_save);
        // Must run before the adapter is created, because the adapter is given urlList.
        initParam();
        PhotoPagerAdapter viewPagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), urlList);
        viewPager.setAdapter(viewPagerAdapter);
        // The counter and the current save position follow onPageScrolled. Example: position 0 of
        // 3 images shows "1/3".
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tvNum.setText(String.valueOf(position + 1) + "/" + urlList.size());
                mCurrentPosition = position;
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Gives every index a false flag so that downloadImg can unbox the flag for any page.
     */
    private void initParam() {
        mImageUrls = getIntent().getStringArrayListExtra(IMG_URLS).toArray(new String[0]);
        for (int i = 0; i < mImageUrls.length; i++) {
            mDownloadingFlagMap.put(i, false);
        }
        urlList = new ArrayList<>();
        Collections.addAll(urlList, mImageUrls);

    }

    @Override
    public void addAction() {
        mTvSave.setOnClickListener(this);
    }


    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void call(int id, Object... args) {

    }

    @Override
    public void onClick(View view) {
        if (!Utils.isFastClick()) {
            if (view == mTvSave) {
                downloadImg();
            }
        }

    }

    /**
     * Starts a save only when the current page has no save running or finished, and marks it at
     * once so that repeated taps do not start a second task.
     */
    private void downloadImg() {
        Boolean isDownlading = mDownloadingFlagMap.get(mCurrentPosition);
        if (!isDownlading) {
            mDownloadingFlagMap.put(mCurrentPosition, true);
            new DownloadImgTask(mCurrentPosition).execute(mImageUrls[mCurrentPosition]);
        }

    }


    /**
     * One task per save, bound to the page position it was started for, so the flag it clears on
     * failure is that page's flag even if the user has moved on.
     */
    class DownloadImgTask extends AsyncTask<String, Integer, Void> {

        private int mPosition;
        private boolean mFailed;

        public DownloadImgTask(int position) {
            mPosition = position;
        }

        @Override
        protected Void doInBackground(String... params) {

            String imgUrl = params[0];

            try {
                // future.get blocks this background thread until Glide has the original image as a
                // local file. The copy is named with the current millisecond time plus the source
                // file's extension, and the scan broadcast lets the gallery list it.
                FutureTarget<File> future = Glide.with(ImageViewPagerActivity.this).load(imgUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                File file = future.get();
                String filePath = file.getAbsolutePath();
                String destFileName = System.currentTimeMillis() + FileUtils.getImageFileExt(filePath);
                File destFile = new File(FileUtils.getDir(""), destFileName);
                FileUtils.copy(file, destFile);


                sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(destFile.getPath()))));


            } catch (Exception e) {
                // Any failure in fetching, copying or broadcasting marks the task as failed.
                mFailed = true;
                LogUtils.debug("save image failed: " + e);

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (mFailed) {
                mDownloadingFlagMap.put(mPosition, false);
                showToastText("保存失败");
                return;
            }
            showToastText("保存成功，图片所在文件夹:SD卡根路径/YGJ_IMG");

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            LogUtils.debug("progress: " + values[0]);
        }
    }
}
