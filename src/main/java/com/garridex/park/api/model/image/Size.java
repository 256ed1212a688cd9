package com.garridex.park.api.model.image;

/**
 * Value type held by the image layout classes; no members are read by the app.
 */
public class Size {
}
