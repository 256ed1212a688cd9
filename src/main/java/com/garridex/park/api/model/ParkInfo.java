/*
 * Serializable park record with id, name and address strings, a location given as longitude and
 * latitude strings, and a radius string. Its image is held twice, as image_id text and as a nested
 * ImageInfo. Coordinates and radius stay text, so they must be parsed before any math.
 */
package com.garridex.park.api.model;

import java.io.Serializable;

public class ParkInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String address;
    private String longitude;
    private String latitude;
    private String radius;
    private String image_id;
    /**
     * The nested form of the image; it may be null even when image_id is filled.
     */
    private ImageInfo image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getRadius() {
        return radius;
    }

    public String getImage_id() {
        return image_id;
    }

    public ImageInfo getImage() {
        return image;
    }
}
