/*
 * Declares a class that holds only one private int id and no methods.
 */
package com.garridex.park.api.model;

public class GetTermsRequest {
    private int id;

}
