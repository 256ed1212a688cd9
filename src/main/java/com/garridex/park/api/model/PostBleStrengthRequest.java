/*
 * Request body with user_id, device_id and norm_id set through setters, plus a NormS list that is
 * filled in place.
 */
package com.garridex.park.api.model;

import java.util.ArrayList;
import java.util.List;

public class PostBleStrengthRequest {

    private int user_id;
    private int device_id;
    private int norm_id;
    /**
     * Created with the object and returned by getNorms, so callers add entries to this list; it
     * starts empty rather than null.
     */
    private List<NormS> norms = new ArrayList<NormS>();

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public void setNorm_id(int norm_id) {
        this.norm_id = norm_id;
    }

    public List<NormS> getNorms() {
        return norms;
    }
}
