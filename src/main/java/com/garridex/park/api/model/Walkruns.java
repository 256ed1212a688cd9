/*
 * Read-only place entry with an int id, a name and an address, plus an image given both as
 * image_id text and as a nested ImageInfo.
 */
package com.garridex.park.api.model;

public class Walkruns {

    private int id;
    private String name;
    private String address;
    private String image_id;
    private ImageInfo image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getImage_id() {
        return image_id;
    }

    public ImageInfo getImage() {
        return image;
    }
}
