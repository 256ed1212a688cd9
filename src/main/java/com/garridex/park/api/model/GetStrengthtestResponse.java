/*
 * Adds a list of Norm entries to the common Response fields.
 */
package com.garridex.park.api.model;

import java.util.List;

public class GetStrengthtestResponse extends Response {

    private List<Norm> norm;

    public List<Norm> getNorm() {
        return norm;
    }
}
