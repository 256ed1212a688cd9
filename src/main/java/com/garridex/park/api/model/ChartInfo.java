/*
 * One chart point, its abscissa and ordinate both held as strings.
 */
package com.garridex.park.api.model;

public class ChartInfo {

    private String abscissa;
    private String ordinate;

    public String getAbscissa() {
        return abscissa;
    }

    public String getOrdinate() {
        return ordinate;
    }
}
