/*
 * A circle post with author, text, images, time, count, point type, comments and a th_content
 * text. id, user_id, images2 and the comment list have only getters, while the text and display
 * fields can also be set, so a caller can change a post in place. Being Serializable, the post and
 * its nested comments serialize together.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CircleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private int user_id;
    private String name;
    private String portrait_url;
    private String content;
    /**
     * images can be set but has no getter here; it is separate from images2, and setting one
     * leaves the other untouched.
     */
    private String images;
    private List<ImageInfo> images2;
    private String create_time;
    private int count;
    private int point_type;
    private List<CommentInfo> comment;
    /**
     * Read from the key th_content and preset to the empty string, so a reply without that key
     * leaves getThContent non-null; an explicit null in the JSON still overwrites it.
     */
    @SerializedName("th_content")
    @Expose
    private String thContent = "";

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortrait_url() {
        return portrait_url;
    }

    public void setPortrait_url(String portrait_url) {
        this.portrait_url = portrait_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public List<ImageInfo> getImages2() {
        return images2;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPoint_type() {
        return point_type;
    }

    public void setPoint_type(int point_type) {
        this.point_type = point_type;
    }

    public List<CommentInfo> getComment() {
        return comment;
    }

    public String getThContent() {
        return thContent;
    }

    public void setThContent(String thContent) {
        this.thContent = thContent;
    }
}
