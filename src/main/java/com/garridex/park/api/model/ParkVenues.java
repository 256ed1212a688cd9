/*
 * Groups VenueInfo entries under an int venue_type with an address and an image; here the image is
 * a plain string, not an ImageInfo.
 */
package com.garridex.park.api.model;

import java.util.List;

public class ParkVenues {

    private int venue_type;
    private String address;
    private String image;
    private List<VenueInfo> venues;

    public int getVenue_type() {
        return venue_type;
    }

    public String getAddress() {
        return address;
    }

    public String getImage() {
        return image;
    }

    public List<VenueInfo> getVenues() {
        return venues;
    }
}
