/*
 * Write-only body for editing a user's profile, filled through setters and read only by
 * serialization.
 */
package com.garridex.park.api.model;

public class EditUserRequest {

    private int user_id;
    private String name;
    private int gender;
    private int age;
    /**
     * Height and weight are strings while age and gender are ints; with Gson's defaults an unset
     * string is left out of the JSON but an unset int goes out as 0.
     */
    private String height;
    private String weight;
    private String image_id;
    private String photo_id;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }
}
