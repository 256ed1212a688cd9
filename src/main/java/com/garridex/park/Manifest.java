/*
 * Defines the custom push-message permission string for this app package.
 */
package com.garridex.park;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.garridex.park.permission.JPUSH_MESSAGE";
  }
}
