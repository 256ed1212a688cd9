/*
 * Adds nothing to Response; it only gives this reply its own type.
 */
package com.garridex.park.api.model;

public class EditUserResponse extends Response {
}
