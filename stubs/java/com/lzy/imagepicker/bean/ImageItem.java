// Replacement for lzy imagepicker's ImageItem (not served here): one picked image, read by its file path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /** A readable file path of the image. */
    public String path;
}
