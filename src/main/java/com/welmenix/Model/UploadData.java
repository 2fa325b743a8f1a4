/*
 * Gson model of one metric row in which every annotated field is a String under its JSON key, so
 * numeric values must be parsed by the caller.
 */
package com.welmenix.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class UploadData implements Serializable {

    @SerializedName("device_no")
    @Expose
    public String device_no;
    @SerializedName("metric_id")
    @Expose
    public String metric_id;
    @SerializedName("value_max")
    @Expose
    public String value_max;
    @SerializedName("value_min")
    @Expose
    public String value_min;
    @SerializedName("sensor_type_ids")
    @Expose
    public String sensor_type_ids;
    @SerializedName("value_avg")
    @Expose
    public String value_avg;
    @SerializedName("dimension")
    @Expose
    public String dimension;
    @SerializedName("timestamp")
    @Expose
    public String timestamp;
    @SerializedName("accuracy")
    @Expose
    public String accuracy;
    public String patientId = "0";

}
