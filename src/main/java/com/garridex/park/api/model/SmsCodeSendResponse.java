/*
 * Reply with no fields of its own beyond the common Response ones.
 */
package com.garridex.park.api.model;

public class SmsCodeSendResponse extends Response {
}
