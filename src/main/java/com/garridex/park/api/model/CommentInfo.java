/*
 * A comment with author, image, text, time, point, point type and combo values, whose replies sit
 * in a nested list of the same type, so a thread forms a tree of any depth.
 */
package com.garridex.park.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommentInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private int user_id;
    private String user_name;
    private String image;
    private String content;
    private String create_time;
    private int point;
    private int point_type;
    private int combo;
    /**
     * Recursive field: each reply may hold further replies, and a list stays null unless filled,
     * so a walk over the tree must check each level.
     */
    private List<CommentInfo> comment;
    /**
     * Read from the key reply_content and preset to the empty string, so a missing key still gives
     * a non-null value.
     */
    @SerializedName("reply_content")
    @Expose
    private String replyContent = "";

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getPoint() {
        return point;
    }

    public int getPoint_type() {
        return point_type;
    }

    public void setPoint_type(int point_type) {
        this.point_type = point_type;
    }

    public int getCombo() {
        return combo;
    }

    public List<CommentInfo> getComment() {
        return comment;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setComment(List<CommentInfo> comment) {
        this.comment = comment;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
