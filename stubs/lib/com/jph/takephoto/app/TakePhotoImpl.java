// Stand-in for the TakePhoto library (4.x API): a small working replacement written from the app's calls.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * TakePhoto over the plain Android intents.
 * - Camera: MediaStore.ACTION_IMAGE_CAPTURE writing to the given file through the app's
 *   FileProvider ("com.meldator.fileprovider"); on RESULT_OK that file is handed back.
 * - Gallery: Intent.ACTION_PICK (one image) or ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE;
 *   on RESULT_OK each picked content Uri is copied to a file in the cache dir.
 * - Crop: there is no crop screen. The image is centre-cropped to the aspect ratio of the
 *   CropOptions and written to the given output file; withOwnCrop is ignored.
 * - Compress (after onEnableCompress): each image is scaled so its longer side is at most
 *   maxPixel and re-encoded as JPEG, lowering the quality until it is at most maxSize bytes,
 *   into the cache dir; TImage.getCompressPath() names that file. This runs on the calling
 *   thread before takeSuccess, so no progress dialog is shown.
 * A result other than RESULT_OK calls takeCancel; a photo that cannot be read calls takeFail.
 */
public class TakePhotoImpl implements TakePhoto {

    /**
     * A fixed authority, so the app's manifest must declare a FileProvider under exactly this
     * name; the library builds its authority from the app's package name followed by
     * ".fileprovider".
     */
    private static final String AUTHORITY = "com.meldator.fileprovider";
    private static final int REQ_CAPTURE = 0x7A01;
    private static final int REQ_PICK = 0x7A02;
    private static final int REQ_PICK_MULTIPLE = 0x7A03;

    private static final String STATE_TARGET = "takephoto.target";
    private static final String STATE_LIMIT = "takephoto.limit";
    private static final String STATE_ASPECT_X = "takephoto.aspectX";
    private static final String STATE_ASPECT_Y = "takephoto.aspectY";

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;

    // The pending request: the file the camera or the crop writes to, the pick limit, and the
    // crop ratio (0 = no crop).
    private String targetPath;
    private int limit = 1;
    private int aspectX;
    private int aspectY;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            targetPath = savedInstanceState.getString(STATE_TARGET);
            limit = savedInstanceState.getInt(STATE_LIMIT, 1);
            aspectX = savedInstanceState.getInt(STATE_ASPECT_X);
            aspectY = savedInstanceState.getInt(STATE_ASPECT_Y);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(STATE_TARGET, targetPath);
        outState.putInt(STATE_LIMIT, limit);
        outState.putInt(STATE_ASPECT_X, aspectX);
        outState.putInt(STATE_ASPECT_Y, aspectY);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    @Override
    public void onPickMultiple(int limit) {
        prepare(null, null, limit);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        start(intent, REQ_PICK_MULTIPLE);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        prepare(outPutUri, options, 1);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, REQ_PICK);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        onPickFromCaptureWithCrop(outPutUri, null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        prepare(outPutUri, options, 1);
        if (targetPath == null) {
            targetPath = new File(cacheDir(), "capture_" + System.currentTimeMillis() + ".jpg").getPath();
        }
        File file = new File(targetPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Uri contentUri;
        try {
            contentUri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        } catch (IllegalArgumentException e) {
            listener.takeFail(TResult.of(new ArrayList<TImage>()), "cannot share " + file + ": " + e.getMessage());
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, REQ_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQ_CAPTURE && requestCode != REQ_PICK && requestCode != REQ_PICK_MULTIPLE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        try {
            if (requestCode == REQ_CAPTURE) {
                File file = new File(targetPath);
                if (!file.isFile() || file.length() == 0) {
                    throw new IOException("no photo was taken");
                }
                if (aspectX > 0 && aspectY > 0) {
                    cropToAspect(file, file);
                }
                images.add(new TImage(file.getPath()));
            } else {
                List<Uri> picked = pickedUris(data);
                if (picked.isEmpty()) {
                    throw new IOException("no picture was chosen");
                }
                // The system picker does not limit how many pictures can be chosen, so any picture
                // after the first limit is dropped without notice. The library's own multi-picker
                // stops the user from choosing more than limit.
                for (int i = 0; i < picked.size() && i < limit; i++) {
                    File copy = copyToCache(picked.get(i), i);
                    if (aspectX > 0 && aspectY > 0) {
                        File out = targetPath != null ? new File(targetPath) : copy;
                        cropToAspect(copy, out);
                        copy = out;
                    }
                    images.add(new TImage(copy.getPath()));
                }
            }
            if (compressConfig != null) {
                for (int i = 0; i < images.size(); i++) {
                    compress(images.get(i), i);
                }
            }
        } catch (IOException e) {
            listener.takeFail(TResult.of(images), e.getMessage());
            return;
        }
        listener.takeSuccess(TResult.of(images));
    }

    private void prepare(Uri outPutUri, CropOptions options, int limit) {
        this.limit = Math.max(limit, 1);
        targetPath = outPutUri != null && "file".equals(outPutUri.getScheme()) ? outPutUri.getPath() : null;
        aspectX = options != null ? options.getAspectX() : 0;
        aspectY = options != null ? options.getAspectY() : 0;
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(new ArrayList<TImage>()), "no app on this device can handle " + intent.getAction());
        }
    }

    private List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private File copyToCache(Uri uri, int index) throws IOException {
        ContentResolver resolver = activity.getContentResolver();
        String type = resolver.getType(uri);
        String ext = type != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(type) : null;
        File out = new File(cacheDir(), "pick_" + System.currentTimeMillis() + "_" + index + "." + (ext != null ? ext : "jpg"));
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        try {
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
            } finally {
                os.close();
            }
        } finally {
            in.close();
        }
        return out;
    }

    /** Cuts the centre of in to aspectX:aspectY and writes it to out (PNG if out ends in .png). */
    private void cropToAspect(File in, File out) throws IOException {
        Bitmap src = decode(in, 2048);
        int w = src.getWidth();
        int h = src.getHeight();
        int cw = w;
        int ch = (int) ((long) w * aspectY / aspectX);
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * aspectX / aspectY);
        }
        Bitmap cropped = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, Math.max(cw, 1), Math.max(ch, 1));
        Bitmap.CompressFormat format = out.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        cropped.compress(format, 100, bytes);
        write(bytes, out);
    }

    private void compress(TImage image, int index) throws IOException {
        File raw = new File(image.getOriginalPath());
        int maxPixel = compressConfig.getMaxPixel();
        Bitmap bitmap = decode(raw, maxPixel);
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxPixel > 0 && longSide > maxPixel) {
            float scale = (float) maxPixel / longSide;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (compressConfig.getMaxSize() > 0 && bytes.size() > compressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File out = new File(cacheDir(), "compress_" + System.currentTimeMillis() + "_" + index + ".jpg");
        write(bytes, out);
        image.setCompressPath(out.getPath());
        if (!compressConfig.isEnableReserveRaw()) {
            raw.delete();
        }
    }

    /** Decodes file, subsampled by powers of two while its longer side stays at least maxSide. */
    private Bitmap decode(File file, int maxSide) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (maxSide > 0 && longSide / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("cannot read picture " + file);
        }
        return bitmap;
    }

    private void write(ByteArrayOutputStream bytes, File out) throws IOException {
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream os = new FileOutputStream(out);
        try {
            bytes.writeTo(os);
        } finally {
            os.close();
        }
    }

    private File cacheDir() {
        File dir = new File(activity.getCacheDir(), "takephoto");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
