// Stand-in for the TakePhoto library (4.x API): a small working replacement written from the app's calls.
package com.jph.takephoto.model;

/**
 * How a photo is cropped: to the aspect ratio aspectX:aspectY. withOwnCrop (the library's own crop
 * screen) has no effect here; see TakePhotoImpl.
 */
public class CropOptions {

    private int aspectX;
    private int aspectY;
    private boolean withOwnCrop;

    private CropOptions() {
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
