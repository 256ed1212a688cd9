/*
 * Request body with a user_id, an int type and a friend_id, all set through setters and never read
 * within the class.
 */
package com.garridex.park.api.model;

public class SendFriendRequest {

    private int user_id;
    private int type;
    private int friend_id;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFriend_id(int friend_id) {
        this.friend_id = friend_id;
    }
}
