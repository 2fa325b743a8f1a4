/*
 * Holds one sensor's id and name, which Gson fills from the sensor_id and sensor_name JSON keys,
 * plus a selection flag. The flag has no Gson annotations and is set only through the constructor
 * and setIsselect.
 */
package com.welmenix.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One sensor/alert row of sensor_list; isselect is the on-screen checkbox (checked = not muted).
 */
public class ALertData implements Serializable {

    @SerializedName("sensor_id")
    @Expose
    private String sensor_id;
    @SerializedName("sensor_name")
    @Expose
    private String sensor_name;
    private boolean isselect;

    public ALertData(String sensor_id, String sensor_name, boolean isselect) {
        this.sensor_id = sensor_id;
        this.sensor_name = sensor_name;
        this.isselect = isselect;
    }

    public String getSensor_id() {
        return sensor_id;
    }

    public String getSensor_name() {
        return sensor_name;
    }

    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
