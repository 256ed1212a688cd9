/*
 * Adds a list of FriendInfo entries, held in friend, to the shared Response fields through a
 * getter and setter.
 */
package com.garridex.park.api.model;

import java.util.List;

public class GetFriendsFindResponse extends Response
{
    private List<FriendInfo> friend;

    public List<FriendInfo> getFriend()
    {
        return friend;
    }

    public void setFriend(List<FriendInfo> friend)
    {
        this.friend = friend;
    }
}
