/*
 * Reply adding a list of CommentInfo entries, each able to hold nested replies.
 */
package com.garridex.park.api.model;

import java.util.List;

public class GetCommentResponse extends Response {

    private List<CommentInfo> comment;

    public List<CommentInfo> getComment() {
        return comment;
    }
}
