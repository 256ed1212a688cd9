/*
 * Adds weather, temperature and describe strings to the Response fields; temperature is text, so
 * it must be parsed before any numeric use.
 */
package com.garridex.park.api.model;

public class GetWeatherResponse extends Response {

    private String weather;
    private String temperature;
    private String describe;

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getDescribe() {
        return describe;
    }
}
