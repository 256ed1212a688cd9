/*
 * Empty placeholder type with no fields, so it serializes to an empty JSON object.
 */
package com.garridex.park.api.model;

public class PostInspectRobRequest {
}
