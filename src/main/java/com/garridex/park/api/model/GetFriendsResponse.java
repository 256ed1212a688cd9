/*
 * Reply adding num and a friend list; num is read as given, not derived from the list's size.
 */
package com.garridex.park.api.model;

import java.util.List;

public class GetFriendsResponse extends Response {

    private int num;
    private List<FriendInfo> friend;

    public int getNum() {
        return num;
    }

    public List<FriendInfo> getFriend() {
        return friend;
    }
}
