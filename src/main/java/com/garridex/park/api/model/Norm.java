/*
 * Named group with an int total and a list of Normparameter entries. The full constructor stores
 * the given list itself, not a copy, so later changes to that list show through here.
 */
package com.garridex.park.api.model;

import java.util.List;

public class Norm {

    private String name;
    private int total;
    private List<Normparameter> parameter;

    public Norm() {
    }

    public Norm(String name, int total, List<Normparameter> parameter) {
        this.name = name;
        this.total = total;
        this.parameter = parameter;
    }

    public String getName() {
        return name;
    }

    public int getTotal() {
        return total;
    }

    public List<Normparameter> getParameter() {
        return parameter;
    }
}
