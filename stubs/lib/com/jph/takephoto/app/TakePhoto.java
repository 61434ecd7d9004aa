// Stand-in for the TakePhoto library (4.x API): a small working replacement written from the app's calls.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

/**
 * Takes a photo with the camera or picks photos from the gallery and hands them to a
 * TakeResultListener. The host activity forwards onCreate, onSaveInstanceState and
 * onActivityResult. Implemented by TakePhotoImpl.
 */
public interface TakePhoto {

    /** Picks up to limit images from the gallery. */
    void onPickMultiple(int limit);

    /** Picks one image from the gallery, crops it and writes it to outPutUri (a file Uri). */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** Takes one photo with the camera into outPutUri (a file Uri). */
    void onPickFromCapture(Uri outPutUri);

    /** Takes one photo with the camera into outPutUri (a file Uri) and crops it there. */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** Compresses every later result with config (null: no compression). */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
