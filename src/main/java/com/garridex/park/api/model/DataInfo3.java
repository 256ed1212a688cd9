/*
 * An item of id, pid, name, image id and image, listed by DataInfos as data3.
 */
package com.garridex.park.api.model;

public class DataInfo3 {

    private int id;
    private int pid;
    private String name;
    private String image_id;
    private ImageInfo image;

    /**
     * Kept explicit because declaring the two-argument constructor removes the implicit no-arg
     * one.
     */
    public DataInfo3() {
    }

    /**
     * Leaves pid at 0 and both image fields null.
     */
    public DataInfo3(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_id() {
        return image_id;
    }

    public ImageInfo getImage() {
        return image;
    }
}
