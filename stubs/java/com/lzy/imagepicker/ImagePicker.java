// Replacement for lzy imagepicker's ImagePicker (not served here): the picking settings the app's own picker screen (myview.imagepreview.ImageGridActivity) reads, and the key of its result.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

/**
 * The picking itself is the app's own ImageGridActivity: it reads these settings and returns the
 * chosen images as an ArrayList&lt;ImageItem&gt; extra under {@link #EXTRA_RESULT_ITEMS}.
 */
public class ImagePicker {

    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static ImagePicker mInstance;

    public static ImagePicker getInstance() {
        if (mInstance == null) {
            mInstance = new ImagePicker();
        }
        return mInstance;
    }

    private ImageLoader imageLoader;
    private boolean multiMode = true;
    private int selectLimit = 9;

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    /** The picker screen offers no camera tile. */
    public void setShowCamera(boolean showCamera) {
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    /** The picker screen does not crop. */
    public void setCrop(boolean crop) {
    }
}
