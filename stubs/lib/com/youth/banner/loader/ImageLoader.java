// Stand-in for the youth Banner library (1.4.x API): a small working replacement written from the app's calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner picture into its page. The app's GlideImageLoader extends this class.
 */
public abstract class ImageLoader {

    /** Fills imageView with the picture that path names (a URL string, a resource id, ...). */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** Makes the view of one page; the Banner calls displayImage on it afterwards. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
