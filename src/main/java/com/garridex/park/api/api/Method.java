/*
 * Exposes one fixed dotted identifier string through a static getter; nothing is instantiated.
 */
package com.garridex.park.api.api;

public class Method {

    public static String GetAccessToken() {
        return "eziot.ezvending.accesstoken.get";
    }
}
