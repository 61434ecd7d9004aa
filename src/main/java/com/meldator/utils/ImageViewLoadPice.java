/*
 * Factory for a Picasso Transformation tied to one ImageView. The view's current width both drives
 * the resize and forms the cache key.
 */
package com.meldator.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

/**
 * Picasso 变换：把图片等比缩放到 ImageView 的宽度（高度按原图比例）。
 * ImageView 还没有宽度（未布局）时原图不变。
 */
public class ImageViewLoadPice {

    public static Transformation imgBit(final ImageView imageView) {
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                int targetWidth = imageView.getWidth();
                if (targetWidth <= 0 || source.getWidth() <= 0 || source.getWidth() == targetWidth) {
                    return source;
                }
                double ratio = (double) source.getHeight() / (double) source.getWidth();
                // Example: a 400x300 source in a 200-pixel-wide view gives ratio 0.75 and a
                // 200x150 result. max keeps the height at least 1 pixel.
                int targetHeight = Math.max(1, (int) (targetWidth * ratio));
                Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);
                // The source is recycled only when createScaledBitmap returned a different bitmap.
                if (result != source) {
                    source.recycle();
                }
                return result;
            }

            @Override
            public String key() {
                return "imgBit_width_" + imageView.getWidth();
            }
        };
    }
}
