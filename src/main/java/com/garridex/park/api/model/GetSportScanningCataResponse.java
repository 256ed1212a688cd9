/*
 * Reply adding to Response a device's category id, device id and status, device name, address,
 * park name and Bluetooth name and id.
 */
package com.garridex.park.api.model;

public class GetSportScanningCataResponse extends Response {

    private int cat_id;
    /**
     * An int here though GetSportScanningCataRequest sends device_id as a String, so callers
     * convert between the two.
     */
    private int device_id;
    private int device_status2;
    private String device_name;
    private String address;
    private String park_name;
    private String bluetoothname;
    private int bluetoothid;

    public int getCat_id() {
        return cat_id;
    }

    public int getDevice_id() {
        return device_id;
    }

    public int getDevice_status2() {
        return device_status2;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getAddress() {
        return address;
    }

    public String getPark_name() {
        return park_name;
    }

    public String getBluetoothname() {
        return bluetoothname;
    }

    public int getBluetoothid() {
        return bluetoothid;
    }
}
