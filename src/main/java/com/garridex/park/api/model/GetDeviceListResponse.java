/*
 * Declares nothing and does not extend Response, so replies mapped onto it keep no data.
 */
package com.garridex.park.api.model;

public class GetDeviceListResponse {
}
