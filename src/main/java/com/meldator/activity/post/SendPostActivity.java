/*
 * Lets the user write a forum post and attach photos, shown in a four-column grid whose last cell
 * is a plus icon. The plus cell asks for camera and storage permission and opens a photo dialog
 * capped at the slots left. Each picked photo is scaled and saved by a background MyRunnable,
 * which inserts the new paths before the plus cell through MyHandler and then refreshes the grid.
 * Dragging is driven by an ItemTouchHelper with MyCallBack, which reports drag and delete states
 * back to the delete bar. Sending Base64-encodes every image except the plus cell and submits them
 * with the text to "forum/pubForum"; on success it opens IssueSucceedActivity and closes this
 * screen.
 */
package com.meldator.activity.post;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.graphics.BitmapFactory;
import com.cloudfin.common.permission.Permission;
import com.cloudfin.common.permission.PermissionResult;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Utils;
import com.meldator.Application;
import com.meldator.R;
import com.meldator.activity.TakePhotoBaseActivity;
import com.meldator.adapter.PostArticleImgAdapter;
import com.meldator.bean.DyzBean;
import com.meldator.bean.req.PostData;
import com.meldator.bean.resp.PostResp;
import com.meldator.bean.vo.EventCurr;
import com.meldator.dialog.showCameraDialog;
import com.meldator.fragment.BaseFragment;
import com.meldator.receiver.EventHelper;
import com.meldator.utils.Constants;
import com.meldator.utils.MyCallBack;
import com.meldator.utils.Utilst;
import com.meldator.widget.OnRecyclerItemClickListener;
import com.hys.utils.AppUtils;
import com.hys.utils.DensityUtils;
import com.hys.utils.ImageUtils;
import com.hys.utils.InitCacheFileUtils;
import com.hys.utils.SdcardUtils;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SendPostActivity extends TakePhotoBaseActivity {

    private RecyclerView rcvImg;
    private TextView tv;

    /**
     * Base64 strings of the images in grid order, rebuilt on each send.
     */
    private List<String> bitImg;
    private PostResp mResp;
    private EditText editor_title;
    /**
     * dragImages backs the grid adapter and originImages is checked for the plus marker on taps;
     * both end with the plus cell, and new images are inserted into both at the same index.
     */
    private ArrayList<String> dragImages;
    private ArrayList<String> originImages;
    private ArrayList<String> saveImagePath;
    private MyCallBack myCallBack;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Folder names used both by InitCacheFileUtils and for the scaled copies MyRunnable saves on
     * the SD card.
     */
    public static final String FILE_DIR_NAME = "com.meldator";
    public static final String FILE_IMG_NAME = Constants.imgPath;

    private Context mContext;
    private PostArticleImgAdapter postArticleImgAdapter;

    /**
     * At most nine images per post; maxSize holds how many the next dialog may still add.
     */
    public static final int IMAGE_SIZE = 9;
    private int maxSize=IMAGE_SIZE;
    /**
     * Reused for each image decoded when sending.
     */
    private Bitmap bitmaps;
    private TextView tvSendPost;
    private String[] REQUEST_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Lets background image work post back to the main thread; see MyHandler.
     */
    private MyHandler myHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_send_post);
    }


    @Override
    public void findViews() {
        rcvImg = (RecyclerView) findViewById(R.id.rcv_img);
        tv = (TextView) findViewById(R.id.tvDelete);
        tvSendPost = (TextView) findViewById(R.id.tvSendPost);
        editor_title = (EditText) findViewById(R.id.editor_title);
        initData();
    }

    private void initData() {
        mContext = getApplicationContext();
        //初始化照片原图的存放目录 /准备显示的图片
        InitCacheFileUtils.initImgDir(FILE_DIR_NAME, FILE_IMG_NAME);
        // The plus cell is a resource path built from the glide marker string, the package name
        // and the icon id; taps and MyRunnable recognise it by that marker.
        String plusPath = getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(mContext).packageName + "/mipmap/" + R.mipmap.ico_plus_4_sq;
        dragImages = new ArrayList<>();
        originImages = new ArrayList<>();
        originImages.add(plusPath);
        // Both lists start with only the plus cell.
        dragImages.addAll(originImages);
        initRcv();
    }

    private void initRcv() {
        postArticleImgAdapter = new PostArticleImgAdapter(mContext, dragImages);
        rcvImg.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        rcvImg.setAdapter(postArticleImgAdapter);

        // MyCallBack gets the adapter and both lists, and the ItemTouchHelper built on it runs the
        // drags started by long press in addAction.
        myCallBack = new MyCallBack(postArticleImgAdapter, dragImages, originImages);
        itemTouchHelper = new ItemTouchHelper(myCallBack);
        itemTouchHelper.attachToRecyclerView(rcvImg);
    }

    @Override
    public void addAction() {
        tvSendPost.setOnClickListener(this);
        editor_title.addTextChangedListener(new maxTitleLenth());
        rcvImg.addOnItemTouchListener(new OnRecyclerItemClickListener(rcvImg) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                //加号
                if (originImages.get(vh.getAdapterPosition()).contains(getString(R.string.glide_plus_icon_string))) {
                    // Only the plus cell opens the picker; taps on photos do nothing here.
                    ChechPermission();
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                //最后一个加号不能移动
                if (vh.getLayoutPosition() == dragImages.size() - 1) {
                    return;
                }
                // Starts a manual drag; the plus cell at the last position is excluded above so it
                // stays at the end.
                itemTouchHelper.startDrag(vh);
            }
        });
        myCallBack.setDragListener(new MyCallBack.DragListener() {
            @Override
            public void deleteState(boolean delete) {
                // While an item is dragged, the delete bar turns red with a release-to-delete hint
                // when the item is over it, and reverts otherwise.
                if (delete) {
                    tv.setBackgroundResource(R.color.xsp_red);
                    tv.setText("放开手指，进行删除");
                } else {
                    tv.setText("拖到此处，进行删除");
                    tv.setBackgroundResource(R.color.color_C64E4E);
                }
            }

            @Override
            public void dragState(boolean start) {
                // The delete bar is visible only while a drag is in progress.
                if (start) {
                    tv.setVisibility(View.VISIBLE);
                } else {
                    tv.setVisibility(View.GONE);
                }
            }

            @Override
            public void clearView() {

            }
        });

    }


    //相机照片的压缩
    private void configCompress() {
        // This local maxSize is a byte limit of 100 KB and shadows the image-count field of the
        // same name; images are also capped at 800 pixels on the longer side, and the raw file is
        // kept.
        int maxSize = 100 * 1024;
        int width = 800;
        int height = 800;
        boolean showProgressBar = false;
        boolean enableRawFile = true;
        CompressConfig config;
        config = new CompressConfig.Builder()
                .setMaxSize(maxSize)
                .setMaxPixel(width >= height ? width : height)
                .enableReserveRaw(enableRawFile)
                .create();
        this.getTakePhoto().onEnableCompress(config, showProgressBar);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        showImg(result.getImages());
    }

    private void showImg(ArrayList<TImage> images) {
        // Replaced on every pick, so this list holds only the latest batch of compressed paths.
        saveImagePath = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            saveImagePath.add(images.get(i).getCompressPath() + "");
        }
        // Scaling and saving run off the main thread; add is true, so new paths are inserted into
        // the grid lists rather than replacing entries in saveImagePath.
        Thread thread = new Thread(new SendPostActivity.MyRunnable(saveImagePath, originImages, dragImages, myHandler, true));
        thread.start();
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {
            if (v == tvSendPost) {
                //发帖
                if (!Utilst.isStrNull(editor_title.getText().toString().replaceAll(" ", "")) && dragImages.size() <= 1) {
                    showToastText("请输入想说的事情");
                } else {
                    bitImg = new ArrayList<>();
                    // The loop stops before the last entry so the plus cell is never encoded; e.g.
                    // three photos give three Base64 strings in grid order.
                    for (int i = 0; i < dragImages.size() - 1; i++) {
                        bitmaps = BitmapFactory.decodeFile(dragImages.get(i));
                        bitImg.add(Utilst.getBitmapStrBase64(bitmaps) + "");
                    }
                    UploadImgReq(bitImg);
                }
            }
        }
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    /**
     * Holds the activity weakly so pending messages don't keep a finished screen alive; a message
     * with what 1 refreshes the grid, and nothing happens once the activity is gone.
     */
    private static class MyHandler extends Handler {
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SendPostActivity activity = (SendPostActivity) reference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.postArticleImgAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    }

    //发帖
    private void UploadImgReq(List<String> imageUrl) {
        // The loading view stays until call runs clossAllLayout on the reply.
        showLoadSmall();
        PostData mData = new PostData();
        mData.setCard_imgs(imageUrl);
        mData.setCard_inf(Utilst.getStringNull(editor_title.getText().toString()));
        BaseReq baseReq = new BaseReq("forum/pubForum", mData);
        ProcessManager.getInstance().addProcess(getApplicationContext(), baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("forum/pubForum".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (PostResp) responseBean;
                // The success message carries no data; call reads the new post id from mResp.
                runCallFunctionInHandler(Constants.WHAT_CALL_HEAD_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_HEAD_FILL, responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_HEAD_SUCCESS) {
            // On success other screens are told to reload: a flag, a sticky EventCurr that a later
            // subscriber still receives, and a DyzBean event. The success screen then gets the new
            // post id and this one finishes.
            Constants.postIsRefresh = true;
            EventBus.getDefault().postSticky(new EventCurr(1));
            EventHelper.getInstance().postEvent(new DyzBean("post", ""));
            Intent intent = new Intent(getApplicationContext(), IssueSucceedActivity.class);
            intent.putExtra(IssueSucceedActivity.key_inf_id, mResp.getInf_id());
            startActivity(intent);
            finish();
        } else if (id == Constants.WHAT_CALL_HEAD_FILL) {
            showToastText(String.valueOf(args[0]));
        }
        // Runs for both results, hiding the loading view shown by UploadImgReq.
        clossAllLayout();
    }


    /**
     * Scales and saves images off the main thread. With add true it posts each new path into the
     * shared lists through the handler, so those lists change only on the handler's thread; with
     * add false it replaces each path in images in place.
     */
    static class MyRunnable implements Runnable {
        ArrayList<String> images;
        ArrayList<String> originImages;
        Handler handler;
        boolean add;
        ArrayList<String> dragImages;


        public MyRunnable(ArrayList<String> images, ArrayList<String> originImages, ArrayList<String> dragImages, Handler handler, boolean add) {
            this.images = images;
            this.originImages = originImages;
            this.dragImages = dragImages;
            this.handler = handler;
            this.add = add;
        }

        @Override
        public void run() {
            SdcardUtils sdcardUtils = new SdcardUtils();
            // Each new pick is inserted just before the plus cell on the handler's thread, so for
            // [a, plus] two new picks give [a, p1, p2, plus].
            for (int i = 0; i < images.size(); i++) {
                // Plus cells are skipped so only real photos are copied.
                if (images.get(i).contains(Application.getInstance().getString(R.string.glide_plus_icon_string))) {
                    continue;
                }
                // Each photo is scaled to fit 150 by 200 dp, converted to pixels for this device,
                // and saved as a JPEG named from the current time in milliseconds.
                Bitmap newBitmap = ImageUtils.compressScaleByWH(images.get(i),
                        DensityUtils.dp2px(Application.getInstance().getContext(), 150),
                        DensityUtils.dp2px(Application.getInstance().getContext(), 200));
                String filePath = sdcardUtils.getSDPATH() + FILE_DIR_NAME + "/" + FILE_IMG_NAME + "/" + String.format("img_%d.jpg", System.currentTimeMillis());
                ImageUtils.save(newBitmap, filePath, Bitmap.CompressFormat.JPEG, true);
                if (!add) {
                    images.set(i, filePath);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            int index = originImages.size() - 1;
                            dragImages.add(index, filePath);
                            originImages.add(index, filePath);
                        }
                    });
                }
            }
            // Sent after all inserts have been posted, so it runs after them on the handler's
            // queue and the grid refresh shows every new image.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    private void gotoCamer() {
        // The camera writes to a fixed file under the external image folder, and its parent
        // folders are created first.
        File file = new File(Environment.getExternalStorageDirectory(), "/" + Constants.imgPath + "/DoctorImg.png");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Compression is set before the dialog opens, and maxSize caps how many images the dialog
        // may return.
        configCompress();
        new showCameraDialog(this, getTakePhoto(), imageUri, false, maxSize).show();
    }

    private void ChechPermission() {
        // Asks for camera and storage access; the picker opens only on success, while a refusal
        // shows a toast pointing to the system settings.
        Permission.checkPermisson(this, REQUEST_PERMISSIONS, new PermissionResult() {
            @Override
            public void success() {
                // Each grant sets maxSize to IMAGE_SIZE minus the images in the grid, so after
                // picking 3 the next dialog allows 9 - 3 = 6.
                maxSize = IMAGE_SIZE - (dragImages.size() - 1);
                gotoCamer();
            }
            @Override
            public void fail() {
                showToastText("获取相机图片权限，请去设置界面允许获取相机权限");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued refreshes and posted inserts so none reach the handler after the screen is
        // gone.
        myHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Shows a warning toast after any change that leaves more than 2000 characters; the text
     * itself is not cut.
     */
    class maxTitleLenth implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 2000) {
                showToastText("最多只能输入2000字");
            }
        }
    }
}
