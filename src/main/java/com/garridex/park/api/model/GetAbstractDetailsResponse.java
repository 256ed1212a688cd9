/*
 * Details reply adding title, content, url, path, video url, a count and an ImageInfo list to the
 * fields of Response.
 */
package com.garridex.park.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * Declares Serializable itself; fields inherited from Response are written by Java serialization
 * only if Response is Serializable too.
 */
public class GetAbstractDetailsResponse extends Response implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private int count;
    private String url;
    private String path;
    private String video_url;
    private List<ImageInfo> images;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getVideo_url() {
        return video_url;
    }

    public List<ImageInfo> getImages() {
        return images;
    }
}
