/*
 * A footpath's name, address, length, drop, material and text, with its entrances and images; all
 * scalar values are strings, so numeric ones need parsing.
 */
package com.garridex.park.api.model;

import java.util.List;

public class FootpathInfo {

    private String name;
    private String address;
    private String length;
    private String drop;
    private String material;
    private String content;
    private List<Entrance> entrances;
    /**
     * A list despite the singular name; like entrances, it stays null unless filled.
     */
    private List<ImageInfo> image;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLength() {
        return length;
    }

    public String getDrop() {
        return drop;
    }

    public String getMaterial() {
        return material;
    }

    public String getContent() {
        return content;
    }

    public List<Entrance> getEntrances() {
        return entrances;
    }

    public List<ImageInfo> getImage() {
        return image;
    }
}
