package com.garridex.park.api.common;

/**
 * Values shared by the api layer: the access token and its expiry (filled from the token reply
 * or the token preferences) and the name prefix of cached image files.
 */
public class Config {

    public static String _access_token;

    public static String _expiration_time;

    /**
     * Prefix of the image files cached on the SD card (VendingServiceApi.getImagePath*).
     */
    public static String IMAGENAMESTARTS = "park_img_";
}
