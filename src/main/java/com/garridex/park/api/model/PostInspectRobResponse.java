/*
 * Empty placeholder type with no fields, so JSON keys it receives are dropped.
 */
package com.garridex.park.api.model;

public class PostInspectRobResponse {
}
