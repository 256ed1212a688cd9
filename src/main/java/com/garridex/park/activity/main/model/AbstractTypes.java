package com.garridex.park.activity.main.model;

import com.garridex.park.api.model.Abstract;
import com.garridex.park.api.model.CircleInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One group of GetAbstractResponse.abstract_info: a type id, its title and its abstracts. The
 * find page also uses it locally to hold a group of circles.
 */
public class AbstractTypes implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    private int count;
    private List<Abstract> abstracts;
    private List<CircleInfo> circles;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public List<Abstract> getAbstracts() {
        return abstracts;
    }

    public List<CircleInfo> getCircles() {
        return circles;
    }

    public void setCircles(List<CircleInfo> circles) {
        this.circles = circles;
    }
}
