/*
 * Reply with no fields beyond the common Response ones.
 */
package com.garridex.park.api.model;

public class PostCommentResponse extends Response {
}
