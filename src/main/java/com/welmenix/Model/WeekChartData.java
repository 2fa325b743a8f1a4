/*
 * Gson model of one history point whose annotated fields are all Strings under their JSON keys, so
 * values such as value_max and value_avg must be parsed by the caller.
 */
package com.welmenix.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class WeekChartData implements Serializable {

    @SerializedName("timestamp")
    @Expose
    public String timestamp;
    @SerializedName("user_ids")
    @Expose
    public String user_ids;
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
    @SerializedName("device_no")
    @Expose
    public String device_no;
    @SerializedName("value_avg")
    @Expose
    public String value_avg;
    @SerializedName("dimension")
    @Expose
    public String dimension;
    @SerializedName("accuracy")
    @Expose
    public String accuracy;
    public int count=0;
    public String valueDPMin="0";
    public String valueDPMax="0";
    public String valueSPMin="0";
    public String valueSPMax="0";
}
