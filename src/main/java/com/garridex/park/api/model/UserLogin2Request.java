/*
 * Declares no fields or methods, so it carries no data.
 */
package com.garridex.park.api.model;

public class UserLogin2Request {
}
