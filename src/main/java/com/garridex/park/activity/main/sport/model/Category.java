package com.garridex.park.activity.main.sport.model;

/**
 * A row of the sport category list: its name and its id as text.
 */
public class Category {

    private String name;
    private String id;

    public Category(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
