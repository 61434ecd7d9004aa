/*
 * Full-screen dialog for picking images through the TakePhoto library, with a gallery button, a
 * camera button and a cancel button. isCj chooses the mode. When set, either source crops a single
 * image 1:1 into mUri. Otherwise the gallery allows up to maxSize images and the camera takes one
 * uncropped photo into mUri. Every tap is first checked for camera and storage permissions.
 */
package com.meldator.dialog;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.hjq.permissions.XXPermissions;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.CropOptions;

public class showCameraDialog extends BaseDialog implements android.view.View.OnClickListener {

    Button btnGallery;

    Button btnPhotograph;
    Button btnCancel;
    private TakePhoto mTakePhoto;
    private Uri mUri;
    private boolean isCj;
    private int maxSize;

    /**
     * The layout is set and the listeners attached here, so the dialog is ready once it is
     * constructed; show() only controls whether it appears.
     */
    public showCameraDialog(@NonNull Activity context, TakePhoto takePhoto, Uri imageUri, boolean isCj, int maxSize) {
        super(context, R.style.dialogShare);
        setContentView(R.layout.camera_dialog);
        Window win = getWindow();
        // Removing the decor padding and setting both dimensions to MATCH_PARENT lets the layout
        // cover the whole screen.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        btnGallery=(Button) this.findViewById(R.id.photo_gallery);
        btnPhotograph=(Button) this.findViewById(R.id.photo_photograph);
        btnCancel=(Button) this.findViewById(R.id.photo_cancel);
        btnGallery.setOnClickListener(this);
        btnPhotograph.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        mTakePhoto=takePhoto;
        mUri=imageUri;
        this.isCj=isCj;
        this.maxSize=maxSize;
    }

    @Override
    public void show() {
        // Skips showing when the host activity is finishing, since its window is going away.
        if (!(getContext() instanceof Activity) || !((Activity) getContext()).isFinishing()) {
            super.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {
            String[] permisson_arr = new String[]{

                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            // Cancel also passes through this check, so without both permissions any tap only
            // shows the toast and the dialog stays open.
            if (!XXPermissions.isHasPermission(mActivity, permisson_arr)) {
                Toast.makeText(mActivity, "您还没有存储权限或者相机权限", Toast.LENGTH_SHORT).show();
            } else if (v == btnGallery) {
                if (isCj){
                    mTakePhoto.onPickFromGalleryWithCrop(mUri,getCropOptions());
                }else {
                    // 从相册选择照片
                    mTakePhoto.onPickMultiple(maxSize);
                }
                // The dialog closes once the pick is started; the result goes to the TakePhoto
                // callbacks, not to this class.
                dismiss();
            } else if (v == btnPhotograph) {
                if (isCj){
                    mTakePhoto.onPickFromCaptureWithCrop(mUri,getCropOptions());
                }else {
                    // 打开相机拍单张图片
                    mTakePhoto.onPickFromCapture(mUri);
                }
                dismiss();
            } else {
                dismiss();
            }
        }
    }

    //配置截图参数
    private CropOptions getCropOptions() {
        // 1:1裁剪
        int height = 400;
        // The 400 by 400 values are used only as an aspect ratio, which gives a 1:1 crop.
        int width = 400;
        boolean withWonCrop = false;
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(width).setAspectY(height);
        // Passes false to setWithOwnCrop, which picks which crop screen TakePhoto opens.
        builder.setWithOwnCrop(withWonCrop);
        return builder.create();
    }

}
